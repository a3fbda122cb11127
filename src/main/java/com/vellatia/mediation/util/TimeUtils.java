/*
 * Wall-clock milliseconds since the epoch, so the value can jump if the system clock is changed.
 */
package com.vellatia.mediation.util;

public class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }
}
