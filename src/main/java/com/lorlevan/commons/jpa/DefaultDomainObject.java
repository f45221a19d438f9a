package com.lorlevan.commons.jpa;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * DomainObject with a generated Long key in column "id", the column that the join tables
 * reference. Two objects are equal when they are the same instance, or of the same kind with the
 * same key.
 */
@MappedSuperclass
public abstract class DefaultDomainObject extends DomainObject {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "id")
    private Long idInternal;

    @Override
    public Long id() {
	return idInternal;
    }

    @Override
    public boolean equals(final Object obj) {
	if (this == obj) {
	    return true;
	}
	if (!(obj instanceof DefaultDomainObject)) {
	    return false;
	}
	final DefaultDomainObject other = (DefaultDomainObject) obj;
	// Unsaved objects have no key yet, so they equal only themselves. The class test in both
	// directions lets a provider's proxy equal the object it stands for.
	return idInternal != null && idInternal.equals(other.id())
		&& (getClass().isInstance(other) || other.getClass().isInstance(this));
    }

    @Override
    public int hashCode() {
	return idInternal == null ? 0 : idInternal.hashCode();
    }

    @Override
    public String toString() {
	return getClass().getSimpleName() + "[id=" + idInternal + "]";
    }
}
