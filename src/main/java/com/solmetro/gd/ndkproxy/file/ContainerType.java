/*
 * Integer codes for container kinds, zero meaning none; SOURCE retention drops the annotation
 * after compilation, leaving only the constants.
 */
package com.solmetro.gd.ndkproxy.file;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ContainerType
{
	public static final int NO_CONTAINER = 0;

	public static final int MGMT_CONTAINER = 1;
	public static final int APP_CONTAINER = 2;
	public static final int CACHE_CONTAINER = 3;
	public static final int PLATFORM_MGMT_CONTAINER = 4;

}
