/*
 * Show events of an inter ad, each naming its agent: show success or failure with a code and
 * message, video success, end, click, and close with an isClosed flag.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.agent.PluginInterAgent;

public interface ChannelInterEventListener {
    void sendChannelShowSuccess(PluginInterAgent pluginInterAgent);

    void sendChannelShowFailure(PluginInterAgent pluginInterAgent, String code, String msg);

    void sendChannelShowInterVideoSuccess(PluginInterAgent pluginInterAgent);

    void sendChannelShowInterEnd(PluginInterAgent pluginInterAgent);

    void sendChannelClick(PluginInterAgent pluginInterAgent);

    void sendChannelClosed(PluginInterAgent pluginInterAgent, boolean isClosed);
}
