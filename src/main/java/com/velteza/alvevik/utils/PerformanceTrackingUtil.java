/*
 * Describes the calling thread as one string; for example, thread worker with id 12, priority 5 in
 * group main gives worker:(id)12:(priority)5:(group)main.
 */
package com.velteza.alvevik.utils;

public class PerformanceTrackingUtil {
    static public String getThreadSignature() {
        Thread t = Thread.currentThread();
        long l = t.getId();
        String name = t.getName();
        long p = t.getPriority();
        String gname = t.getThreadGroup().getName();
        return (name
                + ":(id)" + l
                + ":(priority)" + p
                + ":(group)" + gname);
    }
}
