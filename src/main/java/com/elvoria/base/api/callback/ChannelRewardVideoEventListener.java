/*
 * What a channel reports while its reward video agent shows: show success, or failure with a code
 * and message. It also reports the play end, the reward with a flag, close with an isClosed flag,
 * and click. Each event names the agent, so the receiver knows which ad it concerns.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.agent.PluginRewardVideoAgent;

public interface ChannelRewardVideoEventListener {
    void sendChannelShowSuccess(PluginRewardVideoAgent pluginRewardVideoAgent);

    void sendChannelShowFailure(PluginRewardVideoAgent pluginRewardVideoAgent, String code, String msg);

    void sendChannelShowEnd(PluginRewardVideoAgent pluginRewardVideoAgent);

    void sendChannelRewarded(PluginRewardVideoAgent pluginRewardVideoAgent, boolean reward);

    void sendChannelClosed(PluginRewardVideoAgent pluginRewardVideoAgent, boolean isClosed);

    void sendChannelClick(PluginRewardVideoAgent pluginRewardVideoAgent);
}
