/*
 * Base class for JPA data-access objects: create, edit and remove first call an overridable
 * canCreate, canEdit or canRemove check, throw DomainException with its message when the check
 * fails, and otherwise pass the entity to the EntityManager. Listing and counting run named
 * queries whose names are built from the entity's simple class name. That entity class is read
 * once, by reflection, from the concrete subclass's first type argument and cached in
 * entityTypeClass.
 */
package com.lorlevan.commons.dao.jpa;

import com.lorlevan.commons.dao.Deletable;
import com.lorlevan.commons.dao.IGenericDAO;
import com.lorlevan.commons.dao.Identifiable;
import com.lorlevan.commons.jpa.exceptions.DomainException;
import com.lorlevan.commons.utils.BooleanResult;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * @param <T>
 *            Tipo de objectoDominio
 * @param <ID>
 *            Tipo de chavePrimaria
 */
public abstract class GenericDAO<T extends Identifiable<ID> & Deletable, ID extends Serializable> implements IGenericDAO<T, ID> {

    /**
     * Suffixes added to the entity's simple name: for an entity class Customer the named queries
     * looked up are Customer.findAll and Customer.countAll, so both must be declared.
     */
    private static final String FIND_ALL_QUERY = ".findAll";

    private static final String COUNT_ALL_QUERY = ".countAll";

    private EntityManager entityManager;
    private Class<T> entityTypeClass;

    public GenericDAO(final EntityManager currentEntityManager) {
	entityManager = currentEntityManager;
    }

    public final EntityManager getEntityManager() {
	return entityManager;
    }

    public final void setEntityManager(final EntityManager entityManager) {
	this.entityManager = entityManager;
    }

    @Override
    public void create(T t) {
	final BooleanResult operationResult = canCreate(t);
	// A false or null result stops the call before persist, and the BooleanResult message becomes
	// the exception message.
	if (Boolean.TRUE == operationResult.getResult()) {
	    getEntityManager().persist(t);
	} else {
	    throw new DomainException(operationResult.getMessage());
	}
    }

    /**
     * Hook for subclasses to veto creation; the default allows it.
     */
    protected BooleanResult canCreate(final T t) {
	return BooleanResult.TRUE_RESULT;
    }

    @Override
    public T edit(T t) {

	final BooleanResult operationResult = canEdit(t);
	if (Boolean.TRUE == operationResult.getResult()) {
	    // merge returns the managed copy, so callers should keep the returned instance rather than
	    // t.
	    return getEntityManager().merge(t);
	} else {
	    throw new DomainException(operationResult.getMessage());
	}
    }

    protected BooleanResult canEdit(final T t) {
	return BooleanResult.TRUE_RESULT;
    }

    @Override
    public void remove(T t) {
	final BooleanResult operationResult = canRemove(t);
	if (Boolean.TRUE == operationResult.getResult()) {
	    // Merge first so a detached instance becomes managed, since EntityManager.remove needs a
	    // managed entity; when delete() returns false the entity stays and no exception is thrown.
	    final T mergedEntity = getEntityManager().merge(t);
	    if (mergedEntity.delete()) {
		getEntityManager().remove(mergedEntity);
	    }
	} else {
	    throw new DomainException(operationResult.getMessage());
	}
    }

    protected BooleanResult canRemove(final T t) {
	return BooleanResult.TRUE_RESULT;
    }

    @Override
    public T find(ID id) {
	try {
	    return getEntityManager().find(getEntityTypeClass(), id);
	} catch (NoResultException e) {
	    return null;
	}
    }

    public Query findAllQuery() {
	return getEntityManager().createNamedQuery(getEntityTypeName() + FIND_ALL_QUERY);
    }

    public Query countAllQuery() {
	return getEntityManager().createNamedQuery(getEntityTypeName() + COUNT_ALL_QUERY);
    }

    /**
     * When all is true, maxResults and firstResult are ignored and every row of the findAll query
     * is returned.
     */
    public final List<T> find(boolean all, int maxResults, int firstResult) {
	final Query q = findAllQuery();
	if (!all) {
	    q.setMaxResults(maxResults);
	    q.setFirstResult(firstResult);
	}
	return q.getResultList();
    }

    @Override
    public final List<T> findRange(int[] range) {
	// range[0] is the offset and range[1] the row count, not an end index: {20, 10} yields up to
	// 10 rows starting at the 21st.
	return find(false, range[1], range[0]);
    }

    @Override
    public final List<T> findAll() {
	return find(true, -1, -1);
    }

    @Override
    public final int count() {
	final Query query = countAllQuery();
	// The countAll named query must yield a Long; its value is narrowed to int.
	return ((Long) query.getSingleResult()).intValue();
    }

    private void initGenericType() {
	if (entityTypeClass == null) {
	    // Precondition: the runtime class's direct superclass is GenericDAO with concrete type
	    // arguments, as in CustomerDAO extends GenericDAO<Customer, Long>; otherwise one of these
	    // casts throws ClassCastException.
	    final ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
	    entityTypeClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];
	}
    }

    private Class<T> getEntityTypeClass() {
	initGenericType();
	return entityTypeClass;

    }

    private String getEntityTypeName() {
	return getEntityTypeClass().getSimpleName();
    }
}
