/*
 * Runtime-visible annotation placed on classes, such as HttpRequestExecutor, to attach a tag
 * string, a description and three flags; every attribute has a default, so it may be used bare.
 */
package com.tortero.storelibs.libs.core.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LibraryTag {
    
    String tag() default "";
    
    String description() default "";
    
    boolean verbose() default true;
    
    boolean enabled() default true;
    
    boolean persistent() default false;
    
}
