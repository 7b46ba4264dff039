package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Stand-in for the outside MobAd SDK's reward video: loads to success and is ready until shown; a
 * show plays start, complete, reward, click, landing page open and landing page close. The click
 * is at position 0, as the stand-in's video has no length.
 */
public class RewardVideoAd extends StubAd {
    private final IRewardVideoAdListener mListener;
    private RewardVideoAdParams mParams;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        mParams = params;
        load(mListener, mListener::onAdSuccess);
    }

    public void showAd() {
        play(() -> {
            mListener.onVideoPlayStart();
            mListener.onVideoPlayComplete();
            mListener.onReward();
            mListener.onAdClick(0L);
            mListener.onLandingPageOpen();
            mListener.onLandingPageClose();
        });
    }
}
