/*
 * Loads reward videos by handing the work to another process over LocalClient messages and routing
 * the replies back to the caller. requestVideo stores the caller's listener in a static map keyed
 * by adid, registers the shared callback and sends the load request. Each reply carries a JSON
 * payload with the adid, which picks the stored listener. On success the adid is wrapped in a
 * JCTosdkLocalRewardVideoAgent, which the caller later uses to show the ad.
 */
package com.elvoria.platform.libtosdkpro.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;
import com.elvoria.base.api.callback.ChannelRewardVideoLoadListener;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteMessage;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.framework.core.plugin.PluginRewardVideoAdapterManager;
import com.elvoria.platform.libtosdkpro.JCTosdkProAdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkLocalRewardVideoAdapter extends PluginRewardVideoAdapter {

    /**
     * Static, so it is shared by every instance. A second request for the same adid replaces the
     * earlier listener, and this code never removes entries.
     */
    public static final Map<String, ChannelRewardVideoLoadListener> ChannelRewardVideoLoadListeners = new HashMap<>();

    private final LocalClient.Callback mLocalClientCallback = new LocalClient.Callback() {

        @Override
        public void onReceiveMsg(ClientMessage msg) {
                try {
                    String result = msg.msg;
                    // The payload is built by the remote adapter's getMsgJSONObject. It always
                    // holds "adid" and holds "errorCode"/"errorMsg" only when they are non-empty.
                    JSONObject jsonObject = new JSONObject(result);
                    String adid = jsonObject.optString("adid");
                    ChannelRewardVideoLoadListener loadListener = ChannelRewardVideoLoadListeners.get(adid);
                    // 32: load success, 33: load failed
                    if (msg.what == 32) {
                        // The adid is passed both as the agent id and as the adid, so the agent
                        // can filter show events by adid. The waterfall id is left empty.
                        PluginRewardVideoAgent<String> agent = new JCTosdkLocalRewardVideoAgent(adid, adid, "", getSDKAdapter().getAdChannel());
                        loadListener.sendChannelRequestSuccess(agent);
                    } else if (msg.what == 33) {
                        // The failure names the adapter registered for this channel in the
                        // manager's map, not necessarily this instance.
                        PluginRewardVideoAdapter adapter = PluginRewardVideoAdapterManager.videoAdapterMap.get(getSDKAdapter().getAdChannel());
                        // optString yields "" when the remote side left the key out.
                        String errorCode = jsonObject.optString("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        loadListener.sendChannelRequestFailure(adapter, errorCode, errorMsg);
                    }
                } catch (JSONException e) {
                    // A malformed payload is only logged, and no listener is told.
                    e.printStackTrace();
                }
        }

        @Override
        public void onReceiveWhat(int what) {

        }
    };

    public JCTosdkLocalRewardVideoAdapter(Activity pActivity, PluginSDKAdapter pluginSDKAdapter) {
        init(pluginSDKAdapter);
    }

    @Override
    public void requestVideo(String adid, String waterfallId, String extParams, ChannelRewardVideoLoadListener pChannelRewardVideoNotifyListener) {
        // An empty adid with a listener fails at once with code 20041, and nothing is sent to the
        // other process.
        if (TextUtils.isEmpty(adid) && pChannelRewardVideoNotifyListener != null){
            pChannelRewardVideoNotifyListener.sendChannelRequestFailure(this, "20041", "Topon adid is empty");
            return;
        }

        ChannelRewardVideoLoadListeners.put(adid, pChannelRewardVideoNotifyListener);

        // The callback must be registered for the load result (32/33) to reach the listener stored
        // above.
        LocalClient.registerCallback(mLocalClientCallback);
        // 5: ask the remote process to load the reward video
        LocalClient.sendMessage(SDKContext.getInstance().getContext(), new RemoteMessage(5, adid));
    }

    @Override
    public boolean isWork() {
        // Availability depends only on the helper's static init flag.
        return JCTosdkProAdHelper.isInited;
    }
}
