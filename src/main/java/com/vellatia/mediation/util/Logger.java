/*
 * Thin wrapper over android.util.Log for debug and error lines.
 */
package com.vellatia.mediation.util;

import android.util.Log;

public class Logger {
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void error(String tag, Boolean withStackTrace, String msg, Throwable e) {
        // A null flag counts as false, so no stack trace is logged.
        if (Boolean.TRUE.equals(withStackTrace))
            Log.e(tag, msg, e);
        else
            Log.e(tag, msg);
    }
}
