/*
 * Banner show events from a channel, each carrying the agent whose banner showed, was clicked or
 * was closed.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.agent.PluginBannerAgent;

public interface ChannelBannerEventListener {
    void sendChannelShowBannerSuccess(PluginBannerAgent pluginBannerAgent);

    void sendChannelClick(PluginBannerAgent pluginBannerAgent);

    void sendChannelClose(PluginBannerAgent pluginBannerAgent);
}
