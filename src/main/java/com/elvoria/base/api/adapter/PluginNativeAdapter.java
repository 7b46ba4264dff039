/*
 * The native ad adapter of a channel: requestNativeAd gets an adid, server and local params, and
 * the ChannelNativeLoadListener for the outcome.
 */
package com.elvoria.base.api.adapter;

import com.elvoria.base.api.callback.ChannelNativeLoadListener;

public abstract class PluginNativeAdapter extends PluginAdapter {

    public abstract boolean isWork();

    public abstract void requestNativeAd(String adid, String serverParams, String localParams,
                                         ChannelNativeLoadListener pChannelNativeNotifyListener);
}
