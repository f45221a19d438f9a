/*
 * JPA static metamodel for DomainObject: the persistence provider fills the version attribute, and
 * VERSION names it as a string.
 */
package com.lorlevan.commons.jpa;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DomainObject.class)
public abstract class DomainObject_ {
    public static volatile SingularAttribute<DomainObject, Integer> version;

    public static final String VERSION = "version";
}
