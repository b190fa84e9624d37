/*
 * Process-wide key-value store for data shared between pages, kept in a static synchronized
 * ArrayMap. Every field and method is static, so the object from getInstance carries no state of
 * its own. Typed reads go through toWrapper, which maps a primitive class to its wrapper using a
 * table built once in the static block, so a caller may pass a primitive class even though only
 * boxed values are stored.
 */
package com.fentarex.cliped.basic.cache;

import android.util.ArrayMap;

import common.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GlobalCache {
    /**
     * {@link Map<String,Object>}，保存可以跨页面间共享的数据
     * 实现缓存功能的容器
     */
    private static Map<String, Object> cache = Collections.synchronizedMap(new ArrayMap<String, Object>());

    //================================================================================
    //                     以下为处理基本数据类型集合, Map<Class<?>, Class<?>>
    //================================================================================

    //基本类型 与 包装类型 对应Map
    private static final Map<Class<?>, Class<?>> primitiveToWrapper;
    /**
     * Reverse of primitiveToWrapper, filled by the same putPair calls.
     */
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive;

    //将基本类型 与 包装类型 全部存储于 Map<Class<?>, Class<?>>, 并保证这个 Map<Class<?>, Class<?>> 不可被修改
    static {
        // A capacity of 16 holds the nine pairs, void included, without resizing.
        final Map<Class<?>, Class<?>> primitiveWrapperMap = new HashMap<Class<?>, Class<?>>(16);
        final Map<Class<?>, Class<?>> wrapperPrimitiveMap = new HashMap<Class<?>, Class<?>>(16);

        putPair(primitiveWrapperMap, wrapperPrimitiveMap, boolean.class, Boolean.class);
        putPair(primitiveWrapperMap, wrapperPrimitiveMap, byte.class, Byte.class);
        putPair(primitiveWrapperMap, wrapperPrimitiveMap, char.class, Character.class);
        putPair(primitiveWrapperMap, wrapperPrimitiveMap, double.class, Double.class);
        putPair(primitiveWrapperMap, wrapperPrimitiveMap, float.class, Float.class);
        putPair(primitiveWrapperMap, wrapperPrimitiveMap, int.class, Integer.class);
        putPair(primitiveWrapperMap, wrapperPrimitiveMap, long.class, Long.class);
        putPair(primitiveWrapperMap, wrapperPrimitiveMap, short.class, Short.class);
        putPair(primitiveWrapperMap, wrapperPrimitiveMap, void.class, Void.class);

        // Wrapped as unmodifiable so the tables cannot change after class initialization.
        primitiveToWrapper = Collections.unmodifiableMap(primitiveWrapperMap);
        wrapperToPrimitive = Collections.unmodifiableMap(wrapperPrimitiveMap);
    }

    private static void putPair(Map<Class<?>, Class<?>> forward,
                                Map<Class<?>, Class<?>> backward, Class<?> key, Class<?> value) {
        forward.put(key, value);
        backward.put(value, key);
    }

    //-------------------------------------------------------------------------------------

    private static GlobalCache instance = new GlobalCache();

    public static GlobalCache getInstance() {
        return instance;
    }

    /**
     * 通过一个key 拿到他的值并且转换
     *
     * @param key 拿到这个对应的值
     * @param <T> 要转换成的类型
     */
    public static <T> T get(Object key, Class<T> clazz) {
        Object value = cache.get(key);
        // A missing key and a stored null both return null.
        if (value == null) {
            return null;
        }

        // For example, put("n", 5) stores an Integer; get("n", int.class) turns int.class into
        // Integer.class and returns 5, whereas casting with int.class itself would throw. A stored
        // value of another type throws ClassCastException.
        return toWrapper(clazz).cast(value);
    }

    /**
     * 通过一个key 拿到他的值
     *
     * @param key 拿到这个对应的值
     */
    public static Object get(Object key) {
        Object value = cache.get(key);
        if (value == null) {
            return null;
        }

        return value;
    }

    public static void put(String key, Object obj) {
        cache.put(key, obj);
    }

    public static void remove(String key) {
        cache.remove(key);
    }


    public static <T> Class<T> toWrapper(Class<T> cls) {
        // Classes absent from the table, including wrappers and other reference types, come back
        // unchanged.
        Class<T> cls2 = (Class<T>) primitiveToWrapper.get(cls);
        return cls2 != null ? cls2 : cls;
    }

    public static void logAll() {
        // Iterating a synchronizedMap's views requires holding its lock; otherwise a concurrent
        // put could break the iteration.
        synchronized (cache) {
            Iterator<Map.Entry<String, Object>> it = cache.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                Object values = entry.getValue();
                Logger.e("key " + key);
                Logger.e("values " + values);
            }
        }
    }
}
