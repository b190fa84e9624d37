/*
 * Routes android.os.Message objects to callbacks registered under their what code, delivering them
 * through one static Handler, and runs background tasks on a two-thread pool. The callback map and
 * the Handler are static and shared by every caller.
 */
package com.fentarex.cliped.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * @描述 消息分发器.
 */
public class MessageDispatcher {
    public interface MessageCallback{
        void onMessage(Message message);
    }

    private static MessageDispatcher instance = new MessageDispatcher();

    private static Map<Integer, MessageCallback> handlers = Collections.synchronizedMap(new HashMap<Integer, MessageCallback>());

    /**
     * Created with the no-argument Handler constructor when the class loads, so it binds to the
     * Looper of the thread that first touches MessageDispatcher, and that thread needs a Looper.
     * Messages with no registered callback are dropped, and a callback's exception is printed
     * rather than thrown.
     */
    private static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if(handlers.containsKey(what)){
                try {
                    handlers.get(what).onMessage(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    private ExecutorService executor = Executors.newFixedThreadPool(2,
            new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    // A task exception that escapes the pool's worker is printed here instead of
                    // reaching the thread's uncaught-exception handler.
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                r.run();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    };
                    return t;
                }
            });


    private void init(){

    }

    public static void registerHandler(int what, MessageCallback callback){
        // Each what code holds one callback; registering a code twice throws
        // IllegalStateException, so call unregisterHandler first.
        if(handlers.containsKey(what)){
            throw new IllegalStateException();
        }
        handlers.put(what, callback);
    }

    public static void unregisterHandler(int what){
        handlers.remove(what);
    }

    public static void sendMessage(Message msg){
        handler.sendMessage(msg);
    }

    public static void sendMessageDelayed(Message msg, long delay){
        handler.sendMessageDelayed(msg, delay);
    }

    public static MessageDispatcher getInstance(){
        return  instance;

    }

    public static void execute(Runnable runnable){
        instance.executor.execute(runnable);
    }
}
