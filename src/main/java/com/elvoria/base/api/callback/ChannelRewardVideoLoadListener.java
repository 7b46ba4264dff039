/*
 * The outcome of a reward video request: success brings the loaded agent, failure only the adapter
 * with a code and message.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;

public interface ChannelRewardVideoLoadListener {
    void sendChannelRequestSuccess(PluginRewardVideoAgent pluginRewardVideoAgent);

    void sendChannelRequestFailure(PluginRewardVideoAdapter pluginRewardVideoAdapter, String code, String msg);
}
