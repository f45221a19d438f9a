/*
 * JPA static metamodel for DefaultDomainObject, inheriting version from DomainObject_; the
 * provider fills idInternal, and ID_INTERNAL holds that name for string-based queries.
 */
package com.lorlevan.commons.jpa;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = DefaultDomainObject.class)
public abstract class DefaultDomainObject_ extends DomainObject_ {
    public static volatile SingularAttribute<DefaultDomainObject, Long> idInternal;

    public static final String ID_INTERNAL = "idInternal";
}
