package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBaseAdListener;

/**
 * Stand-in for what the outside MobAd SDK's ads share: each keeps the context and posId it is
 * given, loads on the main looper, and plays a loaded ad through once.
 */
abstract class StubAd {
    final Context mContext;
    final String mPosId;
    boolean mReady;

    StubAd(Context context, String posId) {
        mContext = context;
        mPosId = posId;
    }

    /**
     * Fails with 1001 before the SDK's init has succeeded for this ad's application and with 1002
     * for an empty posId; otherwise the ad is ready and onLoaded runs.
     */
    void load(final IBaseAdListener listener, final Runnable onLoaded) {
        post(() -> {
            if (!MobAdManager.getInstance().isInitedFor(mContext)) {
                listener.onAdFailed(1001, "MobAd SDK is not initialized");
                listener.onAdFailed("MobAd SDK is not initialized");
            } else if (TextUtils.isEmpty(mPosId)) {
                listener.onAdFailed(1002, "posId is empty");
                listener.onAdFailed("posId is empty");
            } else {
                mReady = true;
                onLoaded.run();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * A loaded ad plays its events once, as a user who watches it to the end, clicks and closes;
     * an ad that is not loaded does nothing.
     */
    void play(Runnable events) {
        if (mReady) {
            mReady = false;
            post(events);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
