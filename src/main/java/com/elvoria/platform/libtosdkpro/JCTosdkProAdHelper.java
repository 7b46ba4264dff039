package com.elvoria.platform.libtosdkpro;

import android.app.Activity;

import com.elvoria.base.api.JCChannel;
import com.elvoria.framework.ADBuilder;
import com.elvoria.framework.core.plugin.PluginSDKAdapterManager;
import com.elvoria.platform.libtosdkpro.expressnative.JCTosdkLocalNativeAdapter;
import com.elvoria.platform.libtosdkpro.inter.JCTosdkLocalInterAdapter;
import com.elvoria.platform.libtosdkpro.rewardvideo.JCTosdkLocalRewardVideoAdapter;
import com.elvoria.platform.libtosdkpro.splash.JCTosdkLocalSplashAdapter;

/**
 * Registers the TopOn channel's main-process adapters with the framework under CHANNEL_TOPON. The
 * ads themselves are loaded and shown in the ":tosdk" process (JCTosdkRemoteReceiver).
 */
public class JCTosdkProAdHelper {
    public static final String TAG = JCTosdkProAdHelper.class.getSimpleName();

    /**
     * Written only by the init adapter. Every adapter's isWork() returns this flag.
     */
    public static boolean isInited = false;

    /**
     * Once a process: every local adapter's LocalClient callback hears every reply and finds the
     * caller's listener in a map shared by all instances, so a second set of adapters (the main
     * activity created again) would answer each request twice.
     */
    public static void initSDK(Activity pActivity) {
        if (PluginSDKAdapterManager.sdkAdapterMap.containsKey(JCChannel.CHANNEL_TOPON)) {
            return;
        }
        JCTosdkProInitAdapter initAdapter = new JCTosdkProInitAdapter();
        new ADBuilder.Builder(JCChannel.CHANNEL_TOPON)
                .addPluginSDKAdapter(initAdapter)
                .addPluginInterAdapter(new JCTosdkLocalInterAdapter(pActivity, initAdapter))
                .addPluginSplashAdapter(new JCTosdkLocalSplashAdapter(pActivity, initAdapter))
                .addPluginRewardVideoAdapter(new JCTosdkLocalRewardVideoAdapter(pActivity, initAdapter))
                .addPluginNativeAdapter(new JCTosdkLocalNativeAdapter(pActivity, initAdapter))
                .builder();
    }
}
