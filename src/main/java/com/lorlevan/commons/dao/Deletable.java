package com.lorlevan.commons.dao;

/**
 * This interface defines a method that allows logical deletion instead of
 * physical deletion of records.
 * 
 */

public interface Deletable {

    /**
     * Implementations are bound with Identifiable on every IGenericDAO entity.
     */
    boolean delete();
}
