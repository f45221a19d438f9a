/*
 * JPA static metamodel for Auditor: typed attributes for the operation date, the performer, the
 * generic operation text and the AuditOperation list, filled by the persistence provider, plus
 * matching String names.
 */
package com.lorlevan.commons.jpa.audit;

import com.lorlevan.commons.jpa.DefaultDomainObject_;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Auditor.class)
public abstract class Auditor_ extends DefaultDomainObject_ {
    public static volatile SingularAttribute<Auditor, Date> operationDate;
    public static volatile SingularAttribute<Auditor, String> performedBy;
    public static volatile ListAttribute<Auditor, AuditOperation> auditOperations;
    public static volatile SingularAttribute<Auditor, String> genericOperation;

    /**
     * These must equal the field names in Auditor, because string-based paths are resolved by
     * name.
     */
    public static final String OPERATION_DATE = "operationDate";
    public static final String PERFORMED_BY = "performedBy";
    public static final String AUDIT_OPERATIONS = "auditOperations";
    public static final String GENERIC_OPERATION = "genericOperation";
}
