package com.lorlevan.commons.jpa.audit;

import javax.persistence.Entity;

/**
 * The caller's own audited kind, as a user of the library defines one.
 */
@Entity
public class Document extends AuditedObject {

    private static final long serialVersionUID = 1L;

    private String title;

    public Document() {
    }

    public Document(String title) {
	this.title = title;
    }

    public void setTitle(String title) {
	this.title = title;
    }
}
