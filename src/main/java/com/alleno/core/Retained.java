package com.alleno.core;

/**
 * 标记注解，无实际用途，加不加均可。
 */
public @interface Retained {

}
