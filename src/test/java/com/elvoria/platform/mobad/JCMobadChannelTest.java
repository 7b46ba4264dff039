/*
 * Drives the MobAd channel through the adapters its helper registers in the static plugin
 * managers, with this test as every init, load and event listener. Each callback goes through on,
 * which appends an event name, adds the source object to a set and remembers it as last. check
 * then asserts the names and that one source produced them all, and clears both. Load successes
 * attach this test to the new agent unless attach is false, so later show events reach the same
 * recorder. Delayed SDK events run when the main looper is idled.
 */
package com.elvoria.platform.mobad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginBannerAdapter;
import com.elvoria.base.api.adapter.PluginInterAdapter;
import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.adapter.PluginSplashAdapter;
import com.elvoria.base.api.agent.PluginBannerAgent;
import com.elvoria.base.api.agent.PluginInterAgent;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;
import com.elvoria.base.api.callback.*;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.framework.core.plugin.*;

import java.time.Duration;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The MobAd channel as the framework drives it: this test hands its listeners to the adapters the
 * managers hold, records each event's name and source, and answers a load by listening to the
 * agent's events (unless attach is off).
 */
@RunWith(RobolectricTestRunner.class)
public class JCMobadChannelTest implements ChannelSDKNotifyInterface, ChannelInterLoadAdListener,
        ChannelInterEventListener, ChannelRewardVideoLoadListener, ChannelRewardVideoEventListener,
        ChannelBannerLoadListener, ChannelBannerEventListener, ChannelSplashEventListener {
    private static final JCChannel MOBAD = JCChannel.CHANNEL_MOBAD;
    /**
     * Params carrying both appid and appsecret, the init that succeeds.
     */
    private static final String OK = "{\"appid\":\"30001\",\"appsecret\":\"s3\"}";
    private final List<String> events = new ArrayList<>();
    /**
     * A set, so repeated events from one object count once, and events from two objects make check
     * fail.
     */
    private final Set<Object> sources = new HashSet<>();
    /**
     * The newest source, which tests read after a load to get the new agent.
     */
    private Object last;
    /**
     * When false, load successes leave the agent without a listener.
     */
    private boolean attach = true;

    @Before
    public void startGame() {
        // Each test starts the helper on a new activity, so the adapter maps hold its adapters
        // before the test body runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKContext.getInstance().init(activity);
        JCMobadAdHelper.initSDK(activity);
    }

    @Test
    public void startRegistersEveryAdapterAndInitsTheSdks() {
        PluginSDKAdapter sdk = PluginSDKAdapterManager.sdkAdapterMap.get(MOBAD);
        assertTrue(sdk instanceof JCMobadInitAdapter && inter() instanceof JCMobadInterAdapter
                && video() instanceof JCMobadRewardVideoAdapter && banner() instanceof JCMobadBannerAdapter
                && splash() instanceof JCMobadSplashAdapter);
        // Every ad adapter returns the one SDK adapter that the manager holds.
        for (PluginSDKAdapter s : Arrays.asList(inter().getSDKAdapter(), video().getSDKAdapter(),
                banner().getSDKAdapter(), splash().getSDKAdapter())) {
            assertSame(sdk, s);
        }
        start(OK);
        check(sdk, "init ok");
        assertTrue(sdk.isWork() && inter().isWork() && video().isWork() && banner().isWork()
                && ((JCMobadSplashAdapter) splash()).isWork());
    }

    @Test
    public void initWithoutIdOrSecretFailsAndAdsThenFailInTheSdk() {
        // Set first so the assertion below shows that a failed init clears it.
        JCMobadAdHelper.isWork = true;
        start("{\"appid\":\"\",\"appsecret\":\"s3\"}");
        start("{\"appid\":\"30001\",\"appsecret\":\"\"}");
        start("{\"appid\":\"30001\"}");
        // Each of the three params lacks appid or appsecret and fails with -1; the init failure
        // callback has no source, hence null.
        check(null, "init fail -1", "init fail -1", "init fail -1");
        assertFalse(JCMobadAdHelper.isWork);
        // With the helper not working, every ad type still asks the SDK and fails with 1001, which
        // arrives only after idling.
        inter().requestInterAd("inter-1", "wf", null, this);
        idle();
        check(inter(), "fail 1001");
        video().requestVideo("rv-1", "wf", null, this);
        idle();
        check(video(), "fail 1001");
        banner().requestBannerAd("banner-1", null, null, this);
        idle();
        check(banner(), "fail 1001");
        splash().showSplash("splash-1", null, null, this);
        idle();
        check(splash(), "fail 1001");
    }

    @Test
    public void emptyAdidFailsAtOnceWithEachAdaptersCode() {
        // No idle between request and check: an empty adid fails synchronously, inter with 4001,
        // video with 20041, banner and splash with 10001.
        started();
        inter().requestInterAd("", "wf", null, this);
        check(inter(), "fail 4001");
        video().requestVideo("", "wf", null, this);
        check(video(), "fail 20041");
        banner().requestBannerAd("", null, null, this);
        check(banner(), "fail 10001");
        splash().showSplash("", null, null, this);
        check(splash(), "fail 10001");
    }

    /** An earlier interstitial, loaded too, stays ready when the later one is shown. */
    @Test
    public void interLoadsAndPlaysThroughToItsAgentsListener() {
        started();
        inter().requestInterAd("inter-0", "wf", null, this);
        idle();
        // last is the agent just loaded; keeping it lets the test check that the later show leaves
        // it unaffected.
        PluginInterAgent earlier = (PluginInterAgent) last;
        check(earlier, "ready");
        inter().requestInterAd("inter-1", "wf", null, this);
        idle();
        PluginInterAgent agent = (PluginInterAgent) last;
        check(agent, "ready");
        assertTrue(agent.isReady());
        agent.show();
        idle();
        // One show runs the SDK's whole sequence; no video or end events are sent for this
        // interstitial.
        check(agent, "show", "click", "close");
        // After its close the shown agent is no longer ready, while the earlier one still is.
        assertFalse(agent.isReady());
        assertTrue(earlier.isReady());
    }

    @Test
    public void rewardVideoHoldsTheRewardUntilTheLandingPageCloses() {
        started();
        video().requestVideo("rv-1", "wf", null, this);
        idle();
        PluginRewardVideoAgent agent = (PluginRewardVideoAgent) last;
        check(agent, "ready");
        agent.show();
        idle();
        // Right after the show only show, end and click have arrived; reward and close follow once
        // three seconds have passed.
        check(agent, "show", "end", "click");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        check(agent, "reward", "close");
    }

    /** Watched to the end and closed without the landing page: the reward comes with the close. */
    @Test
    public void rewardVideoClosedWithoutTheLandingPageStillRewards() {
        // Built directly with this test as load listener, skipping init and the adapter's request.
        JCMobadRewardVideoCreate video = new JCMobadRewardVideoCreate("rv-2", "wf", this, video());
        video.setAD(null);
        // The SDK's load success, which hands this test a ready agent through
        // sendChannelRequestSuccess.
        video.onAdSuccess();
        PluginRewardVideoAgent agent = (PluginRewardVideoAgent) last;
        check(agent, "ready");
        video.onVideoPlayComplete();
        video.onReward();
        // Closed without a click, reward and close are still delivered, in order after end.
        video.onVideoPlayClose(0L);
        check(agent, "end", "reward", "close");
    }

    @Test
    public void bannerLoadsToAnAgentThatShowsIsClickedAndCloses() {
        started();
        banner().requestBannerAd("banner-1", null, null, this);
        idle();
        // A banner load produces a JCMobadBannerAgent, which then runs show, click and close on
        // its own during the idle.
        assertTrue(last instanceof JCMobadBannerAgent);
        check(last, "ready", "show", "click", "close");
    }

    @Test
    public void splashShowsAndReportsWithItsAdapter() {
        started();
        splash().showSplash("splash-1", null, null, this);
        idle();
        // Splash events come from the adapter itself rather than from an agent.
        check(splash(), "show", "click", "close");
    }

    @Test
    public void eventsWithNoListenerSetAreDropped() {
        started();
        // Later load successes set a null event listener on the agent.
        attach = false;
        inter().requestInterAd("inter-1", "wf", null, this);
        idle();
        ((PluginInterAgent) last).show();
        video().requestVideo("rv-1", "wf", null, this);
        idle();
        ((PluginRewardVideoAgent) last).show();
        // Banner and splash get a null listener directly, so even their load results are dropped.
        banner().requestBannerAd("banner-1", null, null, null);
        splash().showSplash("splash-1", null, null, null);
        // Three seconds covers the delayed reward video events, so the two ready events are shown
        // to be all that arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("ready", "ready"), events);
    }

    /**
     * Looks the adapter up in the static map on each call, so it returns whatever the helper
     * registered last.
     */
    private static PluginInterAdapter inter() {
        return PluginInterAdapterManager.interAdapterMap.get(MOBAD);
    }

    private static PluginRewardVideoAdapter video() {
        return PluginRewardVideoAdapterManager.videoAdapterMap.get(MOBAD);
    }

    private static PluginBannerAdapter banner() {
        return PluginBannerAdapterManager.bannerAdapterMap.get(MOBAD);
    }

    private static PluginSplashAdapter splash() {
        return PluginSplashAdapterManager.Companion.getSplashAdapterMap().get(MOBAD);
    }

    private static void idle() {
        // Runs only tasks already due; events the SDK delays need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(String json) {
        PluginSDKAdapterManager.sdkAdapterMap.get(MOBAD).startInitAdChannelSDK(json, this);
        // Idles so any init callback posted to the main looper has arrived before the caller
        // checks.
        idle();
    }

    private void started() {
        start(OK);
        // Asserts the init succeeded and clears it, so each test's checks see only its own events.
        check(PluginSDKAdapterManager.sdkAdapterMap.get(MOBAD), "init ok");
    }

    /** Asserts the events so far, all from one source, and forgets them. */
    private void check(Object source, String... names) {
        // Called with no names it fails, since the sources set would be empty rather than a
        // singleton.
        assertEquals(Arrays.asList(names), events);
        assertEquals(Collections.singleton(source), sources);
        events.clear();
        sources.clear();
    }

    private void on(Object source, String name) {
        events.add(name);
        sources.add(source);
        // Overwritten by every event, so read it right after the load, before shows add newer
        // sources.
        last = source;
    }

    @Override
    public void sendChannelSDKInitSuccessCallback(PluginSDKAdapter a) {
        on(a, "init ok");
    }

    @Override
    public void sendChannelSDKInitFailureCallback(String code, String msg) {
        // No adapter is passed on failure, so these events are recorded with a null source.
        on(null, "init fail " + code);
    }

    @Override
    public void sendChannelRequestSuccess(PluginInterAgent a) {
        // Interstitial and banner agents take the listener as a field; the reward video agent
        // takes it through a setter.
        a.mChannelInterEventListener = attach ? this : null;
        on(a, "ready");
    }

    @Override
    public void sendChannelRequestFailure(PluginInterAdapter a, String code, String msg) {
        on(a, "fail " + code);
    }

    @Override
    public void sendChannelShowSuccess(PluginInterAgent a) {
        on(a, "show");
    }

    @Override
    public void sendChannelShowFailure(PluginInterAgent a, String code, String msg) {
        on(a, "show fail " + code);
    }

    @Override
    public void sendChannelShowInterVideoSuccess(PluginInterAgent a) {
        on(a, "video");
    }

    @Override
    public void sendChannelShowInterEnd(PluginInterAgent a) {
        on(a, "end");
    }

    @Override
    public void sendChannelClick(PluginInterAgent a) {
        on(a, "click");
    }

    @Override
    public void sendChannelClosed(PluginInterAgent a, boolean closed) {
        on(a, "close");
    }

    @Override
    public void sendChannelRequestSuccess(PluginRewardVideoAgent a) {
        a.setChannelRewardVideoEventListener(attach ? this : null);
        on(a, "ready");
    }

    @Override
    public void sendChannelRequestFailure(PluginRewardVideoAdapter a, String code, String msg) {
        on(a, "fail " + code);
    }

    @Override
    public void sendChannelShowSuccess(PluginRewardVideoAgent a) {
        on(a, "show");
    }

    @Override
    public void sendChannelShowFailure(PluginRewardVideoAgent a, String code, String msg) {
        on(a, "show fail " + code);
    }

    @Override
    public void sendChannelShowEnd(PluginRewardVideoAgent a) {
        on(a, "end");
    }

    @Override
    public void sendChannelRewarded(PluginRewardVideoAgent a, boolean reward) {
        on(a, "reward");
    }

    @Override
    public void sendChannelClosed(PluginRewardVideoAgent a, boolean closed) {
        on(a, "close");
    }

    @Override
    public void sendChannelClick(PluginRewardVideoAgent a) {
        on(a, "click");
    }

    @Override
    public void sendChannelRequestBannerSuccess(PluginBannerAgent a) {
        a.mChannelBannerEventListener = attach ? this : null;
        on(a, "ready");
    }

    @Override
    public void sendChannelRequestBannerFailure(PluginBannerAdapter a, String code, String msg) {
        on(a, "fail " + code);
    }

    @Override
    public void sendChannelShowBannerSuccess(PluginBannerAgent a) {
        on(a, "show");
    }

    @Override
    public void sendChannelClick(PluginBannerAgent a) {
        on(a, "click");
    }

    @Override
    public void sendChannelClose(PluginBannerAgent a) {
        on(a, "close");
    }

    @Override
    public void sendChannelShowSuccess(PluginSplashAdapter a) {
        on(a, "show");
    }

    @Override
    public void sendChannelShowFailure(PluginSplashAdapter a, String code, String msg) {
        on(a, "fail " + code);
    }

    @Override
    public void sendChannelClick(PluginSplashAdapter a) {
        on(a, "click");
    }

    @Override
    public void sendChannelClose(PluginSplashAdapter a) {
        on(a, "close");
    }
}
