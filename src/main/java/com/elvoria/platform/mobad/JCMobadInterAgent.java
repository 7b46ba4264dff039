/*
 * Wraps one InterstitialVideoAd with its adid, waterfall id and channel so the framework can check
 * readiness and show it. Both show overloads ignore the activity and display the ad only when
 * isReady is true; otherwise the call does nothing.
 */
package com.elvoria.platform.mobad;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.agent.PluginInterAgent;

public class JCMobadInterAgent extends PluginInterAgent<InterstitialVideoAd> {

    JCMobadInterAgent(InterstitialVideoAd pAgent, String adid, String waterfallId, JCChannel channel) {
        super(pAgent);
        setAdid(adid);
        setWaterfallId(waterfallId);
        setJCChannel(channel);
    }

    /**
     * Asks the wrapped ad itself, so each agent reflects its own load and show.
     */
    @Override
    public boolean isReady() {
        // A null wrapped ad counts as not ready, so show never dereferences it.
        if (null == mAgent) {
            return false;
        }
        return mAgent.isReady();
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
