package com.elvoria.platform.libtosdkpro.rewardvideo;

import static com.elvoria.base.api.JCChannel.CHANNEL_TOPON;
import static com.elvoria.platform.libtosdkpro.TosdkCaller.*;
import static org.junit.Assert.*;

import com.elvoria.base.api.agent.PluginRewardVideoAgent;
import com.elvoria.framework.core.plugin.PluginRewardVideoAdapterManager;
import com.elvoria.platform.libtosdkpro.TosdkCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JCTosdkRewardVideoTest {
    private final TosdkCaller caller = start();

    private PluginRewardVideoAgent<?> load(String adid) {
        PluginRewardVideoAdapterManager.videoAdapterMap.get(CHANNEL_TOPON).requestVideo(adid, "w1", "", caller);
        idle(0);
        return (PluginRewardVideoAgent<?>) caller.agents.get(adid);
    }

    /** Shows the agent (7) and, playing Android, creates the bearer that this opens. */
    private ActivityController<JCTosdkRewardVideoBearerActivity> show(PluginRewardVideoAgent<?> agent) {
        agent.setChannelRewardVideoEventListener(caller);
        agent.show();
        idle(0);
        return launch(JCTosdkRewardVideoBearerActivity.class);
    }

    /**
     * Load (5) answers 32 with an agent; its show opens the bearer; 34, 36, 38, 39 and 37
     * reach the agent's listener. The SDK's close comes first; the 50 s fallback adds none.
     */
    @Test
    public void loadsAndShowsAcrossProcesses() {
        ActivityController<JCTosdkRewardVideoBearerActivity> bearer = show(load("r1"));
        idle(60);
        assertEquals("[init, loaded r1, shown r1, end r1, reward r1, click r1, closed r1]", caller.log.toString());
        assertTrue(bearer.get().isFinishing());
    }

    /** The bearer destroyed mid-play, the SDK never closes: the fallback's close, once, 50 s after play start. */
    @Test
    public void closesOnceByFallback() {
        show(load("r2")).pause().stop().destroy();
        idle(49);
        assertEquals("[init, loaded r2, shown r2]", caller.log.toString());
        idle(60);
        assertEquals("[init, loaded r2, shown r2, closed r2]", caller.log.toString());
    }

    /**
     * An empty adid (20041); the SDK's load failure (33, its code); an agent whose adid the ad
     * process never loaded, as after that process restarted (35, then the bearer closes); the
     * SDK's play failure for an ad that failed to load (35, its code, then the bearer closes).
     */
    @Test
    public void reportsFailures() {
        load("");
        load(" ");
        ActivityController<JCTosdkRewardVideoBearerActivity> bearer = show(new JCTosdkLocalRewardVideoAgent("r3", "r3", "", CHANNEL_TOPON));
        ActivityController<JCTosdkRewardVideoBearerActivity> unloaded = show(new JCTosdkLocalRewardVideoAgent(" ", " ", "", CHANNEL_TOPON));
        idle(0);
        assertEquals("[init, failed 20041, failed 3001, show failed 10001, show failed 3002]", caller.log.toString());
        assertTrue(bearer.get().isFinishing() && unloaded.get().isFinishing());
    }
}
