package com.elvoria.platform.libtosdkpro.inter;

import static com.elvoria.base.api.JCChannel.CHANNEL_TOPON;
import static com.elvoria.platform.libtosdkpro.TosdkCaller.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.elvoria.base.api.adapter.PluginInterAdapter;
import com.elvoria.base.api.agent.PluginInterAgent;
import com.elvoria.framework.core.plugin.PluginInterAdapterManager;
import com.elvoria.platform.libtosdkpro.TosdkCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JCTosdkInterTest {
    private final TosdkCaller caller = start();
    private final PluginInterAdapter adapter = PluginInterAdapterManager.interAdapterMap.get(CHANNEL_TOPON);

    /** Shows the agent (2) and, playing Android, creates the bearer that this opens. */
    private JCTosdkInterBearerActivity show(PluginInterAgent<?> agent) {
        agent.show();
        idle(0);
        JCTosdkInterBearerActivity bearer = launch(JCTosdkInterBearerActivity.class).get();
        idle(0);
        return bearer;
    }

    /**
     * Load (4) answers 20 with an agent; its show opens the bearer, which shows the ad; 23,
     * 24, 25, 22 and 17 reach that agent's listener and no other adid's; close finishes the bearer.
     */
    @Test
    public void loadsAndShowsAcrossProcesses() {
        adapter.requestInterAd("i1", "w1", "", caller);
        adapter.requestInterAd("i2", "w1", "", caller);
        idle(0);
        for (Object agent : caller.agents.values()) {
            ((PluginInterAgent<?>) agent).mChannelInterEventListener = caller;
        }
        assertTrue(show((PluginInterAgent<?>) caller.agents.get("i1")).isFinishing());
        assertEquals("[init, loaded i1, loaded i2, shown i1, video i1, end i1, click i1, closed i1]", caller.log.toString());
    }

    /**
     * An empty adid (20041); the SDK's load failure (21, its code); an agent whose adid the ad
     * process never loaded, as after that process restarted (40, then the bearer closes).
     */
    @Test
    public void reportsFailures() {
        adapter.requestInterAd("", "w1", "", caller);
        adapter.requestInterAd(" ", "w1", "", caller);
        idle(0);
        PluginInterAgent<String> agent = new JCTosdkLocalInterAgent("i3", "i3", "", CHANNEL_TOPON);
        agent.mChannelInterEventListener = caller;
        assertTrue(show(agent).isFinishing());
        assertEquals("[init, failed 20041, failed 3001, show failed 10001]", caller.log.toString());
    }

    /** A load asked from an activity finishes that activity when it ends, each time for an adid. */
    @Test
    public void loadFromAnActivityFinishesIt() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        JCTosdkRemoteInterAdapter.requestInterAd(first, "i4");
        idle(0);
        JCTosdkRemoteInterAdapter.requestInterAd(second, "i4");
        idle(0);
        assertTrue(first.isFinishing() && second.isFinishing());
    }
}
