/*
 * Gives entities a serializable identifier, as IGenericDAO requires of them.
 */
package com.lorlevan.commons.dao;

import java.io.Serializable;

public interface Identifiable<T extends Serializable> {

    T id();
}
