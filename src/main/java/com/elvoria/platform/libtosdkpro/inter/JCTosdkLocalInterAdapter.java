/*
 * Requests interstitial ads through LocalClient messages rather than by calling the ad SDK
 * directly. requestInterAd files the caller's listener under the adid in a shared static map,
 * registers the reply callback and sends message code 4 with the adid. Replies arrive as
 * ClientMessage objects whose JSON body names the adid. Code 20, which the remote adapter posts on
 * load, yields a JCTosdkLocalInterAgent reported as success. Code 21, posted on load failure, is
 * reported with its errorCode and errorMsg.
 */
package com.elvoria.platform.libtosdkpro.inter;

import android.app.Activity;
import android.text.TextUtils;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginInterAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.agent.PluginInterAgent;
import com.elvoria.base.api.callback.ChannelInterLoadAdListener;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteMessage;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.common.utils.CommonLogUtil;
import com.elvoria.framework.core.plugin.PluginInterAdapterManager;
import com.elvoria.platform.libtosdkpro.JCTosdkProAdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkLocalInterAdapter extends PluginInterAdapter {
    private final LocalClient.Callback mLocalClientCallback = new LocalClient.Callback() {
        @Override
        public void onReceiveMsg(ClientMessage msg) {
            // Looked up by channel on each message, and used only as the adapter named in failure
            // reports.
            PluginInterAdapter adapter = PluginInterAdapterManager.interAdapterMap.get(getSDKAdapter().getAdChannel());

            try {
                String result = msg.msg;
                JSONObject jsonObject = new JSONObject(result);
                String adid = jsonObject.optString("adid");
                // Entries are never removed here, so a listener stays until a later request for
                // the same adid replaces it.
                ChannelInterLoadAdListener loadListener = ChannelInterLoadListeners.get(adid);
                if (msg.what == 20) {
                    // The adid doubles as the agent key, which the agent matches against the adid
                    // of later show events.
                    PluginInterAgent<String> agent = new JCTosdkLocalInterAgent(adid, adid, "", JCChannel.CHANNEL_TOPON);
                    CommonLogUtil.i("LocalClient", "请求成功，发送给主进程了");
                    loadListener.sendChannelRequestSuccess(agent);
                } else if (msg.what == 21) {
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    loadListener.sendChannelRequestFailure(adapter, errorCode, errorMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveWhat(int what) {

        }
    };

    public static final Map<String, ChannelInterLoadAdListener> ChannelInterLoadListeners = new HashMap<String, ChannelInterLoadAdListener>();

    public JCTosdkLocalInterAdapter(Activity pActivity, PluginSDKAdapter pluginSDKAdapter) {
        init(pluginSDKAdapter);
    }

    @Override
    public void requestInterAd(String adid, String waterfallId, String extParams, ChannelInterLoadAdListener pChannelInterNotifyListener) {
        if (TextUtils.isEmpty(adid) && pChannelInterNotifyListener != null) {
            pChannelInterNotifyListener.sendChannelRequestFailure(JCTosdkLocalInterAdapter.this, "20041", "Topon adid is empty");
            return;
        }

        ChannelInterLoadListeners.put(adid, pChannelInterNotifyListener);
        LocalClient.registerCallback(mLocalClientCallback);
        LocalClient.sendMessage(SDKContext.getInstance().getContext(), new RemoteMessage(4, adid));
    }

    @Override
    public boolean isWork() {
        return JCTosdkProAdHelper.isInited;
    }
}
