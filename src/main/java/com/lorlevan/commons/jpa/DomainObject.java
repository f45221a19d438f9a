package com.lorlevan.commons.jpa;

import com.lorlevan.commons.dao.Deletable;
import com.lorlevan.commons.dao.Identifiable;
import com.lorlevan.commons.jpa.exceptions.DomainException;
import com.lorlevan.commons.jpa.utils.EntityManagerLocator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.persistence.Column;
import javax.persistence.EntityManager;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@MappedSuperclass
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class DomainObject implements Serializable, Identifiable<Long>, Deletable, Loggable {

    private static final long serialVersionUID = 1L;

    /**
     * Optimistic lock counter maintained by the provider; new instances start at 1.
     */
    @Version
    @Column(name = "version")
    private Integer version = 1;

    public Integer getVersion() {
	return version;
    }

    public void setVersion(Integer version) {
	this.version = version;
    }

    /**
     * Get a {@link DomainObject} instance using {@link EntityManager#find(Class, Object)}.
     * 
     * @param <Pk>
     *            primary key type
     * @param objectClass
     *            object class
     * @param id
     *            primary key
     * @return object with associated class and primary key or null
     * @throws com.lorlevan.commons.jpa.exceptions.DomainException
     *             with key <var>error.no.entitymanager.found</var> if there is no entitymanager associated
     */
    public static <Pk extends Serializable> DomainObject getById(Class<? extends DomainObject> objectClass, Pk id) {
	// Uses the EntityManager bound to the current context and fails with a message key when none
	// is bound.
	final EntityManager em = EntityManagerLocator.getCurrentEntityManager();
	if (em == null)
	    throw new DomainException("error.no.entitymanager.found");
	return em.find(objectClass, id);
    }

    @PrePersist
    public void prePersist() {
    }

    @PreUpdate
    public void preUpdate() {
    }

    @PreRemove
    public void preRemove() {
    }

    /**
     * Builds "name=value" pairs from the runtime class's own non-static fields, e.g.
     * "name=x,count=3"; inherited fields are not listed, since getDeclaredFields covers one class
     * only.
     */
    @Override
    public String serializeToLog() {
	String result = "";
	for (Field field : getClass().getDeclaredFields()) {
	    if (shouldIgnoreField(field)) {
		continue;
	    }
	    final boolean isAccessible = field.isAccessible();
	    // Opened just for the read, then restored to its previous state.
	    field.setAccessible(true);
	    try {
		result += field.getName() + "=" + field.get(this) + ",";
	    } catch (Exception e) {
		// A failed read is recorded with no trailing comma, so the next pair follows it directly.
		result += field.getName() + "=" + e.toString();
	    }
	    field.setAccessible(isAccessible);
	}
	// Drops the final comma; a class with no instance fields gives an empty string.
	return (result.endsWith(",") ? result.substring(0, result.length() - 1) : result);
    }

    private boolean shouldIgnoreField(Field field) {
	// if it's not static it's interesting for the log
	return Modifier.isStatic(field.getModifiers());
    }

    public boolean isDeletable() {
	return true;
    }

    /**
     * @see com.lorlevan.commons.dao.Deletable#delete()
     */
    @Override
    public boolean delete() {
	return true;
    }

    /**
     * @return if the object has an associated PK
     */
    public boolean isPersistent() {
	return id() != null;
    }

    /**
     * Subclasses must supply their own equality, hashing and text form.
     */
    @Override
    public abstract boolean equals(final Object obj);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();
}
