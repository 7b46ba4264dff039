package com.elvoria.common.task;

import android.os.Handler;
import android.os.Looper;

public class SDKTask {
    private static final SDKTask INSTANCE = new SDKTask();

    public static SDKTask getInstance() {
        return INSTANCE;
    }

    /**
     * Runs at once when called on the main thread, else as soon as the main thread comes to it.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
