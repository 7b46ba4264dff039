/*
 * Runs in the remote process, loading and caching ATSplashAd instances per ad id and relaying
 * their events to the host process through RemoteCallbackHandler. showSplash parses the JSON sent
 * with code 1, reuses or creates the ad for that id, and calls loadAd. The load callback launches
 * JCTosdkRemoteSplashActivity, which takes the cached ad from ATSplashAds and shows it. Show,
 * no-ad and click events are posted as codes 51, 52 and 101 with a JSON body holding the ad id,
 * and dismiss finishes the activity. The activity's lifecycle listener finishes it on stop and
 * posts code 16 on destroy.
 */
package com.elvoria.platform.libtosdkpro.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.addthree.core.api.ATAdInfo;
import com.addthree.core.api.AdError;
import com.addthree.splashad.api.ATSplashAd;
import com.addthree.splashad.api.ATSplashAdListener;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.RemoteCallbackHandler;
import com.elvoria.common.utils.CommonLogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkRemoteSplashAdapter {

    private static final String TAG = JCTosdkRemoteSplashAdapter.class.getSimpleName();

    /**
     * Entries are never removed here, so a later request for the same id reuses the ad and its
     * listener, including the extras captured when it was created.
     */
    public static final Map<String, ATSplashAd> ATSplashAds = new HashMap<String, ATSplashAd>();
    /**
     * Weak so that this static field does not keep a finished activity alive.
     */
    private static WeakReference<Activity> mJCTosdkSplashActivity;

    public static void showSplash(Context context, String params) {

        try {
            // optString yields an empty string for any missing key.
            JSONObject paramsJson = new JSONObject(params);
            String adid = paramsJson.optString("adid");
            String serverExtras = paramsJson.optString("serverExtras");
            String localExtras = paramsJson.optString("localExtras");
            Log.i(TAG, "当前进程" + android.os.Process.myPid() + "=>requestSplash => adid:" + adid);
            ATSplashAd atSplashAd = ATSplashAds.get(adid);
            if (atSplashAd == null) {
                atSplashAd = new ATSplashAd(context, adid, new ATSplashAdListener() {

                    // Error fields that are null or empty are left out, so show and click messages
                    // carry only "adid", and the host's optString then reads errorCode as an empty
                    // string.
                    private JSONObject getMsgJSONObject(String errorCode, String errorMsg) {
                        JSONObject msgJSONObject = new JSONObject();

                        try {
                            msgJSONObject.put("adid", adid);
                            if (!TextUtils.isEmpty(errorCode)) {
                                msgJSONObject.put("errorCode", errorCode);
                            }
                            if (!TextUtils.isEmpty(errorMsg)) {
                                msgJSONObject.put("errorMsg", errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return msgJSONObject;
                    }

                    @Override
                    public void onAdLoaded() {
                        CommonLogUtil.i("JCTosdkRemoteSplashAdapter", "splash onAdLoaded, 跳转Activity...");
                        // serverExtras travels in the activity's "info" extra; the handler
                        // supplies the context because no activity exists yet.
                        JCTosdkRemoteSplashActivity.start(RemoteCallbackHandler.getInstance().getContext(), adid, serverExtras, localExtras);
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        CommonLogUtil.i("JCTosdkRemoteSplashAdapter", "splash onNoAdError->" + adError.getPlatformMSG());
                        // 52: show failed
                        RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(52, getMsgJSONObject(adError.getCode(), adError.getPlatformMSG()).toString()));
                    }

                    @Override
                    public void onAdShow(ATAdInfo atAdInfo) {
                        CommonLogUtil.i("JCTosdkRemoteSplashAdapter", "splash onAdShow");
                        // 51: shown
                        RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(51, getMsgJSONObject(null, null).toString()));

                    }

                    @Override
                    public void onAdClick(ATAdInfo atAdInfo) {
                        CommonLogUtil.i("JCTosdkRemoteSplashAdapter", "splash onAdClick");
                        // 101: clicked
                        RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(101, getMsgJSONObject(null, null).toString()));
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo atAdInfo) {
                        CommonLogUtil.i("JCTosdkRemoteSplashAdapter", "splash onAdDismiss");
                        // Finishing triggers the activity's onDestroy, which posts code 16 so the
                        // host reports the close.
                        JCTosdkRemoteSplashActivity.destroySelf();
                    }

                });
                ATSplashAds.put(adid, atSplashAd);
            }
            // Called on every request, including for a cached ad, so each showSplash starts a
            // fresh load and, on success, another activity launch.
            atSplashAd.loadAd();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setJCTosdkSplashAdapter(JCTosdkRemoteSplashActivity activity) {
        mJCTosdkSplashActivity = new WeakReference<>(activity);
        // Every activity receives the same static listener.
        activity.setSplashListener(mSplashActivityListener);
    }

    private static final ISplashActivityListener mSplashActivityListener = new ISplashActivityListener() {

        @Override
        public void onStop() {
            // Runs from the activity's onStop, so sending the splash to the background finishes
            // it.
            JCTosdkRemoteSplashAdapter.finish();
        }

        @Override
        public void onDestroy() {
            JCTosdkRemoteSplashAdapter.destroy();

        }
    };

    protected static void destroy() {
        CommonLogUtil.i(TAG, "JCTosdk Splash Splash onDestory...");
        // 16: splash activity destroyed
        RemoteCallbackHandler.getInstance().postWhat(16);
    }

    public static void finish() {
        // Does nothing if no activity has registered yet or the activity has already been
        // collected.
        if (mJCTosdkSplashActivity != null && mJCTosdkSplashActivity.get() != null) {
            mJCTosdkSplashActivity.get().finish();
        }
    }

    /**
     * Lets the activity forward lifecycle events without knowing what they trigger.
     */
    interface ISplashActivityListener {
        void onStop();

        void onDestroy();
    }
}
