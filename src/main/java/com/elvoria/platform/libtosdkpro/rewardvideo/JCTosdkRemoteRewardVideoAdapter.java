/*
 * Runs in the process that owns the ad SDK. It keeps one ATRewardVideoAd per adid, loads it, and
 * forwards each SDK event as a ClientMessage through RemoteCallbackHandler. Each message has a
 * numeric code and a JSON payload of adid plus optional errorCode/errorMsg. show plays the cached
 * ad in the given activity and stores the listener that is told once when the ad closes or fails
 * to play. The close comes either from the SDK or from a 50-second fallback timer started at play
 * start, and a flag lets only the first one through.
 */
package com.elvoria.platform.libtosdkpro.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.addthree.core.api.ATAdInfo;
import com.addthree.core.api.AdError;
import com.addthree.rewardvideo.api.ATRewardVideoAd;
import com.addthree.rewardvideo.api.ATRewardVideoListener;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.RemoteCallbackHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkRemoteRewardVideoAdapter {

    private static final String TAG = JCTosdkRemoteRewardVideoAdapter.class.getSimpleName();

    /**
     * Static and overwritten by each show call, so onClose always goes to the listener from the
     * most recent show.
     */
    private static JCTosdkProRewardListener mToponProRewardListener;

    /**
     * One ad object per adid, reused by later requests and never removed here.
     */
    private static final Map<String, ATRewardVideoAd> ATRewardVideoAds = new HashMap<>();

    public static void requestRewardVideo(Context context, String adid) {
        Log.i(TAG, "当前进程" + android.os.Process.myPid() + "=>requestRewardVideo => adid:" + adid);
        ATRewardVideoAd rewardVideoAd = ATRewardVideoAds.get(adid);
        if (rewardVideoAd == null){
            // The listener below is attached only when the ad is first created. Later requests for
            // the same adid only call load again.
            rewardVideoAd = new ATRewardVideoAd(context, adid);
            ATRewardVideoAds.put(adid, rewardVideoAd);
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {

                // State of this one ad's listener. It is reset at each play start so that every
                // play can deliver one close.
                private boolean isCallbackCloseCalled = false;
                // Bound to the main looper, so the fallback close runs on the main thread.
                private final Handler mCloseHandler = new Handler(Looper.getMainLooper());
                private final Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // A null info marks this as the timer-driven close rather than the SDK's.
                        onRewardedVideoAdClosed(null);
                    }
                };

                private JSONObject getMsgJSONObject(String errorCode, String errorMsg) {
                    JSONObject msgJSONObject = new JSONObject();
                    try {
                        // adid is the enclosing method parameter, captured by this listener.
                        msgJSONObject.put("adid", adid);
                        if (!TextUtils.isEmpty(errorCode))
                            msgJSONObject.put("errorCode", errorCode);
                        if (!TextUtils.isEmpty(errorMsg))
                            msgJSONObject.put("errorMsg", errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return msgJSONObject;
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(
                            32,
                            getMsgJSONObject(null, null).toString()));
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(
                            33,
                            getMsgJSONObject(adError.getCode(), adError.getPlatformMSG()).toString()));
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(
                            34,
                            getMsgJSONObject(null, null).toString()));
                    // Cleared before the timer is armed, so the close for this play is not blocked
                    // by the previous play's flag.
                    isCallbackCloseCalled = false;
                    // Fallback close in case the SDK never reports it
                    mCloseHandler.postDelayed(mRunnable, 50000);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(
                            36,
                            getMsgJSONObject(null, null).toString()));
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(
                            35,
                            getMsgJSONObject(adError.getCode(), adError.getPlatformMSG()).toString()));
                    // Nothing plays, so no close follows: the show's listener is closed here, as
                    // show does when no ad exists.
                    mToponProRewardListener.onClose();
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    // The null check only picks the log message. Both paths go through the same
                    // guarded block.
                    if(atAdInfo == null){
                        Log.i(TAG, "延迟调用的Close");
                    }else{
                        Log.i(TAG, "Topon调用的Close");
                    }
                    // Both the SDK callback and the handler runnable test and set the flag under
                    // the listener's own lock, so code 37 and onClose happen once per play.
                    synchronized (this) {
                        if (!isCallbackCloseCalled){
                            Log.i(TAG, "成功调用Close");
                            isCallbackCloseCalled = true;
                            mToponProRewardListener.onClose();
                            // Cancels the pending fallback when the SDK's close arrives first.
                            mCloseHandler.removeCallbacks(mRunnable);
                            RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(
                                    37, getMsgJSONObject(null, null).toString()));
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(
                            39, getMsgJSONObject(null, null).toString()));
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(
                            38, getMsgJSONObject(null, null).toString()));
                }
            });
        }
        // load runs on every request, even when the ad object already exists.
        rewardVideoAd.load();
    }

    public static void show(Activity activity, String adid, JCTosdkProRewardListener listener) {
        Log.i(TAG, "当前进程" + android.os.Process.myPid() + "=>show => adid:" + adid);
        // Stored before show so the close path has a listener to call.
        mToponProRewardListener = listener;

        ATRewardVideoAd rewardVideoAd = ATRewardVideoAds.get(adid);
        if (rewardVideoAd != null){
            rewardVideoAd.show(activity);
        }else{
            // No ad exists for this adid, for example if no request was made. Play failure 35 is
            // reported with code 10001.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adid", adid);
                jsonObject.put("errorCode", "10001");
                jsonObject.put("errorMsg", "Topon RewardVideo Ad is null.");
                RemoteCallbackHandler.getInstance().postMsg
                        (new ClientMessage(35, jsonObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }finally {
                // Runs in finally, so the caller is closed even if building the JSON fails.
                listener.onClose();
            }
        }
    }
}
