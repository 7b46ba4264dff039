/*
 * Drives the interstitial SDK on the side that answers the local adapter and agent, and reports
 * each SDK event back as a ClientMessage through RemoteCallbackHandler. One ATInterstitial per
 * adid lives in a static map. It is built on first request with a listener that wraps every event
 * in a JSON body carrying the adid plus any error code and message. requestInterAd records the
 * requesting context and loads; whichever load callback fires removes that context and finishes it
 * if it is an Activity. show stores the caller as the static close listener, which the SDK close
 * event and the missing-ad path both call, so show must run before a close can be handled.
 */
package com.elvoria.platform.libtosdkpro.inter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.addthree.core.api.ATAdInfo;
import com.addthree.core.api.AdError;
import com.addthree.interstitial.api.ATInterstitial;
import com.addthree.interstitial.api.ATInterstitialListener;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.RemoteCallbackHandler;
import com.elvoria.common.utils.CommonLogUtil;
import com.elvoria.platform.libtosdkpro.JCTosdkProAdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkRemoteInterAdapter {
    /**
     * Instances are kept for the life of the process and reused by later requests and shows for
     * the same adid.
     */
    private static final Map<String, ATInterstitial> ATInterAds = new HashMap<>();
    /**
     * A single slot shared by all adids: each show call replaces the listener that the next close
     * will notify.
     */
    private static JCTosdkProInterListener mListener;
    /**
     * The context of the pending load for each adid, which the load's end finishes when it is an
     * Activity. Taken out at that end, so no finished activity stays here.
     */
    private static final Map<String, Context> LoadContexts = new HashMap<>();

    public static void requestInterAd(final Context context, final String adid) {
        ATInterstitial interstitialAd = ATInterAds.get(adid);
        if (interstitialAd == null) {
            // The application context keeps the SDK object from holding on to the requesting
            // context, which may be a short-lived Activity.
            interstitialAd = new ATInterstitial(context.getApplicationContext(), adid);
            ATInterAds.put(adid, interstitialAd);
            interstitialAd.setAdListener(new ATInterstitialListener() {

                // Builds the reply body; errorCode and errorMsg are added only when non-empty, so
                // getMsgJSONObject(null, null) yields just the adid.
                private JSONObject getMsgJSONObject(String code, String msg) {
                    JSONObject msgJSONObject = new JSONObject();
                    try {
                        msgJSONObject.put("adid", adid);
                        if (!TextUtils.isEmpty(code)) {
                            msgJSONObject.put("errorCode", code);
                        }

                        if (!TextUtils.isEmpty(msg)) {
                            msgJSONObject.put("errorMsg", msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return msgJSONObject;
                }

                /**
                 * Interstitial ad loading completed, can be displayed
                 */
                @Override
                public void onInterstitialAdLoaded() {
                    CommonLogUtil.i(JCTosdkProAdHelper.TAG, "tosdk ad inter request success.");
                    // The context is taken out before finishing, so the entry never outlives the
                    // load.
                    Context loadContext = LoadContexts.remove(adid);
                    if (loadContext instanceof Activity) {
                        ((Activity) loadContext).finish();
                    }
                    // Code 20 is what the local adapter turns into an agent and a load success.
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(20, getMsgJSONObject(null, null).toString()));
                }
                /**
                 * Interstitial ad loading failed
                 * @param adError : detail  {ATErrMsg,ATErrCode,AdSourceErrCode,AdSourceErrCode }
                 */
                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    CommonLogUtil.e(JCTosdkProAdHelper.TAG, "tosdk ad inter request failure.【ATErrCode: " + adError.getCode() + "=>ATErrMsg: " + adError.getDesc() + "=>AdSourceErrCode: " + adError.getPlatformCode() + "=>AdSourceErrMsg" + adError.getPlatformMSG() + "】");
                    Context loadContext = LoadContexts.remove(adid);
                    if (loadContext instanceof Activity) {
                        ((Activity) loadContext).finish();
                    }
                    // Code 21 carries the SDK error code and description as errorCode and errorMsg
                    // for the local adapter's failure report.
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(21, getMsgJSONObject(adError.getCode(), adError.getDesc()).toString()));
                }

                /**
                 * Interstitial ad clicked
                 */
                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    CommonLogUtil.i(JCTosdkProAdHelper.TAG, "tosdk ad inter click.");
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(22, getMsgJSONObject(null, null).toString()));
                }

                /**
                 * Interstitial ad displayed completed
                 */
                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    CommonLogUtil.i(JCTosdkProAdHelper.TAG, "tosdk ad inter show.");
                    // Code 23 reaches the agent as a show success.
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(23, getMsgJSONObject(null, null).toString()));
                }

                /**
                 * Interstitial ad close button clicked
                 */
                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    CommonLogUtil.i(JCTosdkProAdHelper.TAG, "tosdk ad inter close.");
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(17, getMsgJSONObject(null, null).toString()));
                    // The close is posted first, then the host activity given to show is told to
                    // finish.
                    mListener.onClose();
                }

                /**
                 * Video interstitial video playback started
                 */
                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    CommonLogUtil.i(JCTosdkProAdHelper.TAG, "tosdk ad inter video start.");
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(24, getMsgJSONObject(null, null).toString()));
                }

                /**
                 * Video interstitial video playback completed
                 */
                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    CommonLogUtil.i(JCTosdkProAdHelper.TAG, "tosdk ad inter video end.");
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(25, getMsgJSONObject(null, null).toString()));
                }

                /**
                 * Video interstitial video playback error
                 * @param adError : detail  {ATErrMsg,ATErrCode,AdSourceErrCode,AdSourceErrCode }
                 */
                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    CommonLogUtil.i(JCTosdkProAdHelper.TAG, "tosdk ad inter video show error.");
                    // Uses code 40, the same code show posts for a missing ad, so the agent
                    // reports both as a show failure.
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(40, getMsgJSONObject(adError.getCode(), adError.getDesc()).toString()));
                }
            });

            ATInterAds.put(adid, interstitialAd);
        }

        // A repeat request for the same adid before the first one ends replaces the stored
        // context, so only the latest context is finished.
        LoadContexts.put(adid, context);
        // Loads on every call, including for an instance built earlier.
        interstitialAd.load();
    }

    public static void show(Activity activity, String adid, JCTosdkProInterListener listener) {
        // Set before the lookup so the finally block below can close the host activity.
        mListener = listener;
        ATInterstitial interstitialAd = ATInterAds.get(adid);

        // A missing instance means no request was ever made for this adid. It is reported as code
        // 40 with error 10001, and the host still closes even if building the JSON fails.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adid", adid);
                jsonObject.put("errorCode", "10001");
                jsonObject.put("errorMsg", "Topon Inter Ad is null.");
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(40, jsonObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mListener.onClose();
            }
        }
    }
}
