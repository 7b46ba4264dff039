/*
 * Static pass-throughs to android.util.Log at the info, debug and error levels, with the tag and
 * message unchanged.
 */
package com.elvoria.common.utils;

import android.util.Log;

/**
 * The SDK's log, on Android's own.
 */
public class CommonLogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
