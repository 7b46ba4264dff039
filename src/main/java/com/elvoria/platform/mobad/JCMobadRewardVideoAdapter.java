/*
 * Starts reward video loads for the mobad channel. requestVideo hands the adid, waterfall id, load
 * listener and this adapter to a fresh JCMobadRewardVideoCreate. That object becomes the
 * RewardVideoAd's listener and reports every later event, so this adapter keeps no per-request
 * state.
 */
package com.elvoria.platform.mobad;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.callback.ChannelRewardVideoLoadListener;
import com.elvoria.common.framework.SDKContext;

public class JCMobadRewardVideoAdapter extends PluginRewardVideoAdapter {
    private final PluginRewardVideoAdapter mPluginRewardVideoAdapter;


    JCMobadRewardVideoAdapter(Activity pActivity, PluginSDKAdapter pluginSDKAdapter) {
        init(pluginSDKAdapter);
        mPluginRewardVideoAdapter = this;
    }

    @Override
    public boolean isWork() {
        return JCMobadAdHelper.isWork;
    }

    @Override
    public void requestVideo(String adid, String waterfallId, String extParams,
                             final ChannelRewardVideoLoadListener pChannelRewardVideoNotifyListener) {
        // With a listener present, an empty or null adid reports code 20041 and returns before any
        // ad is created.
        if (TextUtils.isEmpty(adid)) {
            if (null != pChannelRewardVideoNotifyListener) {
                pChannelRewardVideoNotifyListener
                        .sendChannelRequestFailure(mPluginRewardVideoAdapter, "20041", "MobAd adid is empty");
                return;
            }
        }

        JCMobadRewardVideoCreate listener = new JCMobadRewardVideoCreate(adid, waterfallId,
                pChannelRewardVideoNotifyListener, mPluginRewardVideoAdapter);
        RewardVideoAd rewardVideoAd = new RewardVideoAd(SDKContext.getInstance().getContext(), adid, listener);
        // setAD must run before loadAd. It creates the agent that onAdSuccess passes on, and
        // onAdSuccess skips the report while the agent is null.
        listener.setAD(rewardVideoAd);
        // The fetch timeout is 10000 ms, that is 10 seconds.
        final RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(10000L)
                .build();
        rewardVideoAd.loadAd(rewardVideoAdParams);

    }
}
