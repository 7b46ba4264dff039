/*
 * Test double for the framework side of the TopOn channel. start resets the helper, initializes it
 * against a fresh activity, and starts the channel's SDK adapter with this caller as the init
 * listener. Every load and event callback appends one line to log, with the adid where the
 * callback carries an agent. Loaded agents are kept by adid, so tests can fetch them, attach this
 * caller as their event listener and show them. idle and launch stand in for Android, running due
 * main-looper tasks and creating the activities the channel started.
 */
package com.elvoria.platform.libtosdkpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.*;
import com.elvoria.base.api.agent.*;
import com.elvoria.base.api.callback.*;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.framework.core.plugin.PluginSDKAdapterManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the framework: starts the TopOn channel as a game does, hands itself in as every listener,
 * and records what reaches it, with the adid of the agent it concerns.
 */
public class TosdkCaller implements ChannelSDKNotifyInterface, ChannelInterLoadAdListener, ChannelInterEventListener,
        ChannelRewardVideoLoadListener, ChannelRewardVideoEventListener, ChannelSplashEventListener,
        ChannelNativeLoadListener, ChannelNativeEventListener {
    /**
     * Static and replaced by each start, so launch only uses the latest test's activity.
     */
    public static Activity activity;
    public final List<String> log = new ArrayList<>();
    /**
     * Keyed by adid; a later load of the same adid replaces the earlier agent.
     */
    public final Map<String, Object> agents = new HashMap<>();

    public static TosdkCaller start(String params) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared before initSDK so each test starts the helper from the not-inited state.
        JCTosdkProAdHelper.isInited = false;
        SDKContext.getInstance().init(activity);
        JCTosdkProAdHelper.initSDK(activity);
        TosdkCaller caller = new TosdkCaller();
        // Its init outcome is already logged when the caller is returned, which is why every log
        // begins with init or init failed.
        PluginSDKAdapterManager.sdkAdapterMap.get(JCChannel.CHANNEL_TOPON).startInitAdChannelSDK(params, caller);
        return caller;
    }

    public static TosdkCaller start() {
        // These params carry an appsecret, so init succeeds.
        return start("{\"appid\":\"a1\",\"appsecret\":\"s1\"}");
    }

    public static void idle(long seconds) {
        // Runs main-looper tasks due within the given seconds; idle(0) runs only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Plays Android: creates the activity that the channel started. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
        // Robolectric records started intents without creating activities; this takes the next
        // recorded intent from the app, so each call consumes one and must follow the show that
        // started it.
        return Robolectric.buildActivity(cls, shadowOf(activity.getApplication()).getNextStartedActivity()).setup();
    }

    /**
     * Shared by the load success of every ad type.
     */
    private void loaded(String adid, Object agent) {
        agents.put(adid, agent);
        log.add("loaded " + adid);
    }

    @Override public void sendChannelSDKInitSuccessCallback(PluginSDKAdapter a) { log.add("init"); }
    @Override public void sendChannelSDKInitFailureCallback(String code, String msg) { log.add("init failed " + code); }

    @Override public void sendChannelRequestSuccess(PluginInterAgent a) { loaded(a.getAdid(), a); }
    @Override public void sendChannelRequestFailure(PluginInterAdapter a, String code, String msg) { log.add("failed " + code); }
    @Override public void sendChannelShowSuccess(PluginInterAgent a) { log.add("shown " + a.getAdid()); }
    @Override public void sendChannelShowFailure(PluginInterAgent a, String code, String msg) { log.add("show failed " + code); }
    @Override public void sendChannelShowInterVideoSuccess(PluginInterAgent a) { log.add("video " + a.getAdid()); }
    @Override public void sendChannelShowInterEnd(PluginInterAgent a) { log.add("end " + a.getAdid()); }
    @Override public void sendChannelClick(PluginInterAgent a) { log.add("click " + a.getAdid()); }
    @Override public void sendChannelClosed(PluginInterAgent a, boolean closed) { log.add("closed " + a.getAdid()); }

    @Override public void sendChannelRequestSuccess(PluginRewardVideoAgent a) { loaded(a.getAdid(), a); }
    @Override public void sendChannelRequestFailure(PluginRewardVideoAdapter a, String code, String msg) { log.add("failed " + code); }
    @Override public void sendChannelShowSuccess(PluginRewardVideoAgent a) { log.add("shown " + a.getAdid()); }
    @Override public void sendChannelShowFailure(PluginRewardVideoAgent a, String code, String msg) { log.add("show failed " + code); }
    @Override public void sendChannelShowEnd(PluginRewardVideoAgent a) { log.add("end " + a.getAdid()); }
    @Override public void sendChannelRewarded(PluginRewardVideoAgent a, boolean reward) { log.add("reward " + a.getAdid()); }
    @Override public void sendChannelClosed(PluginRewardVideoAgent a, boolean closed) { log.add("closed " + a.getAdid()); }
    @Override public void sendChannelClick(PluginRewardVideoAgent a) { log.add("click " + a.getAdid()); }

    /**
     * Splash callbacks carry the adapter, not an agent, so their lines name no adid.
     */
    @Override public void sendChannelShowSuccess(PluginSplashAdapter a) { log.add("shown"); }
    @Override public void sendChannelShowFailure(PluginSplashAdapter a, String code, String msg) { log.add("show failed " + code); }
    @Override public void sendChannelClick(PluginSplashAdapter a) { log.add("click"); }
    @Override public void sendChannelClose(PluginSplashAdapter a) { log.add("closed"); }

    @Override public void sendChannelRequestSuccess(PluginNativeAgent a) { loaded(a.getAdid(), a); }
    @Override public void sendChannelRequestFailure(PluginNativeAdapter a, String code, String msg) { log.add("failed " + code); }
    @Override public void sendChannelShowSuccess(PluginNativeAgent a) { log.add("shown " + a.getAdid()); }
    @Override public void sendChannelShowFailure(PluginNativeAgent a, String code, String msg) { log.add("show failed " + code); }
}
