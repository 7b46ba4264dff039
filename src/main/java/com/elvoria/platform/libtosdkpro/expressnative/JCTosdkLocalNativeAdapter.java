/*
 * Client-side native ad adapter: requestNativeAd stores the caller's listener under the ad id,
 * adds that id to the server params JSON and sends it as message 9 through LocalClient to the
 * other process. The static listener map and the mLocalClientCallback field link each outgoing
 * request to its reply. Message 41 becomes a JCTosdkLocalNativeAgent carrying the returned areaId,
 * and message 48 becomes a failure report. isWork only mirrors JCTosdkProAdHelper.isInited.
 */
package com.elvoria.platform.libtosdkpro.expressnative;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.elvoria.base.api.adapter.PluginNativeAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.agent.PluginNativeAgent;
import com.elvoria.base.api.callback.ChannelNativeLoadListener;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteMessage;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.framework.core.plugin.PluginNativeAdapterManager;
import com.elvoria.platform.libtosdkpro.JCTosdkProAdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkLocalNativeAdapter extends PluginNativeAdapter {

    /**
     * Shared by all instances and keyed by ad id, so a second request for the same id replaces the
     * earlier listener and later replies go to the newest one.
     */
    private static final Map<String, ChannelNativeLoadListener> ChannelNativeLoadListeners = new HashMap<>();
    private Activity mActivity;
    private PluginNativeAdapter mPluginNativeAdapter;

    public JCTosdkLocalNativeAdapter(Activity pActivity, PluginSDKAdapter pluginSDKAdapter) {
        init(pluginSDKAdapter);
        mActivity = pActivity;
        mPluginNativeAdapter = this;
    }


    @Override
    public void requestNativeAd(String adid, String serverParams, String localParams, ChannelNativeLoadListener pChannelNativeNotifyListener) {
        // An empty ad id is reported as error 10001 before anything is stored or sent.
        if (TextUtils.isEmpty(adid) && pChannelNativeNotifyListener != null) {
            pChannelNativeNotifyListener.sendChannelRequestFailure(mPluginNativeAdapter, "10001", "tosdk native adid is empty.");
            return;
        }

        try {
            ChannelNativeLoadListeners.put(adid, pChannelNativeNotifyListener);
            // serverParams must parse as a JSON object. If it does not, the request fails with
            // 10001.
            JSONObject jsonObject = new JSONObject(serverParams);
            jsonObject.put("adid", adid);
            // Registered before the message goes out, so the reply to it reaches
            // mLocalClientCallback.
            LocalClient.registerCallback(mLocalClientCallback);
            LocalClient.sendMessage(SDKContext.getInstance().getContext(), new RemoteMessage(9, jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            if (pChannelNativeNotifyListener != null) {
                pChannelNativeNotifyListener.sendChannelRequestFailure(mPluginNativeAdapter, "10001", e.getMessage());
            }
        }
    }

    @Override
    public boolean isWork() {
        return JCTosdkProAdHelper.isInited;
    }


    /**
     * Handles every LocalClient reply: it reads adid from the JSON body to find the matching
     * listener, and ignores codes other than 41 and 48.
     */
    private final LocalClient.Callback mLocalClientCallback = new LocalClient.Callback() {

        @Override
        public void onReceiveMsg(ClientMessage msg) throws Exception {
            try {
                String result = msg.msg;
                JSONObject jsonObject = new JSONObject(result);
                final String adid = jsonObject.optString("adid");
                final ChannelNativeLoadListener loadListener = ChannelNativeLoadListeners.get(adid);
                if (msg.what == 41) {
                    // The agent gets an empty waterfall id and this adapter's channel. setAgent
                    // stores the areaId, which the agent sends back later when rendering.
                    PluginNativeAgent<String> agent = new JCTosdkLocalNativeAgent(adid, "", getSDKAdapter().getAdChannel());
                    String areaId = jsonObject.optString("areaId");
                    Log.i("JCExtLog", "Native request areaId=>" + result);
                    agent.setAgent(areaId);
                    loadListener.sendChannelRequestSuccess(agent);
                } else if (msg.what == 48) {
                    // The failure names the adapter registered for this channel in
                    // PluginNativeAdapterManager, which is not necessarily this instance.
                    PluginNativeAdapter adapter = PluginNativeAdapterManager.Companion.getNativeAdapterMap().get(getSDKAdapter().getAdChannel());
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    loadListener.sendChannelRequestFailure(adapter, errorCode, errorMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveWhat(int what) throws Exception {
        }
    };
}
