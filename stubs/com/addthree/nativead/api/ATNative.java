package com.addthree.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.addthree.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for the outside ad SDK's native ad source, with no network: a request for a blank unit
 * id fails, any other loads an ad titled after the unit. A new request drops the ad held from
 * before. The result comes on the main looper.
 */
public class ATNative {
    private final String mUnitId;
    private final ATNativeNetworkListener mListener;
    private NativeAd mNativeAd;

    public ATNative(Context context, String unitId, ATNativeNetworkListener listener) {
        mUnitId = unitId;
        mListener = listener;
    }

    /**
     * The size wanted; this stand-in's ad fills whatever view it is drawn in.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        mNativeAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mUnitId.trim().isEmpty()) {
                mListener.onNativeAdLoadFail(new AdError("3001", "unit id is empty"));
            } else {
                mNativeAd = new NativeAd("Ad of " + mUnitId);
                mListener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }
}
