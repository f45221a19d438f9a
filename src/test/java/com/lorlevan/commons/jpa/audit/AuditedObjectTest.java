/*
 * Follows one Document through creation and two updates, then creates and removes a second
 * document. Before each phase a different persisted Auditor is made current through
 * AuditorLocator. After each phase the test counts stored AuditOperation rows of one kind and
 * reads the creator, modifiers and remover back from the document. The current auditor is shared
 * state, so it is cleared after every test.
 */
package com.lorlevan.commons.jpa.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevan.commons.JpaTestSupport;
import com.lorlevan.commons.jpa.audit.utils.AuditorLocator;
import com.lorlevan.commons.jpa.exceptions.DomainException;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AuditedObjectTest extends JpaTestSupport {

    /**
     * Fixed dates, one per phase, so each getter can be compared with the exact date of the
     * auditor that was current.
     */
    private final Date creationDate = new Date(1_000_000L);

    private final Date updateDate = new Date(2_000_000L);

    private final Date removeDate = new Date(3_000_000L);

    private Auditor persistAuditor(String operation, String performedBy, Date date) {
	return inTransaction(em -> {
	    final Auditor auditor = new Auditor(operation, performedBy, date);
	    em.persist(auditor);
	    return auditor;
	});
    }

    /**
     * Counts AuditOperation rows of one kind across all documents.
     */
    private long countOperations(Operation operation) {
	return inTransaction(em -> em.createQuery("select count(o) from AuditOperation o where o.operation = :operation", Long.class)
		.setParameter("operation", operation).getSingleResult());
    }

    @AfterEach
    void clearAuditor() {
	AuditorLocator.setCurrentAuditor(null);
    }

    @Test
    void creationAndChangesAreRecordedWithTheirAuditors() {
	// A document that was never persisted has no create record, so getCreator throws instead of
	// returning null, while getAuditOperations on it is empty.
	run(em -> assertThrows(DomainException.class, () -> new Document().getCreator()));
	assertTrue(new Document().getAuditOperations().isEmpty());

	AuditorLocator.setCurrentAuditor(persistAuditor("create", "ann", creationDate));
	final Document document = new Document("first");
	run(em -> em.persist(document));
	assertEquals(1, countOperations(Operation.CREATE));
	run(em -> {
	    assertEquals("ann", document.getCreator());
	    assertEquals(creationDate, document.getCreationDate());
	    assertNull(document.getLastModifier());
	    assertNull(document.getLastModificationDate());
	    // Before any update, getAllModifiers gives null, not an empty list.
	    assertNull(document.getAllModifiers());
	    assertNull(document.getRemover());
	});

	AuditorLocator.setCurrentAuditor(persistAuditor("update", "bob", updateDate));
	// One update changes a managed document and the next merges a detached one; each must record
	// an operation, which gives the count of 2.
	run(em -> em.find(Document.class, document.id()).setTitle("second"));
	final Document detached = inTransaction(em -> em.find(Document.class, document.id()));
	detached.setTitle("third");
	run(em -> em.merge(detached));
	assertEquals(2, countOperations(Operation.UPDATE));
	run(em -> {
	    assertEquals("bob", document.getLastModifier());
	    assertEquals(updateDate, document.getLastModificationDate());
	    assertEquals(List.of("bob", "bob"), document.getAllModifiers());
	    // getAllAuditors lists the creator before both modifiers.
	    assertEquals(List.of("ann", "bob", "bob"), document.getAllAuditors().stream().map(Auditor::getPerformedBy).toList());
	    assertEquals("ann", document.getCreator());
	});

	AuditorLocator.setCurrentAuditor(persistAuditor("remove", "carl", removeDate));
	final Document other = new Document("other");
	run(em -> em.persist(other));
	run(em -> em.remove(em.find(Document.class, other.id())));
	run(em -> {
	    assertEquals("ann", document.getCreator());
	    assertNull(document.getRemover());
	    // other was removed in the previous run, yet its remover and remove date are still read
	    // back after the row is gone.
	    assertEquals("carl", other.getRemover());
	    assertEquals(removeDate, other.getRemoveDate());
	});
    }
}
