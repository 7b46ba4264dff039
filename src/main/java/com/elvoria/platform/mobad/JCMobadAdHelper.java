package com.elvoria.platform.mobad;

import android.app.Activity;

import com.elvoria.base.api.JCChannel;
import com.elvoria.framework.ADBuilder;

/**
 * Registers the MobAd channel's adapters with the framework under CHANNEL_MOBAD.
 */
public class JCMobadAdHelper {
    final static String LOGGER = JCMobadAdHelper.class.getSimpleName();

    /**
     * Written only by the init adapter's callbacks. Every adapter's isWork() returns this flag.
     */
    public static boolean isWork = false; // init success,SDK work.
    public static boolean isDebug = true; // Test Environment.

    /**
     * Clears isDebug before the init adapter reads it. One init adapter is shared by every ad
     * adapter, so they all report under the same channel.
     */
    public static void initSDK(Activity pActivity) {
        isDebug = false;
        JCMobadInitAdapter MobAdInitAdapter = new JCMobadInitAdapter();
        JCMobadInterAdapter MobAdInterAdapter = new JCMobadInterAdapter(pActivity, MobAdInitAdapter);
        JCMobadRewardVideoAdapter MobAdRewardVideoAdapter = new JCMobadRewardVideoAdapter(pActivity, MobAdInitAdapter);
        JCMobadBannerAdapter MobAdBannerAdapter = new JCMobadBannerAdapter(pActivity, MobAdInitAdapter);
        JCMobadSplashAdapter MobAdSplashAdapter = new JCMobadSplashAdapter(pActivity, MobAdInitAdapter);

        new ADBuilder.Builder(JCChannel.CHANNEL_MOBAD)
                .addPluginSDKAdapter(MobAdInitAdapter)
                .addPluginInterAdapter(MobAdInterAdapter)
                .addPluginSplashAdapter(MobAdSplashAdapter)
                .addPluginRewardVideoAdapter(MobAdRewardVideoAdapter)
                .addPluginBannerAdapter(MobAdBannerAdapter)
                .builder();
    }
}
