/*
 * Marker annotation with no elements, kept at runtime and allowed only on methods, so code can
 * detect it by reflection.
 */
package com.lorlevan.commons.jpa.audit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface Audit {
}
