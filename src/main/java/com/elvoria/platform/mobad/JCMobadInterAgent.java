package com.elvoria.platform.mobad;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.agent.PluginInterAgent;

/**
 * Wraps an InterstitialVideoAd under the adid, waterfall and channel it was requested with.
 */
public class JCMobadInterAgent extends PluginInterAgent<InterstitialVideoAd> {

    JCMobadInterAgent(InterstitialVideoAd pAgent, String mAdid, String waterfallId, JCChannel channel) {
        super(pAgent);
        setAdid(mAdid);
        setWaterfallId(waterfallId);
        setJCChannel(channel);
    }

    /**
     * Readiness comes from the adapter's static flag, not the wrapped ad, so it reflects the
     * latest load on any instance.
     */
    @Override
    public boolean isReady() {
        if (null == mAgent) {
            return false;
        }
        return JCMobadInterAdapter.isReady;
    }

    @Override
    public void show() {
        if (isReady()) {
            mAgent.showAd();
        }
    }

    /**
     * The activity argument is ignored.
     */
    @Override
    public void show(Activity activity) {
        if (isReady()) {
            mAgent.showAd();
        }
    }
}
