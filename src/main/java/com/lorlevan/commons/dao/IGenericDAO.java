package com.lorlevan.commons.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Inteface for Data Source access. Define the minimum required functionalities
 * for Data Source access. By implementing this interface there is an assurance
 * that Data Source access can be done to a persisting element or record.
 * 
 * @param <Entity>
 *            Entity that is persisted object extend class Object and implement
 *            interface Identifiable and interface Deletable.
 * @param <ID>
 *            Id. Generic ID that exists in persisting element. It Extends class
 *            Object and implements interface Serializable.
 */

public interface IGenericDAO<Entity extends Identifiable<ID> & Deletable, ID extends Serializable> {

    /**
     * Saves a new entity in the Data Source
     * 
     * @param entity
     */
    public void create(Entity entity);

    /**
     * Updates and existing entity in the Data Source
     * 
     * @param entity
     * @return
     */
    public Entity edit(Entity entity);

    /**
     * Deletes an entity from the Data Source
     * 
     * @param entity
     */
    public void remove(Entity entity);

    /**
     * 
     * @param id
     * @return
     */
    public Entity find(ID id);

    /**
     * 
     * @param all
     *            when true, maxResults and firstResult are ignored
     * @param maxResults
     * @param firstResult
     * @return
     */
    public List<Entity> find(boolean all, int maxResults, int firstResult);

    /**
     * 
     * @param range
     * @return
     */
    public List<Entity> findRange(int[] range);

    /**
     * Gets all the entities in the Data Source
     * 
     * @return a list o all entities
     */
    public List<Entity> findAll();

    /**
     * Gets the total number of entities in the Data Source
     * 
     * @return
     */
    public int count();
}
