/*
 * How a channel's init reports back: the started adapter on success; failure carries no adapter.
 */
package com.elvoria.base.api.callback;

import com.elvoria.base.api.adapter.PluginSDKAdapter;

public interface ChannelSDKNotifyInterface {
    void sendChannelSDKInitSuccessCallback(PluginSDKAdapter pluginSDKAdapter);

    void sendChannelSDKInitFailureCallback(String code, String msg);
}
