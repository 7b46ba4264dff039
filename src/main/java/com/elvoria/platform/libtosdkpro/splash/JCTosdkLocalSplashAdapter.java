/*
 * Forwards splash-ad requests from the host process to a remote process and turns the replies back
 * into channel listener events. showSplash stores the caller's listener in a static map keyed by
 * ad id, registers the shared callback with LocalClient, and sends message code 1 carrying adid,
 * serverExtras and localExtras as JSON. The callback receives codes 51, 52 and 101 as JSON
 * messages whose "adid" selects the listener, and a bare code 16 that reports the close and
 * unregisters the callback. The close uses the ad id remembered from the last JSON message, so one
 * of those codes must arrive before 16.
 */
package com.elvoria.platform.libtosdkpro.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.adapter.PluginSplashAdapter;
import com.elvoria.base.api.callback.ChannelSplashEventListener;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteMessage;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.framework.core.plugin.PluginSplashAdapterManager;
import com.elvoria.platform.libtosdkpro.JCTosdkProAdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkLocalSplashAdapter extends PluginSplashAdapter {

    /**
     * Public and static, so all adapter instances share one listener per ad id, and a second
     * showSplash with the same id replaces the earlier listener.
     */
    public static final Map<String, ChannelSplashEventListener> ChannelSplashEventListeners = new HashMap<>();

    public JCTosdkLocalSplashAdapter(Activity pActivity, PluginSDKAdapter pluginSDKAdapter) {
        init(pluginSDKAdapter);
    }

    /**
     * Loading happens in the remote process as part of showing, so nothing is loaded locally.
     */
    @Override
    protected void loadSplashAd() {

    }

    @Override
    protected boolean isWork() {
        // The adapter counts as usable only once the helper's isInited flag is set.
        return JCTosdkProAdHelper.isInited;
    }

    @Override
    public void showSplash(final String adid, String serverExtras, String localExtras, ChannelSplashEventListener pChannelSplashEventListener) {

        // An empty id with a listener present fails at once with code 10001, without contacting
        // the remote process.
        if (TextUtils.isEmpty(adid) && pChannelSplashEventListener != null) {
            pChannelSplashEventListener.sendChannelShowFailure(this, "10001", "Topon Splash adid is empty.");
            return;
        }

        ChannelSplashEventListeners.put(adid, pChannelSplashEventListener);
        // Registered before sending so that replies from the remote process reach the callback;
        // the callback unregisters itself when code 16 arrives.
        LocalClient.registerCallback(mLocalClientCallback);
        try {
            JSONObject params = new JSONObject();
            params.put("adid", adid);
            params.put("serverExtras", serverExtras);
            params.put("localExtras", localExtras);
            // 1: ask the remote process to load and show the splash ad
            LocalClient.sendMessage(SDKContext.getInstance().getContext(), new RemoteMessage(1, params.toString()));
        } catch (JSONException e) {
            // On a JSON error no message is sent, so the listener gets no further event for this
            // request.
            e.printStackTrace();
        }
    }

    /**
     * One callback instance per adapter; its adid field carries state from the event messages over
     * to the close notification.
     */
    private final LocalClient.Callback mLocalClientCallback = new LocalClient.Callback() {

        // Set by each 51, 52 or 101 message and read when code 16 arrives, so the close goes to
        // the listener of the most recently reported ad.
        String adid;

        @Override
        public void onReceiveWhat(int what) throws Exception {
            // 16: the remote splash activity was destroyed
            if (what == 16) {
                // The close is reported with the adapter registered for this channel in the
                // manager's map, not necessarily this instance.
                PluginSplashAdapter adapter = PluginSplashAdapterManager.Companion.getSplashAdapterMap().get(getSDKAdapter().getAdChannel());
                ChannelSplashEventListener loadListener = ChannelSplashEventListeners.get(adid);
                loadListener.sendChannelClose(adapter);
                // After this, messages are ignored until the next showSplash registers the
                // callback again.
                LocalClient.unregisterCallback(this);
            }
        }

        @Override
        public void onReceiveMsg(ClientMessage msg) throws Exception {
            // Looked up once per message so each event is reported with the channel's registered
            // adapter.
            PluginSplashAdapter adapter = PluginSplashAdapterManager.Companion.getSplashAdapterMap().get(getSDKAdapter().getAdChannel());

            try {
                String result = msg.msg;
                JSONObject jsonObject = new JSONObject(result);
                // 51: shown, 52: show failed, 101: clicked
                if (msg.what == 51) {
                    adid = jsonObject.optString("adid");
                    ChannelSplashEventListener loadListener = ChannelSplashEventListeners.get(adid);
                    // On a successful show an agent is built with the ad id as both its agent
                    // value and its ad id.
                    new JCTosdkLocalSplashAgent(adid, adid, "", getSDKAdapter().getAdChannel());
                    loadListener.sendChannelShowSuccess(adapter);
                } else if (msg.what == 52) {
                    adid = jsonObject.optString("adid");
                    ChannelSplashEventListener loadListener = ChannelSplashEventListeners.get(adid);
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    // This check runs only when assertions are enabled at runtime.
                    assert loadListener != null;
                    loadListener.sendChannelShowFailure(adapter, errorCode, errorMsg);
                } else if (msg.what == 101) {
                    adid = jsonObject.optString("adid");
                    ChannelSplashEventListener loadListener = ChannelSplashEventListeners.get(adid);
                    loadListener.sendChannelClick(adapter);
                }
            } catch (JSONException ignore) {
            }
        }
    };
}
