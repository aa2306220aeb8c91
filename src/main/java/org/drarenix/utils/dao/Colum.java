/*
 * Runtime annotation that gives a field's column name, read by reflection when tables are built.
 */
package org.drarenix.utils.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 列
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Colum {

	String value();
}
