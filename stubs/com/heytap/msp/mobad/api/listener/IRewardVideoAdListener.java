package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the outside MobAd SDK's reward video listener: loaded, then the play-through's
 * events, or a play error or close.
 */
public interface IRewardVideoAdListener extends IBaseAdListener {
    void onAdSuccess();

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long position);

    void onReward(Object... objects);

    void onAdClick(long position);

    void onLandingPageOpen();

    void onLandingPageClose();
}
