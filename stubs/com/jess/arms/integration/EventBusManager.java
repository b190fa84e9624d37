// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): registers subscribers with the event bus on the
// class path: greenrobot EventBus (for classes with @Subscribe methods) and, when present,
// AndroidEventBus (org.simple.eventbus), reached by reflection.
package com.jess.arms.integration;

import java.lang.reflect.Method;

public final class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    private static final Object SIMPLE_BUS = simpleBus();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    private static Object simpleBus() {
        try {
            return Class.forName("org.simple.eventbus.EventBus").getMethod("getDefault").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    private static void callSimple(String name, Object subscriber) {
        if (SIMPLE_BUS == null) return;
        try {
            SIMPLE_BUS.getClass().getMethod(name, Object.class).invoke(SIMPLE_BUS, subscriber);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean hasGreenrobotSubscriber(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) return true;
            }
        }
        return false;
    }

    public void register(Object subscriber) {
        callSimple("register", subscriber);
        // MVPArms registers without first asking isRegistered, so a second register there throws
        // from greenrobot EventBus; this stub skips subscribers that are already registered.
        if (hasGreenrobotSubscriber(subscriber) && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        callSimple("unregister", subscriber);
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }
}
