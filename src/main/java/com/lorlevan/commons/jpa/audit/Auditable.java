/*
 * Read side of the audit history: who created, last updated and removed an object and when, plus
 * every auditor involved and the names of those who modified it.
 */
package com.lorlevan.commons.jpa.audit;

import java.util.Date;
import java.util.List;

public interface Auditable {

    public Auditor getCreationAuditor();

    public Auditor getLastUpdateAuditor();

    public Auditor getRemoveAuditor();

    public List<Auditor> getAllAuditors();

    public List<String> getAllModifiers();

    public String getCreator();

    public Date getCreationDate();

    public String getLastModifier();

    public Date getLastModificationDate();

    public String getRemover();

    public Date getRemoveDate();

}
