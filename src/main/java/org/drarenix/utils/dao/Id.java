package org.drarenix.utils.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ID变量的注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {

}
