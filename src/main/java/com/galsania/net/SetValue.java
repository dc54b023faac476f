/*
 * Kept at runtime so reflection can find it, and allowed only on fields. value() is the exact,
 * case-sensitive map key.
 */
package com.galsania.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记实体字段对应的返回数据 key，ResultUtils 按此 key 反射赋值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SetValue {
    String value();
}
