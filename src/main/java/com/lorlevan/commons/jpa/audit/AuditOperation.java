package com.lorlevan.commons.jpa.audit;

import com.lorlevan.commons.jpa.DefaultDomainObject;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * One operation of an Auditor on an AuditedObject, stamped with its instant.
 */
@Entity
@Table(name = "audit_operation")
public class AuditOperation extends DefaultDomainObject {

    private static final long serialVersionUID = 1L;

    @ManyToOne
    @JoinColumn(name = "key_auditor")
    private Auditor auditor;

    /**
     * Nullable: AuditedObject persists its operation inside its own @PrePersist, before it is
     * itself saved. No foreign key: the operations outlive a removed object, so its removal stays on
     * record, and then this reads as null.
     */
    @ManyToOne
    @NotFound(action = NotFoundAction.IGNORE)
    @JoinColumn(name = "key_audited", nullable = true, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    private AuditedObject audited;

    /**
     * The key of the audited object, read by AuditedObject's queries, also after that object is
     * removed.
     */
    @Column(name = "key_audited", insertable = false, updatable = false)
    private Long auditedId;

    @Enumerated(EnumType.STRING)
    @Column(name = "operation")
    private Operation operation;

    // VALUE is a keyword in H2 2.x.
    @Column(name = "operation_value")
    private String value;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "instant")
    private Calendar instant;

    /**
     * No-argument constructor required by JPA.
     */
    protected AuditOperation() {
    }

    public AuditOperation(Auditor auditor, AuditedObject audited, Operation operation) {
	this.auditor = auditor;
	this.audited = audited;
	this.operation = operation;
	this.instant = Calendar.getInstance();
    }

    public AuditedObject getAudited() {
	return audited;
    }
}
