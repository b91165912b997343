/*
 * Runs submitted tasks on one shared fixed pool of 15 threads; tasks submitted beyond that wait in
 * the queue.
 */
package edu.zalratec.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池工厂类
 */

public class ThreadPoolFactory {
    private static ThreadPoolExecutor sExecutorService = (ThreadPoolExecutor) Executors.newFixedThreadPool(15);

    public static void execute(Runnable runnable) {
        sExecutorService.execute(runnable);
    }
}
