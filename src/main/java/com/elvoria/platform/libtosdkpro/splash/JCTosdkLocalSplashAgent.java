/*
 * Wraps a shown remote splash ad as a PluginSplashAgent whose agent value is the ad id. The
 * constructor records the ad id and channel, stores the adapter registered under CHANNEL_TOPON in
 * a static field, and registers a LocalClient callback whose handlers do nothing. isReady always
 * reports true, and show sends the agent value under message code 1.
 */
package com.elvoria.platform.libtosdkpro.splash;

import android.app.Activity;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginSplashAdapter;
import com.elvoria.base.api.agent.PluginSplashAgent;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteMessage;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.framework.core.plugin.PluginSplashAdapterManager;

public class JCTosdkLocalSplashAgent extends PluginSplashAgent<String> {

    /**
     * Static, so each new agent overwrites this value for every instance.
     */
    private static PluginSplashAdapter adapter;
    protected JCTosdkLocalSplashAgent(String pAgent, String adid, String waterfallId, JCChannel channel) {
        super(pAgent);
        setAdid(adid);
        setJCChannel(channel);
        adapter = PluginSplashAdapterManager.Companion.getSplashAdapterMap().get(JCChannel.CHANNEL_TOPON);
        LocalClient.Callback localClientCallback = new LocalClient.Callback() {

            @Override
            public void onReceiveWhat(int what) throws Exception {

            }

            @Override
            public void onReceiveMsg(ClientMessage msg) throws Exception {

            }
        };
        LocalClient.registerCallback(localClientCallback);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void show(Activity activity, String info) {
        // mAgent is the pAgent passed to the constructor, which the local adapter sets to the ad
        // id.
        LocalClient.sendMessage(SDKContext.getInstance().getContext(), new RemoteMessage(1, mAgent));
    }

}
