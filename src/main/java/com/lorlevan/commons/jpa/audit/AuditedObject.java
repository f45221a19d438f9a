/*
 * Base entity whose persist, update and remove callbacks each record an AuditOperation that links
 * the current Auditor from AuditorLocator to this object. Its Auditable getters read that history
 * back through named queries. Recording persists the operation with the EntityManager from
 * EntityManagerLocator and adds it to the in-memory list. Reading joins Auditor and AuditOperation
 * on this object's id and orders by the auditor's operationDate, so both paths need a current
 * EntityManager.
 */
package com.lorlevan.commons.jpa.audit;

import com.lorlevan.commons.jpa.DefaultDomainObject;
import com.lorlevan.commons.jpa.audit.utils.AuditorLocator;
import com.lorlevan.commons.jpa.exceptions.DomainException;
import com.lorlevan.commons.jpa.utils.EntityManagerLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.NoResultException;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;
import javax.persistence.Query;
import javax.persistence.Table;

/**
 * JOINED inheritance keeps audited_object as its own table, joined to each subclass table. The
 * three named queries differ only in the operation filter and the sort direction; the Desc variant
 * is the one used to pick the newest match.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "audited_object")
@NamedQueries(value = { @NamedQuery(name = "AuditedObject.findAllAuditors", query = "Select auditor from Auditor auditor, AuditOperation operation where operation.auditor = auditor and operation.auditedId = :auditedId order by auditor.operationDate"),
	@NamedQuery(name = "AuditedObject.findAllAuditorsByOperation", query = "Select auditor from Auditor auditor, AuditOperation operation where operation.auditor = auditor and operation.auditedId = :auditedId and operation.operation = :operation order by auditor.operationDate"),
	@NamedQuery(name = "AuditedObject.findAllAuditorsByOperationDesc", query = "Select auditor from Auditor auditor, AuditOperation operation where operation.auditor = auditor and operation.auditedId = :auditedId and operation.operation = :operation order by auditor.operationDate desc") })
public abstract class AuditedObject extends DefaultDomainObject implements Auditable {

    private static final long serialVersionUID = 1L;

    // Operations are persisted and merged together with this object, but not removed with it, so
    // its removal stays on record. The list is lazy, so reading it needs an open persistence
    // context.
    @OrderBy(value = "auditor")
    @OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH }, mappedBy = "audited")
    private List<AuditOperation> auditOperations;

    // Read-only view, empty while nothing was added or loaded; additions go through the private
    // addAuditOperation methods.
    public final List<AuditOperation> getAuditOperations() {
	return auditOperations == null ? Collections.<AuditOperation> emptyList() : Collections.unmodifiableList(auditOperations);
    }

    private void addAuditOperation(AuditOperation auditOperation) {
	// The list is created on first addition, so an object that was never audited or loaded keeps a
	// null list.
	if (auditOperations == null) {
	    auditOperations = new ArrayList<AuditOperation>();
	}
	auditOperations.add(auditOperation);
    }

    private void removeAuditOperation(AuditOperation auditOperation) {
	// No-op while the list was never created.
	if (auditOperations == null)
	    return;
	auditOperations.remove(auditOperation);
    }

    // The operation is persisted before it is added, so the in-memory list holds only operations
    // already handed to the EntityManager.
    private void addAuditOperation(Operation operation) {
	final EntityManager em = EntityManagerLocator.getCurrentEntityManager();
	Auditor currentAuditor = AuditorLocator.getCurrentAuditor();
	AuditOperation auditOperation = new AuditOperation(currentAuditor, this, operation);
	em.persist(auditOperation);
	addAuditOperation(auditOperation);
    }

    // Final, so subclasses cannot skip recording; the super call keeps DomainObject's hook in the
    // chain. preUpdate and preRemove follow the same pattern.
    @Override
    @PrePersist
    public final void prePersist() {
	super.prePersist();
	addAuditOperation(Operation.CREATE);
    }

    @Override
    @PreUpdate
    public final void preUpdate() {
	super.preUpdate();
	addAuditOperation(Operation.UPDATE);
    }

    @Override
    @PreRemove
    public final void preRemove() {
	super.preRemove();
	addAuditOperation(Operation.REMOVE);
    }

    @Override
    public final Auditor getCreationAuditor() {
	// Uses the Desc query, so when several CREATE operations exist the newest one is returned.
	// Unlike the update and remove lookups, a missing creation record raises an exception instead
	// of returning null.
	final Auditor auditor = findAllAuditorsByOperationDesc(this, Operation.CREATE);
	if (auditor == null) {
	    throw new DomainException("error.no.auditor.found.for.audited.object");
	}
	return auditor;
    }

    @Override
    public final Auditor getLastUpdateAuditor() {
	// Null when the object was never updated.
	return findAllAuditorsByOperationDesc(this, Operation.UPDATE);
    }

    @Override
    public final Auditor getRemoveAuditor() {
	return findAllAuditorsByOperationDesc(this, Operation.REMOVE);
    }

    @Override
    public final List<Auditor> getAllAuditors() {
	return findAllAuditors(this);
    }

    @Override
    public final List<String> getAllModifiers() {
	// Ordered oldest first by operationDate, with one name per UPDATE operation, so a name can
	// repeat; returns null, not an empty list, when there are none.
	final List<Auditor> updateAuditors = findAllAuditorsByOperation(this, Operation.UPDATE);
	if (updateAuditors == null || updateAuditors.isEmpty()) {
	    return null;
	}
	final List<String> result = new ArrayList<String>(updateAuditors.size());
	for (Auditor auditor : updateAuditors) {
	    result.add(auditor.getPerformedBy());
	}
	return result;
    }

    @Override
    public final Date getCreationDate() {
	// getCreationAuditor throws DomainException when there is no creation record, and that
	// exception passes through here and in getCreator.
	final Auditor creationAuditor = getCreationAuditor();
	return creationAuditor == null ? null : creationAuditor.getOperationDate();
    }

    @Override
    public final String getCreator() {
	final Auditor creationAuditor = getCreationAuditor();
	return creationAuditor == null ? null : creationAuditor.getPerformedBy();
    }

    @Override
    public final Date getLastModificationDate() {
	final Auditor lastUpdateAuditor = getLastUpdateAuditor();
	return lastUpdateAuditor == null ? null : lastUpdateAuditor.getOperationDate();
    }

    @Override
    public final String getLastModifier() {
	final Auditor lastUpdateAuditor = getLastUpdateAuditor();
	return lastUpdateAuditor == null ? null : lastUpdateAuditor.getPerformedBy();
    }

    @Override
    public final Date getRemoveDate() {
	final Auditor removeAuditor = getRemoveAuditor();
	return removeAuditor == null ? null : removeAuditor.getOperationDate();
    }

    @Override
    public final String getRemover() {
	final Auditor removeAuditor = getRemoveAuditor();
	return removeAuditor == null ? null : removeAuditor.getPerformedBy();
    }

    // Static: uses the current EntityManager and no instance state; audited is the object whose
    // auditors are read.
    public static final List<Auditor> findAllAuditors(AuditedObject audited) {
	final EntityManager em = EntityManagerLocator.getCurrentEntityManager();
	final Query query = em.createNamedQuery("AuditedObject.findAllAuditors");
	query.setParameter("auditedId", audited.id());
	return query.getResultList();
    }

    public static final List<Auditor> findAllAuditorsByOperation(AuditedObject audited, Operation operation) {
	final EntityManager em = EntityManagerLocator.getCurrentEntityManager();
	final Query query = em.createNamedQuery("AuditedObject.findAllAuditorsByOperation");
	query.setParameter("auditedId", audited.id());
	query.setParameter("operation", operation);
	return query.getResultList();
    }

    // Returns one Auditor, the newest for the operation, because the query sorts by date
    // descending and is limited to one row; null when there is no match.
    public static final Auditor findAllAuditorsByOperationDesc(AuditedObject audited, Operation operation) {
	final EntityManager em = EntityManagerLocator.getCurrentEntityManager();
	final Query query = em.createNamedQuery("AuditedObject.findAllAuditorsByOperationDesc");
	// Capping at one row keeps getSingleResult from throwing NonUniqueResultException when the
	// object has several operations of this kind.
	query.setMaxResults(1);
	query.setParameter("auditedId", audited.id());
	query.setParameter("operation", operation);
	try {
	    return (Auditor) query.getSingleResult();
	} catch (NoResultException e) {
	    return null;
	}
    }

}
