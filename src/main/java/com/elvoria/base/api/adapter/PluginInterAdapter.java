/*
 * The inter ad adapter of a channel: requestInterAd gets an adid, a waterfall id, extra params and
 * the ChannelInterLoadAdListener for the outcome.
 */
package com.elvoria.base.api.adapter;

import com.elvoria.base.api.callback.ChannelInterLoadAdListener;

public abstract class PluginInterAdapter extends PluginAdapter {

    public abstract boolean isWork();

    public abstract void requestInterAd(String adid, String waterfallId, String extParams,
                                        ChannelInterLoadAdListener pChannelInterNotifyAdListener);
}
