package com.elvoria.platform.libtosdkpro.expressnative;

import static com.elvoria.base.api.JCChannel.CHANNEL_TOPON;
import static com.elvoria.platform.libtosdkpro.TosdkCaller.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import com.elvoria.base.api.adapter.PluginNativeAdapter;
import com.elvoria.base.api.agent.PluginNativeAgent;
import com.elvoria.common.aidl.RemoteNativeViewSaver;
import com.elvoria.framework.core.plugin.PluginNativeAdapterManager;
import com.elvoria.platform.libtosdkpro.TosdkCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JCTosdkNativeTest {
    private final TosdkCaller caller = start();
    private final PluginNativeAdapter adapter = PluginNativeAdapterManager.Companion.getNativeAdapterMap().get(CHANNEL_TOPON);

    private PluginNativeAgent<?> agent(String adid) {
        PluginNativeAgent<?> agent = (PluginNativeAgent<?>) caller.agents.get(adid);
        agent.mChannelNativeEventListener = caller;
        return agent;
    }

    /**
     * Request (9) answers 41 with an agent holding the areaId; its render (81) draws the ad
     * into the parent saved for that areaId and reports shown (49). A new request for the ad id
     * from another area loads an agent for that area.
     */
    @Test
    public void loadsAndRendersAcrossProcesses() {
        adapter.requestNativeAd("n1", "{\"areaId\":\"x1\",\"width\":300,\"height\":100}", "", caller);
        idle(0);
        agent("n1").render();
        idle(0);
        assertEquals("[init, loaded n1, shown n1]", caller.log.toString());
        ViewGroup adView = (ViewGroup) RemoteNativeViewSaver.getRemoteNativeContent("x1").getChildAt(0);
        assertEquals("Ad of n1", ((TextView) adView.getChildAt(0)).getText().toString());
        adapter.requestNativeAd("n1", "{\"areaId\":\"x5\",\"width\":300,\"height\":100}", "", caller);
        idle(0);
        agent("n1").render();
        idle(0);
        assertEquals(1, RemoteNativeViewSaver.getRemoteNativeContent("x5").getChildCount());
    }

    /**
     * Load failures: an empty adid (10001), size <= 0 (100002), the SDK's (48, its code). Render
     * failures (50): no parent saved (no areaId asked for), no loaded ad (a new request for it
     * still loading).
     */
    @Test
    public void reportsFailures() {
        String params = "{\"areaId\":\"x2\",\"width\":300,\"height\":100}";
        adapter.requestNativeAd("", params, "", caller);
        adapter.requestNativeAd("n2", "{\"areaId\":\"x2\",\"width\":0,\"height\":100}", "", caller);
        adapter.requestNativeAd(" ", params, "", caller);
        adapter.requestNativeAd("n3", "{\"width\":300,\"height\":100}", "", caller);
        adapter.requestNativeAd("n4", params, "", caller);
        idle(0);
        agent("n3").render();
        PluginNativeAgent<?> n4 = agent("n4");
        adapter.requestNativeAd("n4", params, "", caller);
        n4.render();
        idle(0);
        assertEquals("[init, failed 10001, failed 100002, failed 3001, loaded n3, loaded n4, show failed 10001, show failed 10002, loaded n4]", caller.log.toString());
    }
}
