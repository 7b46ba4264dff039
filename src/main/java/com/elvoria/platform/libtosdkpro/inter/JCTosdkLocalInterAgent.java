/*
 * Stands in for an interstitial that was loaded on the other side of LocalClient. show sends
 * message code 2 with the agent key. The callback is registered from construction onward and turns
 * replies for the same adid into channel events: 23 show, 40 show failure, 24 video start, 25
 * video end, 22 click and 17 close. These match the codes JCTosdkRemoteInterAdapter posts from its
 * SDK callbacks.
 */
package com.elvoria.platform.libtosdkpro.inter;

import android.app.Activity;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.agent.PluginInterAgent;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteMessage;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.common.utils.CommonLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkLocalInterAgent extends PluginInterAgent<String> {

    private final LocalClient.Callback mLocalClientCallback = new LocalClient.Callback() {
        @Override
        public void onReceiveMsg(ClientMessage msg) {

            try {
                int what = msg.what;
                String result = msg.msg;
                JSONObject jsonObject = new JSONObject(result);
                String adid = jsonObject.optString("adid");
                // Every registered callback sees each message, so events for other ads are dropped
                // by comparing with mAgent.
                if (!adid.equals(mAgent)) {
                    return;
                }

                if (what == 23) {
                    mChannelInterEventListener.sendChannelShowSuccess(JCTosdkLocalInterAgent.this);
                } else if (what == 40) {
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    mChannelInterEventListener.sendChannelShowFailure(JCTosdkLocalInterAgent.this, errorCode, errorMsg);
                } else if (what == 24) {
                    mChannelInterEventListener.sendChannelShowInterVideoSuccess(JCTosdkLocalInterAgent.this);
                } else if (what == 25) {
                    mChannelInterEventListener.sendChannelShowInterEnd(JCTosdkLocalInterAgent.this);
                } else if (what == 22) {
                    mChannelInterEventListener.sendChannelClick(JCTosdkLocalInterAgent.this);
                } else if (what == 17) {
                    mChannelInterEventListener.sendChannelClosed(JCTosdkLocalInterAgent.this, true);
                    // Close is the only event that unregisters, so the agent keeps listening after
                    // a show failure.
                    LocalClient.unregisterCallback(mLocalClientCallback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveWhat(int what) {

        }
    };

    JCTosdkLocalInterAgent(String pAgent, String adid, String waterfallId, JCChannel channel) {
        super(pAgent);
        this.setAdid(adid);
        this.setWaterfallId(waterfallId);
        this.setJCChannel(channel);

        // Registering here rather than in show means events are caught even if they arrive before
        // show returns.
        LocalClient.registerCallback(mLocalClientCallback);
    }

    @Override
    public boolean isReady() {
        // No check is made across processes; the local adapter creates agents only when a
        // load-success reply arrives.
        return true;
    }

    @Override
    public void show(Activity pActivity) {
        CommonLogUtil.i("JCTosdkLocalInterAgent", "发送展示给子进程，要求展示插屏广告");
        // 发送给子进程的展示操作
        LocalClient.sendMessage(SDKContext.getInstance().getContext(), new RemoteMessage(2, mAgent));
    }

    @Override
    public void show() {
        // The activity is not sent; the message carries only the agent key.
        show(SDKContext.getInstance().getTaskTopActivity());
    }
}
