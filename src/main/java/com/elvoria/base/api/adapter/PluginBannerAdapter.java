/*
 * The banner adapter of a channel: requestBannerAd gets an adid, two param strings and the
 * ChannelBannerLoadListener that hears the outcome.
 */
package com.elvoria.base.api.adapter;

import com.elvoria.base.api.callback.ChannelBannerLoadListener;

public abstract class PluginBannerAdapter extends PluginAdapter {

    public abstract boolean isWork();

    public abstract void requestBannerAd(String adid, String serverParams, String localParams,
                                         ChannelBannerLoadListener pChannelBannerNotifyAdListener);
}
