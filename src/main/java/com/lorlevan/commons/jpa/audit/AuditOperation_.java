/*
 * JPA static metamodel for AuditOperation, adding its links to an Auditor and an AuditedObject,
 * the Operation kind, a string value and a Calendar instant to DefaultDomainObject_'s attributes.
 * The provider fills the volatile attributes, and the String constants give the same names for
 * string-based criteria paths.
 */
package com.lorlevan.commons.jpa.audit;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import java.util.Calendar;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AuditOperation.class)
public abstract class AuditOperation_ extends DefaultDomainObject_ {
    /**
     * These stay null until the persistence provider initialises the metamodel.
     */
    public static volatile SingularAttribute<AuditOperation, Auditor> auditor;
    public static volatile SingularAttribute<AuditOperation, AuditedObject> audited;
    public static volatile SingularAttribute<AuditOperation, Operation> operation;
    public static volatile SingularAttribute<AuditOperation, String> value;
    public static volatile SingularAttribute<AuditOperation, Calendar> instant;

    public static final String AUDITOR = "auditor";
    public static final String AUDITED = "audited";
    public static final String OPERATION = "operation";
    public static final String VALUE = "value";
    public static final String INSTANT = "instant";
}
