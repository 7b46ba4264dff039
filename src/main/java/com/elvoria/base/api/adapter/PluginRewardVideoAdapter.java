/*
 * The reward video adapter of a channel: requestVideo gets an adid, a waterfall id, extra params
 * and the ChannelRewardVideoLoadListener hearing success or failure.
 */
package com.elvoria.base.api.adapter;

import com.elvoria.base.api.callback.ChannelRewardVideoLoadListener;

public abstract class PluginRewardVideoAdapter extends PluginAdapter {

    public abstract boolean isWork();

    public abstract void requestVideo(String adid, String waterfallId, String extParams,
                                      ChannelRewardVideoLoadListener pChannelRewardVideoNotifyListener);
}
