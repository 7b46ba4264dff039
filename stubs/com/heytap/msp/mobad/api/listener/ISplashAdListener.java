package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the outside MobAd SDK's splash listener: show, click and dismissed.
 */
public interface ISplashAdListener extends IBaseAdListener {
    void onAdShow();

    void onAdClick();

    void onAdDismissed();
}
