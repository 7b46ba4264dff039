package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the outside MobAd SDK's banner listener: ready, then show, click and close.
 */
public interface IBannerAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
