/*
 * Checks that starting the TopOn helper registers the four local ad adapters and the init adapter
 * under CHANNEL_TOPON. It also checks that the ad adapters work only between a successful init and
 * exit.
 */
package com.elvoria.platform.libtosdkpro;

import static com.elvoria.base.api.JCChannel.CHANNEL_TOPON;
import static org.junit.Assert.*;

import com.elvoria.base.api.adapter.*;
import com.elvoria.framework.core.plugin.*;
import com.elvoria.platform.libtosdkpro.expressnative.JCTosdkLocalNativeAdapter;
import com.elvoria.platform.libtosdkpro.inter.JCTosdkLocalInterAdapter;
import com.elvoria.platform.libtosdkpro.rewardvideo.JCTosdkLocalRewardVideoAdapter;
import com.elvoria.platform.libtosdkpro.splash.JCTosdkLocalSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JCTosdkProAdHelperTest {

    /** The four local adapters under CHANNEL_TOPON, working only while the channel's init has succeeded. */
    @Test
    public void registersAdaptersThatWorkOnceInited() {
        // start's params lack an appsecret, so its init fails with -1 and nothing works yet.
        TosdkCaller caller = TosdkCaller.start("{\"appid\":\"a1\"}");
        PluginSDKAdapter sdk = PluginSDKAdapterManager.sdkAdapterMap.get(CHANNEL_TOPON);
        PluginInterAdapter inter = PluginInterAdapterManager.interAdapterMap.get(CHANNEL_TOPON);
        PluginRewardVideoAdapter video = PluginRewardVideoAdapterManager.videoAdapterMap.get(CHANNEL_TOPON);
        PluginNativeAdapter nativeAd = PluginNativeAdapterManager.Companion.getNativeAdapterMap().get(CHANNEL_TOPON);
        assertTrue(inter instanceof JCTosdkLocalInterAdapter && video instanceof JCTosdkLocalRewardVideoAdapter
                && nativeAd instanceof JCTosdkLocalNativeAdapter && sdk instanceof JCTosdkProInitAdapter
                && PluginSplashAdapterManager.Companion.getSplashAdapterMap().get(CHANNEL_TOPON) instanceof JCTosdkLocalSplashAdapter);
        assertFalse(sdk.isWork() || inter.isWork() || video.isWork() || nativeAd.isWork());
        // The same adapter given a secret succeeds, and every ad adapter then reports working.
        sdk.startInitAdChannelSDK("{\"appid\":\"a1\",\"appsecret\":\"s1\"}", caller);
        assertTrue(sdk.isWork() && inter.isWork() && video.isWork() && nativeAd.isWork());
        // Exiting the game stops the adapters working again.
        sdk.adChannelExitGame();
        assertFalse(inter.isWork());
        // The caller's log keeps both init outcomes in order: the failure from start, then the
        // success.
        assertEquals("[init failed -1, init]", caller.log.toString());
    }
}
