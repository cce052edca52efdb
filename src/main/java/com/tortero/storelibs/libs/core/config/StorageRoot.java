package com.tortero.storelibs.libs.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on the Application class: where the store keeps its files. "$sdcard" stands for the
 * external storage root, "$global" for the directory holding the apps' internal data
 * directories and "$pkgname" for the package name. type 0 uses sdcardDir while external storage
 * is writable, otherwise globalDir; any other type always uses globalDir.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StorageRoot {

	String sdcardDir();

	String globalDir();

	int type();
}
