package com.elvoria.base.api.adapter;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.callback.ChannelSDKNotifyInterface;

/**
 * A channel's init adapter: starts the channel's SDKs and tells whether they work.
 */
public abstract class PluginSDKAdapter {

    public abstract JCChannel getAdChannel();

    public abstract boolean isWork();

    public abstract String getAdChannelVersion();

    public abstract void startInitAdChannelSDK(String paramsJson, ChannelSDKNotifyInterface pChannelSDKNotifyInterface);

    public abstract void adChannelExitGame();
}
