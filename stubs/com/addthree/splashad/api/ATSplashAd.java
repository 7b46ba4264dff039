package com.addthree.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.addthree.core.api.ATAdInfo;
import com.addthree.core.api.AdError;

/**
 * Stand-in for the outside ad SDK's splash ad, with no network: a blank unit id has no ad, any
 * other loads. A show puts the ad's view in the container and plays as a user who clicks it would:
 * shown, click, dismiss. Each callback comes on the main looper.
 */
public class ATSplashAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mUnitId;
    private final ATSplashAdListener mListener;
    private boolean mLoaded;

    public ATSplashAd(Context context, String unitId, ATSplashAdListener listener) {
        mUnitId = unitId;
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            mLoaded = !mUnitId.trim().isEmpty();
            if (mLoaded) {
                mListener.onAdLoaded();
            } else {
                mListener.onNoAdError(new AdError("3001", "unit id is empty"));
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = new ATAdInfo();
        if (!mLoaded) {
            mHandler.post(() -> mListener.onNoAdError(new AdError("3002", "no ad loaded")));
            return;
        }
        mLoaded = false;
        container.addView(new View(activity));
        mHandler.post(() -> {
            mListener.onAdShow(info);
            mListener.onAdClick(info);
            mListener.onAdDismiss(info);
        });
    }
}
