package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the outside MobAd SDK's interstitial video listener: ready, then show, click, play
 * complete and close.
 */
public interface IInterstitialVideoAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onVideoPlayComplete();

    void onAdClose();
}
