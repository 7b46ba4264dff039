package com.addthree.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.addthree.core.api.ATAdInfo;
import com.addthree.core.api.AdError;

/**
 * Stand-in for the outside ad SDK's reward video, with no network: a blank unit id fails to load,
 * any other loads. A show plays as a user who watches to the end, clicks and closes would: play
 * start at once, the rest when the video has run VIDEO_MS, unless the activity it plays in was
 * destroyed by then (the SDK then says no more). Each callback comes on the main looper.
 */
public class ATRewardVideoAd {
    public static final long VIDEO_MS = 15000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mUnitId;
    private ATRewardVideoListener mListener;
    private boolean mLoaded;

    public ATRewardVideoAd(Context context, String unitId) {
        mUnitId = unitId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(() -> {
            mLoaded = !mUnitId.trim().isEmpty();
            if (mLoaded) {
                mListener.onRewardedVideoAdLoaded();
            } else {
                mListener.onRewardedVideoAdFailed(new AdError("3001", "unit id is empty"));
            }
        });
    }

    public void show(final Activity activity) {
        final ATAdInfo info = new ATAdInfo();
        if (!mLoaded) {
            mHandler.post(() -> mListener.onRewardedVideoAdPlayFailed(new AdError("3002", "no ad loaded"), info));
            return;
        }
        mLoaded = false;
        mHandler.post(() -> mListener.onRewardedVideoAdPlayStart(info));
        mHandler.postDelayed(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            mListener.onRewardedVideoAdPlayEnd(info);
            mListener.onReward(info);
            mListener.onRewardedVideoAdPlayClicked(info);
            mListener.onRewardedVideoAdClosed(info);
        }, VIDEO_MS);
    }
}
