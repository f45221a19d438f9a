/*
 * JPA static metamodel for Login, adding a typed handle for the password attribute to those of
 * Identification_.
 */
package com.lorlevan.commons.jpa.security;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Login.class)
public abstract class Login_ extends Identification_
{
	public static volatile SingularAttribute<Login, String> password;
}
