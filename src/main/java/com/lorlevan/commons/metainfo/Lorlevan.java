package com.lorlevan.commons.metainfo;

/**
 * Meta annotation for the source code.
 * 
  */
public @interface Lorlevan {

	String author() default "";

	String comments() default "";
}
