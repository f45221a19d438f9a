/*
 * Entity recording who performed an operation (performedBy, required) and when (operationDate),
 * with a free-text genericOperation and the AuditOperation rows that point back to it.
 * getAuditedObjects walks those rows to list the objects this auditor touched.
 */
package com.lorlevan.commons.jpa.audit;

import com.lorlevan.commons.jpa.DefaultDomainObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * SINGLE_TABLE keeps any subclasses in the auditor table.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@Table(name = "auditor")
public class Auditor extends DefaultDomainObject {

    private static final long serialVersionUID = 1L;

    @XmlAttribute
    @Basic(optional = false)
    @Column(name = "performed_by")
    private String performedBy;

    @XmlAttribute
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "operation_date")
    private Date operationDate;

    @Column(name = "generic_operation")
    private String genericOperation;

    /**
     * AuditOperation.auditor owns the link (mappedBy), so replacing this list does not change
     * stored links; EAGER loads it together with the auditor.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "auditor")
    private List<AuditOperation> auditOperations;

    @SuppressWarnings("unused")
    private Auditor() {
    }

    public Auditor(String genericOperation, String performedBy, Date operationDate) {
	// Leaves auditOperations null.
	this(genericOperation, performedBy, operationDate, null);
    }

    public Auditor(String genericOperation, String performedBy, Date operationDate, List<AuditOperation> auditOperations) {
	this();
	this.genericOperation = genericOperation;
	this.performedBy = performedBy;
	this.operationDate = operationDate;
	this.auditOperations = auditOperations;
    }

    public String getPerformedBy() {
	return performedBy;
    }

    public void setPerformedBy(String performedBy) {
	this.performedBy = performedBy;
    }

    public Date getOperationDate() {
	return operationDate;
    }

    public void setOperationDate(Date operationDate) {
	this.operationDate = operationDate;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<AuditOperation> getAuditOperations() {
	return auditOperations;
    }

    public void setAuditOperations(List<AuditOperation> auditOperations) {
	this.auditOperations = auditOperations;
    }

    public String getGenericOperation() {
	return genericOperation;
    }

    public void setGenericOperation(String genericOperation) {
	this.genericOperation = genericOperation;
    }

    /**
     * Needs a non-null auditOperations list, as loaded by the provider or passed to the
     * four-argument constructor. An object appears once per operation, so it can repeat.
     */
    public List<AuditedObject> getAuditedObjects() {
	List<AuditedObject> result = new ArrayList<AuditedObject>();
	for (AuditOperation auditOperation : getAuditOperations()) {
	    result.add(auditOperation.getAudited());
	}
	return result;
    }
}
