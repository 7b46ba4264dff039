package com.elvoria.base.api.agent;

import android.app.Activity;

import com.elvoria.base.api.JCChannel;

public abstract class PluginSplashAgent<T> extends PluginAgent<T> {

    public PluginSplashAgent(T pAgent) {
        super(pAgent);
    }

    public void setmAdid(String adid) {
        setAdid(adid);
    }

    public void setmJCChannel(JCChannel channel) {
        setJCChannel(channel);
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, String info);
}
