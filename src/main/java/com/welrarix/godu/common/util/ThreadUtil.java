/*
 * Static helpers for sleeping, waiting and notifying: waitIt and notifyIt lock the given object
 * themselves, so callers need not hold its monitor, and interrupts are absorbed rather than
 * thrown.
 */
package com.welrarix.godu.common.util;

public class ThreadUtil {
    public ThreadUtil() {
        super();
    }

    public static void interrupt() {
        Thread.currentThread().interrupt();
    }

    public static void notifyIt(Object obj) {
        synchronized (obj) {
            obj.notifyAll();
        }
    }

    public static void sleep(long millis) {
        try {
            // An interrupt ends the sleep early and the method returns normally.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    public static void waitIt(Object obj) {
        waitIt(obj, -1);
    }

    public static void waitIt(Object obj, long time) {
        synchronized (obj) {
            try {
                // -1 means wait with no timeout; waitIt(obj) passes it. An interrupt during the
                // wait sets the thread's interrupt flag again.
                if (time == -1) {
                    obj.wait();
                } else {
                    obj.wait(time);
                }
            } catch (InterruptedException iex) {
                iex.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }
}
