package com.fentarex.cliped.basic.cache2;

public class CacheStub {
    public void init() {
    }
}
