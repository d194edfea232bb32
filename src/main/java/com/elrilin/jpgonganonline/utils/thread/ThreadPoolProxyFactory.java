package com.elrilin.jpgonganonline.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out the shared pool for background work that is not tied to a screen.
 */
public class ThreadPoolProxyFactory {
    private static ExecutorService sNormalThreadPoolProxy;

    public static synchronized ExecutorService getNormalThreadPoolProxy() {
        if (sNormalThreadPoolProxy == null) {
            sNormalThreadPoolProxy = Executors.newFixedThreadPool(3);
        }
        return sNormalThreadPoolProxy;
    }
}
