package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/**
 * Stand-in for the outside MobAd SDK's interstitial video: loads to ready; a show plays show,
 * click, play complete and close.
 */
public class InterstitialVideoAd extends StubAd {
    private final IInterstitialVideoAdListener mListener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        mListener = listener;
    }

    public void loadAd() {
        load(mListener, mListener::onAdReady);
    }

    public void showAd() {
        play(() -> {
            mListener.onAdShow();
            mListener.onAdClick();
            mListener.onVideoPlayComplete();
            mListener.onAdClose();
        });
    }
}
