/*
 * JPA static metamodel for DomainObjectLog: a list of log entries, the logged object and a string
 * value, added to attributes inherited from DefaultDomainObject_.
 */
package com.lorlevan.commons.jpa.logging;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DomainObjectLog.class)
public abstract class DomainObjectLog_ extends DefaultDomainObject_ {

	/**
	 * Criteria joins through this ListAttribute produce ListJoin paths to DomainObjectLogEntry.
	 */
	public static volatile ListAttribute<DomainObjectLog, DomainObjectLogEntry> logEntries;
	public static volatile SingularAttribute<DomainObjectLog, LoggedDomainObject> loggedDomainObject;
	public static volatile SingularAttribute<DomainObjectLog, String> value;
	/**
	 * Each constant equals its attribute's name, for string-based Root.get calls.
	 */
	public static final String LOG_ENTRIES = "logEntries";
	public static final String LOGGED_DOMAIN_OBJECT = "loggedDomainObject";
	public static final String VALUE = "value";

}
