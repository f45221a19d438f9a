/*
 * JPA static metamodel for DomainObjectLogEntry, naming its log and value attributes for
 * type-checked criteria queries.
 */
package com.lorlevan.commons.jpa.logging;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DomainObjectLogEntry.class)
public abstract class DomainObjectLogEntry_ extends
		DefaultDomainObject_ {

	/**
	 * The persistence provider fills these volatile fields at startup; they stay null before then.
	 */
	public static volatile SingularAttribute<DomainObjectLogEntry, DomainObjectLog> log;
	public static volatile SingularAttribute<DomainObjectLogEntry, String> value;
	public static final String LOG = "log";
	public static final String VALUE = "value";

}
