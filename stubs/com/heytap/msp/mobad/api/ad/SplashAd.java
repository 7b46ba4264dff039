package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the outside MobAd SDK's splash: loads as it is made and, once loaded, shows over
 * the activity and is clicked and dismissed.
 */
public class SplashAd extends StubAd {
    private final SplashAdParams mParams;

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        super(activity, posId);
        mParams = params;
        load(listener, () -> {
            listener.onAdShow();
            listener.onAdClick();
            listener.onAdDismissed();
        });
    }
}
