/*
 * Declares an init method whose body is empty, so calling it has no effect.
 */
package com.fentarex.cliped.basic.cache;

public class CacheStub {
    public void init() {
    }
}
