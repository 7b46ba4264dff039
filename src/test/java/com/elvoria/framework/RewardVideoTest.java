/*
 * Drives an area's fallback reward video through JCRewardVideoPluginAdapter and checks what the
 * game listener hears and which status the config entry takes. The first test registers the real
 * MobAd channel and plays a whole show on the main looper. The others put the stub Channel in the
 * adapter map, answer its recorded requests by hand with Agent objects, and fire show events
 * through the listener the agent carries. The test is both the game listener and the SDK init
 * listener, and it collects each callback as a string in heard.
 */
package com.elvoria.framework;

import android.app.Activity;
import android.os.Looper;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;
import com.elvoria.base.api.callback.ChannelRewardVideoEventListener;
import com.elvoria.base.api.callback.ChannelRewardVideoLoadListener;
import com.elvoria.base.api.callback.ChannelSDKNotifyInterface;
import com.elvoria.common.constants.ADStatus;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.framework.bean.RewardVideo;
import com.elvoria.framework.config.ADConfig;
import com.elvoria.framework.core.plugin.JCRewardVideoPluginAdapter;
import com.elvoria.framework.core.plugin.PluginRewardVideoAdapterManager;
import com.elvoria.framework.core.plugin.PluginSDKAdapterManager;
import com.elvoria.gameadapter.listener.JCRewardVideoListener;
import com.elvoria.platform.mobad.JCMobadAdHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An area's fallback reward video, as the game uses it: through the MobAd channel and its stand-in
 * SDK, then, for the rules, through a channel played by Channel and Agent below, whose requests and
 * show callbacks each test answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest implements JCRewardVideoListener, ChannelSDKNotifyInterface {
    /**
     * Stub channel: requestVideo only keeps the load listener, so nothing loads until a test
     * answers it, and requests.size() counts the loads the area asked for.
     */
    static class Channel extends PluginRewardVideoAdapter {
        /**
         * Read through isWork; false makes the area refuse to load.
         */
        boolean work = true;
        final List<ChannelRewardVideoLoadListener> requests = new ArrayList<>();

        @Override
        public boolean isWork() {
            return work;
        }

        @Override
        public void requestVideo(String adid, String waterfallId, String extParams, ChannelRewardVideoLoadListener l) {
            requests.add(l);
        }
    }

    static class Agent extends PluginRewardVideoAgent<Object> {
        boolean ready = true;
        int shows;

        Agent() {
            super(null);
            setAdid("mobad_rv_last");
            setJCChannel(JCChannel.CHANNEL_MOBAD);
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show() {
            shows++;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }

    private final Channel channel = new Channel();
    private final JCRewardVideoPluginAdapter area = new JCRewardVideoPluginAdapter("rv_mobad");
    /**
     * Comes from the ADConfig singleton, so its status carries across tests; setUp resets it to
     * FREE.
     */
    private final RewardVideo entry = ADConfig.getInstance().getLastRewardVideoByAreaId("rv_mobad");
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // The map is static, so this replaces whatever adapter is registered for MobAd with the
        // stub before each test.
        PluginRewardVideoAdapterManager.videoAdapterMap.put(JCChannel.CHANNEL_MOBAD, channel);
        entry.setAdStatus(ADStatus.FREE);
        area.setRewardVideoListener(this);
    }

    /** Answers the channel's last request with a ready agent, and shows it. */
    private ChannelRewardVideoEventListener loadedAndShown(Agent agent) {
        // Answers the newest request, which after a close or a show failure is the reload the area
        // asked for.
        channel.requests.get(channel.requests.size() - 1).sendChannelRequestSuccess(agent);
        area.showRewardVideo();
        // The listener the agent carries after the show; firing through it stands in for the
        // channel.
        return agent.mChannelRewardVideoEventListener;
    }

    private long logged(String text) {
        // Counts every captured log message containing the text since the test began, so an
        // expected 1 means exactly one such line.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void gameShowsTheAreasRewardVideoThroughMobAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKContext.getInstance().init(activity);
        // initSDK registers the real MobAd adapters, replacing the stub that setUp put in the map,
        // which is why this test hears real show events.
        JCMobadAdHelper.initSDK(activity);
        PluginSDKAdapterManager.sdkAdapterMap.get(JCChannel.CHANNEL_MOBAD)
                .startInitAdChannelSDK("{\"appid\":\"30001\",\"appsecret\":\"s3\"}", this);
        shadowOf(Looper.getMainLooper()).idle();
        area.loadRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(area.isRewardVideoReady());
        area.showRewardVideo();
        // Four seconds lets the delayed reward and close arrive after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // init ok comes from this test's init listener; the rest are game callbacks in arrival
        // order.
        assertEquals(Arrays.asList("init ok", "success", "end", "click", "reward true", "closed"), heard);
        // The close loaded the entry again.
        assertTrue(area.isRewardVideoReady());
    }

    @Test
    public void refusesAnAreaWithoutFallbackEntryOrWorkingChannelAdapter() {
        new JCRewardVideoPluginAdapter("rv_no_fallback").loadRewardVideo();
        assertEquals(1, logged("msg=后台该域未配置兜底激励视频"));
        // With no TopOn adapter registered, the rv_topon area finds none to load through.
        PluginRewardVideoAdapterManager.videoAdapterMap.remove(JCChannel.CHANNEL_TOPON);
        new JCRewardVideoPluginAdapter("rv_topon").loadRewardVideo();
        assertEquals(1, logged("msg=未加载到第三方激励视频适配器"));
        channel.work = false;
        area.loadRewardVideo();
        assertEquals(1, logged("msg=广告平台SDK未初始化"));
        // None of the three refusals reaches requestVideo, and the entry is never marked loading.
        assertEquals(0, channel.requests.size());
        assertEquals(ADStatus.FREE, entry.getAdStatus());
    }

    @Test
    public void ignoresALoadWhileLoadingOrShowingAndFreesTheEntryOnLoadFailure() {
        area.loadRewardVideo();
        // Ignored while the first request is pending, so requests still holds one listener.
        area.loadRewardVideo();
        // A failed load returns the entry to FREE, so the next load asks again as request index 1.
        channel.requests.get(0).sendChannelRequestFailure(channel, "5004", "no fill");
        assertEquals(ADStatus.FREE, entry.getAdStatus());
        area.loadRewardVideo();
        Agent agent = new Agent();
        loadedAndShown(agent).sendChannelShowSuccess(agent);
        // Ignored while SHOWING, which is why the request count stays at 2.
        area.loadRewardVideo();
        assertEquals(2, channel.requests.size());
        assertEquals(ADStatus.SHOWING, entry.getAdStatus());
    }

    @Test
    public void closeOrShowFailureFreesTheEntryAndLoadsItAgain() {
        area.loadRewardVideo();
        Agent agent = new Agent();
        ChannelRewardVideoEventListener events = loadedAndShown(agent);
        assertEquals(1, agent.shows);
        events.sendChannelShowSuccess(agent);
        events.sendChannelShowEnd(agent);
        events.sendChannelRewarded(agent, true);
        events.sendChannelClosed(agent, true);
        assertEquals(2, channel.requests.size());
        // Answers the second request with the same agent; its show failure triggers a third
        // request, leaving the entry LOADING.
        loadedAndShown(agent).sendChannelShowFailure(agent, "3", "broken");
        assertEquals(3, channel.requests.size());
        assertEquals(ADStatus.LOADING, entry.getAdStatus());
        // The failure was heard while the entry was still LOADED, so the game hears it before the
        // area starts the reload that makes it LOADING.
        assertEquals(Arrays.asList("success", "end", "reward true", "closed", "failure 3 LOADED"), heard);
    }

    @Test
    public void reportsTheClickOncePerShowWhileEachClickReachesTheGame() throws InterruptedException {
        area.loadRewardVideo();
        // The first show gets two clicks and the second gets one; after each close the area has
        // already requested again, so loadedAndShown has a fresh request to answer.
        for (int clicks : new int[] {2, 1}) {
            Agent agent = new Agent();
            ChannelRewardVideoEventListener events = loadedAndShown(agent);
            events.sendChannelShowSuccess(agent);
            for (int i = 0; i < clicks; i++) {
                events.sendChannelClick(agent);
            }
            events.sendChannelClosed(agent, true);
            // A show's session is named by the millisecond it began in.
            Thread.sleep(2);
        }
        // One click report per show, 2 in all, though the game heard each of the 3 clicks.
        assertEquals(2, logged("report click"));
        assertEquals(3, Collections.frequency(heard, "click"));
    }

    @Test
    public void dropsTheAgentOnceItStopsBeingReady() {
        area.loadRewardVideo();
        Agent agent = new Agent();
        channel.requests.get(0).sendChannelRequestSuccess(agent);
        assertTrue(area.isRewardVideoReady());
        agent.ready = false;
        assertFalse(area.isRewardVideoReady());
        agent.ready = true;
        // Ready again, but the area no longer holds the agent, so it stays not ready and
        // showRewardVideo never calls show.
        assertFalse(area.isRewardVideoReady());
        area.showRewardVideo();
        assertEquals(0, agent.shows);
    }

    @Override
    public void onShowVideoSuccess() {
        heard.add("success");
    }

    @Override
    public void onShowVideoFailure(String code, String msg) {
        // Records the entry status at the moment of the callback, which the failure test checks.
        heard.add("failure " + code + " " + entry.getAdStatus());
    }

    @Override
    public void onShowVideoEnd() {
        heard.add("end");
    }

    @Override
    public void onRewarded(boolean reward) {
        heard.add("reward " + reward);
    }

    @Override
    public void onVideoClosed() {
        heard.add("closed");
    }

    @Override
    public void onVideoClick() {
        heard.add("click");
    }

    @Override
    public void sendChannelSDKInitSuccessCallback(PluginSDKAdapter adapter) {
        heard.add("init ok");
    }

    @Override
    public void sendChannelSDKInitFailureCallback(String code, String msg) {
        heard.add("init fail " + code);
    }
}
