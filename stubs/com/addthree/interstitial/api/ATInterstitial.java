package com.addthree.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.addthree.core.api.ATAdInfo;
import com.addthree.core.api.AdError;

/**
 * Stand-in for the outside ad SDK's interstitial, with no network: a blank unit id fails to load,
 * any other loads. A show plays as a user who watches to the end, clicks and closes would. Each
 * callback comes on the main looper.
 */
public class ATInterstitial {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mUnitId;
    private ATInterstitialListener mListener;
    private boolean mLoaded;

    public ATInterstitial(Context context, String unitId) {
        mUnitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(() -> {
            mLoaded = !mUnitId.trim().isEmpty();
            if (mLoaded) {
                mListener.onInterstitialAdLoaded();
            } else {
                mListener.onInterstitialAdLoadFail(new AdError("3001", "unit id is empty"));
            }
        });
    }

    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo();
        if (!mLoaded) {
            mHandler.post(() -> mListener.onInterstitialAdVideoError(new AdError("3002", "no ad loaded")));
            return;
        }
        mLoaded = false;
        mHandler.post(() -> {
            mListener.onInterstitialAdShow(info);
            mListener.onInterstitialAdVideoStart(info);
            mListener.onInterstitialAdVideoEnd(info);
            mListener.onInterstitialAdClicked(info);
            mListener.onInterstitialAdClose(info);
        });
    }
}
