/*
 * Declares an annotation with no members that is kept only in source.
 */
package com.lanbevik.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)//作用在注解上的注解
public @interface PostItemType {
}
