package com.elvoria.platform.mobad;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.adapter.PluginSplashAdapter;
import com.elvoria.base.api.callback.ChannelSplashEventListener;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.common.utils.CommonLogUtil;

/**
 * Each showSplash builds a new SplashAd. An anonymous listener reports that ad's SDK events to the
 * call's listener, with this adapter as the source.
 */
public class JCMobadSplashAdapter extends PluginSplashAdapter {

    JCMobadSplashAdapter(Activity pActivity, PluginSDKAdapter pluginSDKAdapter) {
        init(pluginSDKAdapter);
    }

    /**
     * The SDK's splash loads as it shows, so there is nothing to load ahead: showSplash does both.
     */
    @Override
    protected void loadSplashAd() {
        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad splash loads in showSplash.");
    }

    @Override
    protected boolean isWork() {
        return JCMobadAdHelper.isWork;
    }

    @Override
    public void showSplash(String adid, String serverExtras, String localExtras,
                           final ChannelSplashEventListener pChannelSplashEventListener) {

        // When a listener is given, an empty adid fails with "10001", the code the TopOn splash
        // uses, before any ad is created.
        if (TextUtils.isEmpty(adid) && pChannelSplashEventListener != null) {
            pChannelSplashEventListener.sendChannelShowFailure(this, "10001", "mobad splash adid is empty.");
            return;
        }

        CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad splash request.");
        final PluginSplashAdapter adapter = this;
        // The SDK loads the splash at once and shows it over the activity in front.
        new SplashAd(SDKContext.getInstance().getTaskTopActivity(), adid, new ISplashAdListener() {
            @Override
            public void onAdShow() {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad splash show.");
                if (null != pChannelSplashEventListener) {
                    pChannelSplashEventListener.sendChannelShowSuccess(adapter);
                }
            }

            // Only logs. The failure is reported by the two-argument overload.
            @Override
            public void onAdFailed(String msg) {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad splash failed. => msg: " + msg);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad splash failed. => msg: " + msg + " => code: " + code);
                if (null != pChannelSplashEventListener) {
                    pChannelSplashEventListener.sendChannelShowFailure(adapter, "" + code, msg);
                }
            }

            @Override
            public void onAdClick() {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad splash click.");
                if (null != pChannelSplashEventListener) {
                    pChannelSplashEventListener.sendChannelClick(adapter);
                }
            }

            @Override
            public void onAdDismissed() {
                CommonLogUtil.i(JCMobadAdHelper.LOGGER, "mobad ad splash closed.");
                if (null != pChannelSplashEventListener) {
                    pChannelSplashEventListener.sendChannelClose(adapter);
                }
            }
        });
    }
}
