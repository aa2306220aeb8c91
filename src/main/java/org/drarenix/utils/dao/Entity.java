package org.drarenix.utils.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 实体类注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {

}
