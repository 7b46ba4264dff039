/*
 * Stands for a reward video already loaded in the other process. show registers a callback and
 * sends a show request for its adid. The callback turns the remote playback event codes into calls
 * on mChannelRewardVideoEventListener. Messages for other adids are ignored, so several agents can
 * listen to the same message stream. The callback removes itself on close, so each registration
 * lasts from show until the close event.
 */
package com.elvoria.platform.libtosdkpro.rewardvideo;

import android.app.Activity;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteMessage;
import com.elvoria.common.framework.SDKContext;

import org.json.JSONObject;

public class JCTosdkLocalRewardVideoAgent extends PluginRewardVideoAgent<String> {

    private final LocalClient.Callback mLocalClientCallback = new LocalClient.Callback() {
        @Override
        public void onReceiveMsg(ClientMessage msg) {
            try {
                int what = msg.what;
                String result = msg.msg;
                JSONObject jsonObject = new JSONObject(result);
                String adid = jsonObject.optString("adid");
                // mAgent holds the adid, because the adapter passes the adid as pAgent.
                if (!adid.equals(mAgent))
                    return;

                // 34: play start, 35: play failed, 36: play end, 39: click, 37: close, 38: reward
                if (what == 34){
                    mChannelRewardVideoEventListener.sendChannelShowSuccess(JCTosdkLocalRewardVideoAgent.this);
                } else if (what == 35) {
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    mChannelRewardVideoEventListener.sendChannelShowFailure(JCTosdkLocalRewardVideoAgent.this, errorCode, errorMsg);
                } else if (what == 36) {
                    mChannelRewardVideoEventListener.sendChannelShowEnd(JCTosdkLocalRewardVideoAgent.this);
                } else if (what == 39){
                    mChannelRewardVideoEventListener.sendChannelClick(JCTosdkLocalRewardVideoAgent.this);
                } else if (what == 37) {
                    mChannelRewardVideoEventListener.sendChannelClosed(JCTosdkLocalRewardVideoAgent.this, true);
                    // Close ends the show session. After this, events for this adid reach the
                    // agent only if show is called again and registers anew.
                    LocalClient.unregisterCallback(mLocalClientCallback);
                } else if (what == 38) {
                    mChannelRewardVideoEventListener.sendChannelRewarded(JCTosdkLocalRewardVideoAgent.this, true);
                }
            } catch (Exception e) {
                // Any failure, including JSON parsing, is logged and swallowed, and no event is
                // sent.
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveWhat(int what) {

        }
    };

    /**
     * Package-private, and only created by the local adapter when a load succeeds.
     */
    JCTosdkLocalRewardVideoAgent(String pAgent, String adid, String waterfallId, JCChannel channel) {
        super(pAgent);
        setAdid(adid);
        setWaterfallId(waterfallId);
        setJCChannel(channel);
    }

    @Override
    public boolean isReady() {
        // Always true. A missing ad is found only in the other process, which then reports play
        // failure 35 with code 10001.
        return true;
    }

    @Override
    public void show() {
        // Uses the task's top activity. Neither overload sends an activity; only the adid crosses
        // to the other process.
        show(SDKContext.getInstance().getTaskTopActivity());
    }

    @Override
    public void show(Activity activity) {
        LocalClient.registerCallback(mLocalClientCallback);
        // 7: ask the remote process to show the reward video
        LocalClient.sendMessage(SDKContext.getInstance().getContext(),
                new RemoteMessage(7, mAgent));
    }
}
