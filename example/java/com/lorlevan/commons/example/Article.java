/*
 * A minimal JPA entity that gets its audit tracking from AuditedObject and adds only a settable
 * title.
 */
package com.lorlevan.commons.example;

import com.lorlevan.commons.jpa.audit.AuditedObject;

import javax.persistence.Entity;

/**
 * The example's own audited kind.
 */
@Entity
public class Article extends AuditedObject {

    private static final long serialVersionUID = 1L;

    private String title;

    public void setTitle(String title) {
	this.title = title;
    }
}
