package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;

/**
 * Stand-in for the outside MobAd SDK's splash: loads as it is made and, once loaded, shows over
 * the activity and is clicked and dismissed.
 */
public class SplashAd extends StubAd {
    public SplashAd(Activity activity, String posId, final ISplashAdListener listener) {
        super(activity, posId);
        load(listener, () -> {
            listener.onAdShow();
            listener.onAdClick();
            listener.onAdDismissed();
        });
    }
}
