package com.elvoria.base.api.agent;

import com.elvoria.base.api.JCChannel;

/**
 * What every agent shares: the SDK object it wraps, and the adid, waterfall and channel it was
 * requested under.
 */
abstract class PluginAgent<T> {
    protected T mAgent;
    private String mAdid;
    private String mWaterfallId;
    private JCChannel mJCChannel;

    PluginAgent() {
    }

    PluginAgent(T pAgent) {
        mAgent = pAgent;
    }

    public void setAdid(String adid) {
        mAdid = adid;
    }

    public String getAdid() {
        return mAdid;
    }

    public void setWaterfallId(String waterfallId) {
        mWaterfallId = waterfallId;
    }

    public String getWaterfallId() {
        return mWaterfallId;
    }

    public void setJCChannel(JCChannel channel) {
        mJCChannel = channel;
    }

    public JCChannel getJCChannel() {
        return mJCChannel;
    }
}
