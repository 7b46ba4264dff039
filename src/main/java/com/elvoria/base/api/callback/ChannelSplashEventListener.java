/*
 * Splash events from a channel: show success, failure with a code and message, click and close.
 * Each names the splash adapter rather than an agent.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.adapter.PluginSplashAdapter;

public interface ChannelSplashEventListener {
    void sendChannelShowSuccess(PluginSplashAdapter pluginSplashAdapter);

    void sendChannelShowFailure(PluginSplashAdapter pluginSplashAdapter, String code, String msg);

    void sendChannelClick(PluginSplashAdapter pluginSplashAdapter);

    void sendChannelClose(PluginSplashAdapter pluginSplashAdapter);
}
