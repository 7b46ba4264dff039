/*
 * The native show outcome for an agent: success, or failure with a code and message.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.agent.PluginNativeAgent;

public interface ChannelNativeEventListener {
    void sendChannelShowSuccess(PluginNativeAgent pluginNativeAgent);

    void sendChannelShowFailure(PluginNativeAgent pluginNativeAgent, String code, String msg);
}
