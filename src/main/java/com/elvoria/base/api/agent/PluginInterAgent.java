package com.elvoria.base.api.agent;

import android.app.Activity;

import com.elvoria.base.api.callback.ChannelInterEventListener;

public abstract class PluginInterAgent<T> extends PluginAgent<T> {
    /**
     * Set by the caller before show; the channel reports the show's events to it.
     */
    public ChannelInterEventListener mChannelInterEventListener;

    public PluginInterAgent(T pAgent) {
        super(pAgent);
    }

    public abstract boolean isReady();

    public abstract void show();

    public abstract void show(Activity activity);
}
