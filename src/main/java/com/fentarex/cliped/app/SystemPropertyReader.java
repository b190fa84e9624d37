/*
 * Reads Android system properties by reflection on android.os.SystemProperties. The class and its
 * get and getInt methods are looked up on the first call and kept in static fields. Every failure
 * is logged rather than thrown: getString then returns null and getInt returns the caller's
 * default. As a result getSdkVersion yields -1 when ro.build.version.sdk can't be read.
 */
package com.fentarex.cliped.app;

import java.lang.reflect.Method;

/**
 * 系统属性读取工具类
 */
public class SystemPropertyReader {
    private static final String SYSTEM_PROPERTIES_CLASS_NAME = "MySystemProperties";
    private static Class<?> systemPropertiesClass;
    private static Method getMethod;
    private static Method getIntMethod;

    public static String getString(String key) {
        //加载相关反射方法,即初始化上面提到的3个成员变量
        loadReflection();
        String res = null;
        try {
            // The looked-up methods are static, so invoke ignores its object argument.
            res = (String) getMethod.invoke(systemPropertiesClass, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static int getInt(String key, int def) {
        //加载相关反射方法,即初始化上面提到的3个成员变量
        loadReflection();
        try {
            def = (int) getIntMethod.invoke(systemPropertiesClass, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * 获得sdk版本，实际上就是读取系统属性：ro.build.version.sdk的值
     *
     * @return sdk版本号
     */
    public static int getSdkVersion() {
        return getInt("ro.build.version.sdk", -1);
    }

    private static void loadReflection() {
        try {
            // The lookup runs only while the class is unset, so if the class is found but a method
            // lookup fails, later calls do not retry; invoking the null method then lands in the
            // callers' catch blocks.
            if (systemPropertiesClass == null) {
                // 通过反射查找SystemProperties类,异常在此捕获
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                //  ---1---  找到SystemProperties类的get方法
                getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
                //  ---2---  找到SystemProperties类接受两个参数的 getInt 方法
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class,
                        int.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
