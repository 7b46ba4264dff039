package com.elvoria.platform.libtosdkpro.splash;

import static com.elvoria.base.api.JCChannel.CHANNEL_TOPON;
import static com.elvoria.platform.libtosdkpro.TosdkCaller.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.elvoria.R;
import com.elvoria.base.api.adapter.PluginSplashAdapter;
import com.elvoria.framework.core.plugin.PluginSplashAdapterManager;
import com.elvoria.platform.libtosdkpro.TosdkCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JCTosdkSplashTest {
    private final TosdkCaller caller = start();
    private final PluginSplashAdapter adapter = PluginSplashAdapterManager.Companion.getSplashAdapterMap().get(CHANNEL_TOPON);

    /**
     * showSplash (1) loads, then the remote splash activity shows the ad in its container;
     * 51, 101 and the close (16, once the dismissed activity is destroyed) reach the listener of
     * the adid shown last, for each of two splashes in turn.
     */
    @Test
    public void showsAcrossProcesses() {
        TosdkCaller[] listeners = {caller, new TosdkCaller()};
        for (int i = 0; i < listeners.length; i++) {
            adapter.showSplash("s" + i, "{}", "", listeners[i]);
            idle(0);
            ActivityController<JCTosdkRemoteSplashActivity> splash = launch(JCTosdkRemoteSplashActivity.class);
            idle(0);
            assertEquals(1, ((ViewGroup) splash.get().findViewById(R.id.jc_tosdk_splash_ad_container)).getChildCount());
            assertTrue(splash.get().isFinishing());
            splash.pause().stop().destroy();
            idle(0);
        }
        assertEquals("[init, shown, click, closed]", caller.log.toString());
        assertEquals("[shown, click, closed]", listeners[1].log.toString());
    }

    /** An empty adid (10001) and the SDK's no-ad (52, its code). */
    @Test
    public void reportsFailures() {
        adapter.showSplash("", "{}", "", caller);
        adapter.showSplash(" ", "{}", "", caller);
        idle(0);
        assertEquals("[init, show failed 10001, show failed 3001]", caller.log.toString());
    }
}
