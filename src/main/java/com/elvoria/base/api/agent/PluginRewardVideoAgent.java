package com.elvoria.base.api.agent;

import android.app.Activity;

import com.elvoria.base.api.callback.ChannelRewardVideoEventListener;

public abstract class PluginRewardVideoAgent<T> extends PluginAgent<T> {
    public ChannelRewardVideoEventListener mChannelRewardVideoEventListener;

    public PluginRewardVideoAgent(T pAgent) {
        super(pAgent);
    }

    public void setChannelRewardVideoEventListener(ChannelRewardVideoEventListener listener) {
        mChannelRewardVideoEventListener = listener;
    }

    /**
     * The source that filled the ad: the channel it was requested from.
     */
    public String getAdSource() {
        return getJCChannel() == null ? null : getJCChannel().getChannelName();
    }

    /**
     * The source's unit that filled the ad: the adid it was requested with.
     */
    public String getAdSourceUnitId() {
        return getAdid();
    }

    public abstract boolean isReady();

    public abstract void show();

    public abstract void show(Activity activity);
}
