package com.elvoria.platform.mobad;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.agent.PluginBannerAgent;

/**
 * Wraps a BannerAd under the adid and channel it was requested with.
 */
public class JCMobadBannerAgent extends PluginBannerAgent<BannerAd> {

    JCMobadBannerAgent(BannerAd pAgent, String adid, JCChannel channel) {
        super(pAgent);
        setAdid(adid);
        setJCChannel(channel);
    }
}
