/*
 * The outcome of a native request: success brings the loaded agent, failure only the adapter with
 * a code and message.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.adapter.PluginNativeAdapter;
import com.elvoria.base.api.agent.PluginNativeAgent;

public interface ChannelNativeLoadListener {
    void sendChannelRequestSuccess(PluginNativeAgent pluginNativeAgent);

    void sendChannelRequestFailure(PluginNativeAdapter pluginNativeAdapter, String code, String msg);
}
