/*
 * The outcome of an inter request: success brings the loaded agent, failure only the adapter with
 * a code and message.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.adapter.PluginInterAdapter;
import com.elvoria.base.api.agent.PluginInterAgent;

public interface ChannelInterLoadAdListener {
    void sendChannelRequestSuccess(PluginInterAgent pluginInterAgent);

    void sendChannelRequestFailure(PluginInterAdapter pluginInterAdapter, String code, String msg);
}
