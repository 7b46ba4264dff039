/*
 * The outcome of a banner request: success brings the loaded agent, failure only the adapter with
 * a code and message.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.adapter.PluginBannerAdapter;
import com.elvoria.base.api.agent.PluginBannerAgent;

public interface ChannelBannerLoadListener {
    void sendChannelRequestBannerSuccess(PluginBannerAgent pluginBannerAgent);

    void sendChannelRequestBannerFailure(PluginBannerAdapter pluginBannerAdapter, String code, String msg);
}
