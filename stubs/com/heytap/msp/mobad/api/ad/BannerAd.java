package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * Stand-in for the outside MobAd SDK's banner: once loaded it is ready, then shows and is clicked
 * and closed.
 */
public class BannerAd extends StubAd {
    private IBannerAdListener mListener;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        final IBannerAdListener listener = mListener;
        load(listener, () -> {
            listener.onAdReady();
            listener.onAdShow();
            listener.onAdClick();
            listener.onAdClose();
        });
    }
}
