/*
 * SDKContext.init runs first, so the SDK has the main activity and application before the two ad
 * helpers and the channels start. Each channel's init adapter then reports back through this
 * activity's ChannelSDKNotifyInterface methods. A success builds a fresh
 * JCRewardVideoPluginAdapter and PrintingListener for that channel's area. The only state shared
 * across areas is the main-looper handler that re-checks readiness.
 */
package com.elvoria.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.callback.ChannelSDKNotifyInterface;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.framework.core.plugin.JCRewardVideoPluginAdapter;
import com.elvoria.framework.core.plugin.PluginSDKAdapterManager;
import com.elvoria.gameadapter.listener.JCRewardVideoListener;
import com.elvoria.platform.libtosdkpro.JCTosdkProAdHelper;
import com.elvoria.platform.mobad.JCMobadAdHelper;

/**
 * The example game's main activity, the one JC_GameMainActivity names. It starts the SDK as a game
 * does, then on each channel that starts, loads its area's reward video and shows it once ready,
 * printing what it hears.
 */
public class GameMainActivity extends Activity implements ChannelSDKNotifyInterface {
    /**
     * The same key JSON goes to every channel's startInitAdChannelSDK.
     */
    private static final String KEYS = "{\"appid\":\"example-app-id\",\"appsecret\":\"example-app-secret\"}";
    /**
     * Bound to the main looper, so the readiness re-checks run on the main thread whatever thread
     * the init callback came on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("game: " + getClass().getSimpleName() + " created, starting the SDK");
        SDKContext.getInstance().init(this);
        JCMobadAdHelper.initSDK(this);
        JCTosdkProAdHelper.initSDK(this);
        for (JCChannel channel : JCChannel.values()) {
            // Each JCChannel constant needs an adapter already in sdkAdapterMap, as
            // ADBuilder.Builder.builder puts there, before this loop runs.
            PluginSDKAdapterManager.sdkAdapterMap.get(channel).startInitAdChannelSDK(KEYS, this);
        }
    }

    @Override
    public void sendChannelSDKInitSuccessCallback(PluginSDKAdapter adapter) {
        // The area id is the channel name with an rv_ prefix, so CHANNEL_TOPON gives rv_topon and
        // each channel loads its own area.
        String areaId = "rv_" + adapter.getAdChannel().getChannelName();
        System.out.println("game: " + adapter.getAdChannel().getChannelName() + " init success, loading " + areaId);
        JCRewardVideoPluginAdapter rewardVideo = new JCRewardVideoPluginAdapter(areaId);
        rewardVideo.setRewardVideoListener(new PrintingListener(areaId));
        rewardVideo.loadRewardVideo();
        // The first readiness check runs synchronously inside this callback, right after the load
        // is asked for.
        showWhenReady(areaId, rewardVideo);
    }

    @Override
    public void sendChannelSDKInitFailureCallback(String code, String msg) {
        System.out.println("game: init failure " + code + " " + msg);
    }

    private void showWhenReady(final String areaId, final JCRewardVideoPluginAdapter rewardVideo) {
        if (rewardVideo.isRewardVideoReady()) {
            System.out.println("game: " + areaId + " ready, showing");
            rewardVideo.showRewardVideo();
        } else {
            // Not ready: check again 500 ms later, with no cap on attempts, so an area that never
            // loads keeps polling.
            mHandler.postDelayed(() -> showWhenReady(areaId, rewardVideo), 500);
        }
    }

    /**
     * Prefixes each event with its area id, so output from several channels' areas can be told
     * apart.
     */
    private static class PrintingListener implements JCRewardVideoListener {
        private final String mAreaId;

        PrintingListener(String areaId) {
            mAreaId = areaId;
        }

        private void print(String event) {
            System.out.println("game: " + mAreaId + " " + event);
        }

        @Override
        public void onShowVideoSuccess() {
            print("show success");
        }

        @Override
        public void onShowVideoFailure(String code, String msg) {
            print("show failure " + code + " " + msg);
        }

        @Override
        public void onShowVideoEnd() {
            print("end");
        }

        @Override
        public void onRewarded(boolean reward) {
            print("reward " + reward);
        }

        @Override
        public void onVideoClosed() {
            print("close");
        }

        @Override
        public void onVideoClick() {
            print("click");
        }
    }
}
