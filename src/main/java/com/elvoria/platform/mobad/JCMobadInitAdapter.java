/*
 * Starts the mobad channel from a JSON parameter string and reports the outcome through
 * ChannelSDKNotifyInterface. It also sets the shared JCMobadAdHelper.isWork flag that every mobad
 * adapter's isWork returns. startInitAdChannelSDK validates appid and appsecret, initializes the
 * game center SDK with the secret, then initializes MobAdManager with the appid. Success or
 * failure of that last step arrives asynchronously in the IInitListener. Malformed JSON, a missing
 * secret or an empty value fails synchronously with code -1.
 */
package com.elvoria.platform.mobad;

import android.text.TextUtils;

import com.heytap.baselib.utils.ClientIdUtils;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.callback.ChannelSDKNotifyInterface;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.common.utils.CommonLogUtil;
import com.nearme.game.sdk.GameCenterSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class JCMobadInitAdapter extends PluginSDKAdapter {

    @Override
    public JCChannel getAdChannel() {
        return JCChannel.CHANNEL_MOBAD;
    }

    @Override
    public boolean isWork() {
        return JCMobadAdHelper.isWork;
    }

    @Override
    public String getAdChannelVersion() {
        return null;
    }

    @Override
    public void startInitAdChannelSDK(String pParamsJson, final ChannelSDKNotifyInterface pChannelSDKNotifyInterface) {
        JSONObject jsonObject = null;
        try {
            // "appid" uses optString, so a missing key gives an empty string. "appsecret" uses
            // getString, so a missing key throws JSONException, which fails init like an empty
            // value.
            jsonObject = new JSONObject(pParamsJson);
            String appId = jsonObject.optString("appid");
            String appSecret = jsonObject.getString("appsecret");
            // For example {"appid":"","appsecret":"x"} ends here with code -1 and isWork false,
            // and neither SDK is initialized.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                JCMobadAdHelper.isWork = false;
                pChannelSDKNotifyInterface.sendChannelSDKInitFailureCallback("-1", "appid or appsecret is null");
                return;
            }

            // Probes whether ClientIdUtils can be loaded reflectively.
            Class<?> clientIdUtilsClass;
            ClientIdUtils clientIdUtils;
            // Any failure to load or instantiate the class is only logged, and init continues
            // either way.
            try {
                clientIdUtilsClass = Class.forName("com.heytap.baselib.utils.ClientIdUtils");
                clientIdUtils = (ClientIdUtils) clientIdUtilsClass.newInstance();
                CommonLogUtil.d("class loader", "load到了");
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                CommonLogUtil.d("class loader", "load不到");
                e.printStackTrace();
            }

            // The game center SDK takes appsecret, while the ad SDK below takes appid.
            GameCenterSDK.init(appSecret, SDKContext.getInstance().getContext());
            // isDebug is read at this point, so whatever value it holds when init runs decides
            // debug mode.
            InitParams initParams = new InitParams.Builder().setDebug(JCMobadAdHelper.isDebug).build();
            final PluginSDKAdapter adapter = this;
            // isWork becomes true only in onSuccess. Until then, and after onFailed, every mobad
            // adapter reports not working.
            MobAdManager.getInstance().init(SDKContext.getInstance().getContext(), appId, initParams, new IInitListener() {
                @Override
                public void onSuccess() {
                    JCMobadAdHelper.isWork = true;
                    pChannelSDKNotifyInterface.sendChannelSDKInitSuccessCallback(adapter);
                }

                @Override
                public void onFailed(String msg) {
                    JCMobadAdHelper.isWork = false;
                    // Asynchronous failures use code 999, which sets them apart from the -1 used
                    // for parameter errors.
                    pChannelSDKNotifyInterface.sendChannelSDKInitFailureCallback("999", msg);
                    CommonLogUtil.d("mobad", "mobad 初始化失败，reason : " + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            JCMobadAdHelper.isWork = false;
            pChannelSDKNotifyInterface.sendChannelSDKInitFailureCallback("-1", e.getMessage());
        }
    }

    @Override
    public void adChannelExitGame() {

    }
}
