/*
 * Runtime annotation that names an entity's table, replacing the name derived from the class.
 */
package org.drarenix.utils.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 表注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

	String value();
}
