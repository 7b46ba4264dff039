/*
 * The splash adapter of a channel: showSplash takes an adid, two extras strings and a
 * ChannelSplashEventListener, whose events name this adapter rather than an agent.
 */
package com.elvoria.base.api.adapter;

import com.elvoria.base.api.callback.ChannelSplashEventListener;

public abstract class PluginSplashAdapter extends PluginAdapter {

    protected abstract void loadSplashAd();

    protected abstract boolean isWork();

    public abstract void showSplash(String adid, String serverExtras, String localExtras,
                                    ChannelSplashEventListener pChannelSplashEventListener);
}
