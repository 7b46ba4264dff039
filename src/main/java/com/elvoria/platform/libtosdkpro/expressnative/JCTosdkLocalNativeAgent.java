/*
 * Ad object handed to the caller after a remote load succeeds; it holds the ad id and, as its
 * agent value, the areaId returned by the other process. render asks that process to show the ad
 * by sending message 81 with both values. The instance is registered with LocalClient from render
 * and waits for message 49 or 50 for its own ad id. It then reports show success or failure and
 * unregisters itself, as destroy does. The other lifecycle methods and render variants do nothing.
 */
package com.elvoria.platform.libtosdkpro.expressnative;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.agent.PluginNativeAgent;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteMessage;
import com.elvoria.common.framework.SDKContext;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkLocalNativeAgent extends PluginNativeAgent<String> implements LocalClient.Callback {
    private static final String TAG = JCTosdkLocalNativeAgent.class.getSimpleName();

    JCTosdkLocalNativeAgent(String adid, String waterfallId, JCChannel channel) {
        setAdid(adid);
        setWaterfallId(waterfallId);
        setJCChannel(channel);
    }

    @Override
    public boolean isReady() {
        // Always reports ready; no load state is kept in this class.
        return true;
    }

    @Override
    public void render() {
        // Registered from render so this show's results are heard, and an agent never rendered
        // does not take another agent's; it stays registered until a 49 or 50 for this ad id.
        LocalClient.registerCallback(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adid", getAdid());
            // mAgent holds the areaId set by the adapter; the remote side uses it to find the
            // saved parent view and size for this slot.
            jsonObject.put("areaId", mAgent);

            LocalClient.sendMessage(SDKContext.getInstance().getContext(), new RemoteMessage(81, jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renderNativeBanner(Activity activity, String info) {
    }

    @Override
    public void renderExpress(ViewGroup expressViewGroup) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void visible() {

    }

    @Override
    public void gone() {

    }

    @Override
    public void destroy() {
        LocalClient.unregisterCallback(this);
    }

    @Override
    public void onReceiveMsg(ClientMessage msg) throws Exception {
        try {
            int what = msg.what;
            String result = msg.msg;
            JSONObject jsonObject = new JSONObject(result);
            final String adid = jsonObject.optString("adid");
            // Every registered agent sees every message, so replies meant for other ad ids are
            // dropped here.
            if (!adid.equals(getAdid())) {
                return;
            }

            if (what == 49) {
                mChannelNativeEventListener.sendChannelShowSuccess(this);
                LocalClient.unregisterCallback(this);
            } else if (what == 50) {
                String errorCode = jsonObject.optString("errorCode");
                String errorMsg = jsonObject.optString("errorMsg");
                mChannelNativeEventListener.sendChannelShowFailure(this, errorCode, errorMsg);
                LocalClient.unregisterCallback(this);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveWhat(int what) throws Exception {
    }
}
