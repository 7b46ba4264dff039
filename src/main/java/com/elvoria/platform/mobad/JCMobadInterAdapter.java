/*
 * Loads interstitial video ads for the mobad channel, with the adapter itself serving as the SDK
 * listener. requestInterAd stores the load listener, builds an InterstitialVideoAd on the top
 * activity with this as its listener, and wraps it in a new JCMobadInterAgent before loading.
 * Callbacks then report ready or failure to the stored load listener, and show, click and close to
 * the agent's event listener. The listener and agent are instance fields, so a new request
 * replaces those of the previous one.
 */
package com.elvoria.platform.mobad;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginInterAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.agent.PluginInterAgent;
import com.elvoria.base.api.callback.ChannelInterLoadAdListener;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.common.utils.CommonLogUtil;

public class JCMobadInterAdapter extends PluginInterAdapter implements IInterstitialVideoAdListener {

    /**
     * Static, so readiness is shared across instances. Set on ready, cleared on close or failure.
     */
    public static boolean isReady = false;
    private ChannelInterLoadAdListener mChannelInterNotifyAdListener;
    private Activity mActivity;
    private PluginInterAdapter mPluginInterAdapter;
    /**
     * Set by requestInterAd. The show, click and close callbacks dereference it, so they assume a
     * request has been made.
     */
    private PluginInterAgent mAgent;

    JCMobadInterAdapter(Activity pActivity, PluginSDKAdapter pluginSDKAdapter) {
        init(pluginSDKAdapter);
        mActivity = pActivity;
        mPluginInterAdapter = this;
    }

    @Override
    public boolean isWork() {
        return JCMobadAdHelper.isWork;
    }

    @Override
    public void requestInterAd(String adid, String waterfallId, String extParams,
                               ChannelInterLoadAdListener pChannelInterNotifyAdListener) {

        // With a listener present, an empty or null adid reports code 4001 and returns before the
        // listener is stored or any ad is created.
        if (TextUtils.isEmpty(adid)) {
            if (null != pChannelInterNotifyAdListener) {
                pChannelInterNotifyAdListener
                        .sendChannelRequestFailure(mPluginInterAdapter, "4001", "inter adid is null");
                return;
            }
        }

        mChannelInterNotifyAdListener = pChannelInterNotifyAdListener;
        InterstitialVideoAd interstitialVideoAd = new InterstitialVideoAd(SDKContext.getInstance().getTaskTopActivity(),
                adid, this);
        // Created before loadAd so that mAgent is already set when onAdReady hands it to the load
        // listener.
        mAgent = new JCMobadInterAgent(interstitialVideoAd, adid, waterfallId, JCChannel.CHANNEL_MOBAD);
        interstitialVideoAd.loadAd();
    }

    @Override
    public void onVideoPlayComplete() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad inter on complete.");
    }

    @Override
    public void onAdReady() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad inter on ready.");
        isReady = true;
        if (null != mChannelInterNotifyAdListener) {
            mChannelInterNotifyAdListener.sendChannelRequestSuccess(mAgent);
        }
    }

    @Override
    public void onAdClose() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad inter on close.");
        isReady = false;
        if (null != mAgent.mChannelInterEventListener) {
            mAgent.mChannelInterEventListener.sendChannelClosed(mAgent, true);
        }
    }

    @Override
    public void onAdShow() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad inter on show.");
        if (null != mAgent.mChannelInterEventListener) {
            mAgent.mChannelInterEventListener.sendChannelShowSuccess(mAgent);
        }
    }

    /**
     * The message-only overload clears readiness but, unlike the code overload, tells the load
     * listener nothing.
     */
    @Override
    public void onAdFailed(String msg) {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad inter request fail. => msg: " + msg);
        isReady = false;
    }

    @Override
    public void onAdFailed(int code, String msg) {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad inter request fail. => msg: " + msg + " => code: " + code);
        isReady = false;
        if (null != mChannelInterNotifyAdListener) {
            // The integer code is sent as its decimal string, so for example code 3 becomes "3".
            mChannelInterNotifyAdListener.sendChannelRequestFailure(mPluginInterAdapter, "" + code, msg);
        }
    }

    @Override
    public void onAdClick() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad inter on click.");
        if (null != mAgent.mChannelInterEventListener) {
            mAgent.mChannelInterEventListener.sendChannelClick(mAgent);
        }
    }
}
