/*
 * Wraps one RewardVideoAd with its adid, waterfall id and channel for the framework. Readiness
 * comes from the wrapped ad, with null treated as not ready, and both show overloads ignore the
 * activity and call showAd only when ready.
 */
package com.elvoria.platform.mobad;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;

public class JCMobadRewardVideoAgent extends PluginRewardVideoAgent<RewardVideoAd> {

    JCMobadRewardVideoAgent(RewardVideoAd pAgent, String adid, String waterfallId, JCChannel channel) {
        super(pAgent);
        setAdid(adid);
        setWaterfallId(waterfallId);
        setJCChannel(channel);
    }

    @Override
    public boolean isReady() {
        return mAgent != null && mAgent.isReady();
    }

    @Override
    public void show() {
        if (isReady()) {
            mAgent.showAd();
        }
    }

    @Override
    public void show(Activity activity) {
        if (isReady()) {
            mAgent.showAd();
        }
    }


}
