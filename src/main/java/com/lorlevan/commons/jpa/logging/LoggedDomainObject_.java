/*
 * JPA static metamodel for LoggedDomainObject, adding only its single-valued log attribute to
 * those inherited from DefaultDomainObject_.
 */
package com.lorlevan.commons.jpa.logging;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LoggedDomainObject.class)
public abstract class LoggedDomainObject_ extends DefaultDomainObject_ {

	public static volatile SingularAttribute<LoggedDomainObject, DomainObjectLog> log;
	public static final String LOG = "log";

}
