/*
 * Loads banner ads for the mobad channel and relays the SDK's events to the framework.
 * requestBannerAd creates a BannerAd on the main activity and wraps it in a JCMobadBannerAgent. It
 * then installs a listener that reports load success or failure to the per-request load listener.
 * Show, click and close go to whatever event listener the framework has set on the agent. Loading
 * starts only after the listener is installed.
 */
package com.elvoria.platform.mobad;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginBannerAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.agent.PluginBannerAgent;
import com.elvoria.base.api.callback.ChannelBannerLoadListener;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.common.utils.CommonLogUtil;

public class JCMobadBannerAdapter extends PluginBannerAdapter {
    private Activity mActivity;
    /**
     * Holds this adapter so that failure callbacks inside the anonymous listener can pass the
     * adapter rather than the listener object itself.
     */
    private PluginBannerAdapter mPluginBannerAdapter;

    JCMobadBannerAdapter(Activity pActivity, PluginSDKAdapter pluginSDKAdapter) {
        init(pluginSDKAdapter);
        mActivity = pActivity;
        mPluginBannerAdapter = this;
    }

    @Override
    public boolean isWork() {
        return JCMobadAdHelper.isWork;
    }

    @Override
    public void requestBannerAd(String adid, String serverParams, String localParams,
                                final ChannelBannerLoadListener pChannelBannerNotifyAdListener) {

        // With a listener present, an empty or null adid reports code 10001 and returns before any
        // SDK object is created.
        if (TextUtils.isEmpty(adid)) {
            if (null != pChannelBannerNotifyAdListener) {
                pChannelBannerNotifyAdListener
                        .sendChannelRequestBannerFailure(mPluginBannerAdapter, "10001", "mobrain banner adid is empty.");
                return;
            }
        }

        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad banner request.");
        BannerAd bannerAd = new BannerAd(SDKContext.getInstance().getELVORIAMainActivity(), adid);
        // Final, so each callback below refers to this request's own agent. Its event listener is
        // read at callback time, so show, click or close events that arrive before the framework
        // attaches one are dropped.
        final PluginBannerAgent agent = new JCMobadBannerAgent(bannerAd, adid, JCChannel.CHANNEL_MOBAD);
        bannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad banner ready.");
                if (null != pChannelBannerNotifyAdListener) {
                    pChannelBannerNotifyAdListener.sendChannelRequestBannerSuccess(agent);
                }
            }

            @Override
            public void onAdClose() {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad banner closed.");
                if (null != agent.mChannelBannerEventListener) {
                    agent.mChannelBannerEventListener.sendChannelClose(agent);
                }
            }

            @Override
            public void onAdShow() {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad banner show.");
                if (null != agent.mChannelBannerEventListener) {
                    agent.mChannelBannerEventListener.sendChannelShowBannerSuccess(agent);
                }
            }

            // The message-only failure is only logged; the load listener hears of failures solely
            // through the code overload below.
            @Override
            public void onAdFailed(String msg) {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad banner failed. => msg: " + msg);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad banner failed. => msg: " + msg + " => code: " + code);
                if (null != pChannelBannerNotifyAdListener) {
                    // The integer code is turned into a string by concatenation, so for example
                    // code 40001 is sent as "40001".
                    pChannelBannerNotifyAdListener.sendChannelRequestBannerFailure(mPluginBannerAdapter, "" + code, msg);
                }
            }

            @Override
            public void onAdClick() {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad banner click.");
                if (null != agent.mChannelBannerEventListener) {
                    agent.mChannelBannerEventListener.sendChannelClick(agent);
                }
            }
        });
        // Called after setAdListener so that the listener is already installed when loading
        // begins.
        bannerAd.loadAd();
    }
}
