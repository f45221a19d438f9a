package com.lorlevan.commons.jpa.security;

import javax.persistence.Entity;

import org.hibernate.envers.Audited;

/**
 * The caller's own kind of Subject, as a user of the library defines one.
 */
@Entity
@Audited
public class Person extends Subject {

    private static final long serialVersionUID = 1L;

    private String fullName;

    public Person() {
    }

    public Person(String fullName) {
	this.fullName = fullName;
    }

    public String getFullName() {
	return fullName;
    }

    public void setFullName(String fullName) {
	this.fullName = fullName;
    }
}
