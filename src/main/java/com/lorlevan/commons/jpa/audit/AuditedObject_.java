/*
 * JPA static metamodel for AuditedObject, exposing the auditOperations list attribute for typed
 * criteria queries and AUDIT_OPERATIONS as its name.
 */
package com.lorlevan.commons.jpa.audit;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AuditedObject.class)
public abstract class AuditedObject_ extends DefaultDomainObject_ {
    public static volatile ListAttribute<AuditedObject, AuditOperation> auditOperations;

    public static final String AUDIT_OPERATIONS = "auditOperations";

}
