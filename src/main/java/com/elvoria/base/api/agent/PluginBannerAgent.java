/*
 * Wraps a channel's loaded banner object and holds the listener for its show, click and close
 * events.
 */
package com.elvoria.base.api.agent;

import com.elvoria.base.api.callback.ChannelBannerEventListener;

public abstract class PluginBannerAgent<T> extends PluginAgent<T> {
    public ChannelBannerEventListener mChannelBannerEventListener;

    public PluginBannerAgent(T pAgent) {
        super(pAgent);
    }
}
