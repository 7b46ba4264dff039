package com.elvoria.platform.libtosdkpro;

import android.text.TextUtils;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.callback.ChannelSDKNotifyInterface;
import com.elvoria.common.utils.CommonLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the TopOn channel from its JSON config ({"appid":…,"appsecret":…}) and drives
 * JCTosdkProAdHelper.isInited, which every TopOn adapter reports as its own state.
 */
public class JCTosdkProInitAdapter extends PluginSDKAdapter {

    @Override
    public JCChannel getAdChannel() {
        return JCChannel.CHANNEL_TOPON;
    }

    @Override
    public boolean isWork() {
        return JCTosdkProAdHelper.isInited;
    }

    /**
     * The ad SDK runs in the ":tosdk" process, so its version is not known here.
     */
    @Override
    public String getAdChannelVersion() {
        return null;
    }

    @Override
    public void startInitAdChannelSDK(String pParamsJson, ChannelSDKNotifyInterface pChannelSDKNotifyInterface) {
        String appId = null;
        String appSecret = null;
        try {
            JSONObject jsonObject = new JSONObject(pParamsJson);
            appId = jsonObject.optString("appid");
            appSecret = jsonObject.optString("appsecret");
        } catch (JSONException e) {
            CommonLogUtil.e(JCTosdkProAdHelper.TAG, "tosdk init params are not JSON: " + e.getMessage());
        }
        // Set before notifying, so the adapters already report their state when the framework
        // hears the result.
        JCTosdkProAdHelper.isInited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
        if (JCTosdkProAdHelper.isInited) {
            pChannelSDKNotifyInterface.sendChannelSDKInitSuccessCallback(this);
        } else {
            pChannelSDKNotifyInterface.sendChannelSDKInitFailureCallback("-1", "appid or appsecret is null");
        }
    }

    /**
     * The channel stops working with the game; a new start inits it again.
     */
    @Override
    public void adChannelExitGame() {
        JCTosdkProAdHelper.isInited = false;
    }
}
