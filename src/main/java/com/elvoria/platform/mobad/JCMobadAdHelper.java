/*
 * Wires the mobad channel into the ad framework. initSDK builds one init adapter, then
 * interstitial, reward video, banner and splash adapters that each receive that same init adapter.
 * It registers all five with an ADBuilder for CHANNEL_MOBAD. The static flags below are shared by
 * every mobad adapter, and isWork is what each of their isWork methods returns.
 */
package com.elvoria.platform.mobad;

import android.app.Activity;

import com.elvoria.base.api.JCChannel;
import com.elvoria.framework.ADBuilder;

public class JCMobadAdHelper {
    final static String LOGGER = JCMobadAdHelper.class.getSimpleName();

    public static boolean isWork = false; // init success,SDK work.
    public static boolean isDebug = true; // Test Environment.

    public static void initSDK(Activity pActivity) {
        // Cleared before any adapter exists, so debug mode is off when the init adapter later
        // reads this flag.
        isDebug = false;
        JCMobadInitAdapter mobAdInitAdapter = new JCMobadInitAdapter();
        JCMobadInterAdapter mobAdInterAdapter = new JCMobadInterAdapter(pActivity, mobAdInitAdapter);
        JCMobadRewardVideoAdapter mobAdRewardVideoAdapter = new JCMobadRewardVideoAdapter(pActivity, mobAdInitAdapter);
        JCMobadBannerAdapter mobAdBannerAdapter = new JCMobadBannerAdapter(pActivity, mobAdInitAdapter);
        JCMobadSplashAdapter mobAdSplashAdapter = new JCMobadSplashAdapter(pActivity, mobAdInitAdapter);

        new ADBuilder.Builder(JCChannel.CHANNEL_MOBAD)
                .addPluginSDKAdapter(mobAdInitAdapter)
                .addPluginInterAdapter(mobAdInterAdapter)
                .addPluginSplashAdapter(mobAdSplashAdapter)
                .addPluginRewardVideoAdapter(mobAdRewardVideoAdapter)
                .addPluginBannerAdapter(mobAdBannerAdapter)
                .builder();
    }
}
