/*
 * Listens to one RewardVideoAd load and turns its events into framework callbacks. The adapter
 * constructs it with the request's ids and load listener, then setAD builds the agent that is
 * reported on load success. Show start, completion, click and close go to the agent's event
 * listener. onReward only records a reward in the isRewarded flag. The reward is delivered,
 * followed by close, by whichever path sees the flag first: the video close, or three seconds
 * after the landing page closes. Delivery clears the flag, so the reward goes out once.
 */
package com.elvoria.platform.mobad;

import android.os.Handler;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;
import com.elvoria.base.api.callback.ChannelRewardVideoLoadListener;
import com.elvoria.common.utils.CommonLogUtil;

public class JCMobadRewardVideoCreate implements IRewardVideoAdListener {

    String adid;
    String waterfallId;
    /**
     * Null until setAD runs. The event callbacks below dereference it without a check, so they
     * rely on setAD having been called.
     */
    PluginRewardVideoAgent agent;
    ChannelRewardVideoLoadListener mChannelRewardVideoNotifyListener;
    /**
     * True between onReward and the first close path that delivers the reward; only the callbacks
     * in this class touch it.
     */
    private boolean isRewarded;
    PluginRewardVideoAdapter mAdapter;

    public JCMobadRewardVideoCreate(String pAdid, String pWaterfallId,
                                    final ChannelRewardVideoLoadListener pChannelRewardVideoNotifyListener,
                                    PluginRewardVideoAdapter pAdapter) {
        adid = pAdid;
        waterfallId = pWaterfallId;
        mChannelRewardVideoNotifyListener = pChannelRewardVideoNotifyListener;
        mAdapter = pAdapter;
    }

    public void setAD(RewardVideoAd oppodAd) {
        agent = new JCMobadRewardVideoAgent(oppodAd, adid, waterfallId, JCChannel.CHANNEL_MOBAD);
    }

    @Override
    public void onAdSuccess() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv request true.");
        // Both checks must hold, so a success that arrives before setAD is dropped without telling
        // the load listener.
        if (null != mChannelRewardVideoNotifyListener && null != agent) {
            mChannelRewardVideoNotifyListener.sendChannelRequestSuccess(agent);
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // Only logged; the load listener hears of failures solely through the code overload below.
        CommonLogUtil.e(JCMobadAdHelper.LOGGER, "mobad ad rv request failure. =>msg: " + msg);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        CommonLogUtil.e(JCMobadAdHelper.LOGGER, "mobad ad rv request failure. =>msg: " + msg + "=>code: " + code);
        if (null != mChannelRewardVideoNotifyListener) {
            mChannelRewardVideoNotifyListener.sendChannelRequestFailure(mAdapter, "" + code, msg);
        }
    }

    @Override
    public void onAdClick(long position) {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv on click.");
        if (null != agent.mChannelRewardVideoEventListener) {
            agent.mChannelRewardVideoEventListener.sendChannelClick(agent);
        }
    }

    @Override
    public void onVideoPlayStart() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv on start.");
        if (null != agent.mChannelRewardVideoEventListener) {
            agent.mChannelRewardVideoEventListener.sendChannelShowSuccess(agent);
        }
    }

    @Override
    public void onVideoPlayComplete() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv on complete.");
        if (null != agent.mChannelRewardVideoEventListener) {
            agent.mChannelRewardVideoEventListener.sendChannelShowEnd(agent);
        }
    }

    /**
     * A playback error is reported to the event listener as a close, and no reward is sent.
     */
    @Override
    public void onVideoPlayError(String msg) {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv on close.");
        if (null != agent.mChannelRewardVideoEventListener) {
            agent.mChannelRewardVideoEventListener.sendChannelClosed(agent, true);
        }
    }

    @Override
    public void onVideoPlayClose(long position) {
        // A reward earned and not yet delivered from onLandingPageClose is sent before the close.
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv on close.");
        if (null != agent.mChannelRewardVideoEventListener) {
            if (isRewarded) {
                isRewarded = false;
                agent.mChannelRewardVideoEventListener.sendChannelRewarded(agent, true);
            }
            // Close is sent on every video close, after the reward if one was pending. For
            // example, onReward followed by onVideoPlayClose sends rewarded, then closed.
            agent.mChannelRewardVideoEventListener.sendChannelClosed(agent, true);
        }
    }

    @Override
    public void onLandingPageOpen() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv landing page open.");
    }

    @Override
    public void onLandingPageClose() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv landing page close.");
        final PluginRewardVideoAgent fagent = agent;
        // Synchronizes the check and clear of isRewarded on the agent instance.
        synchronized (fagent) {
            if (null != agent.mChannelRewardVideoEventListener) {
                // With a reward, isRewarded is cleared at once, so a later video close sends no
                // second reward, and the delayed task sends reward before close. Without one,
                // close is sent at once.
                if (isRewarded) {
                    isRewarded = false;
                    // Reward and close are reported with a delay after the landing page closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Uses fagent, captured when the landing page closed, so the delayed
                            // reward goes to that agent. For example, a landing page that closes
                            // at time t sends reward and close at t plus 3000 ms.
                            fagent.mChannelRewardVideoEventListener.sendChannelRewarded(fagent, true);
                            fagent.mChannelRewardVideoEventListener.sendChannelClosed(fagent, true);
                        }
                    }, 3000L);
                } else {
                    agent.mChannelRewardVideoEventListener.sendChannelClosed(agent, true);
                }
            }

        }
    }

    @Override
    public void onReward(Object... objects) {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad rv on reward.");
        // Only records the reward. It is delivered later from onLandingPageClose or
        // onVideoPlayClose.
        isRewarded = true;
    }
}
