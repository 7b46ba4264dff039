/*
 * Remote-process side of the native ad flow: it loads and renders ATNative ads on request. Each
 * outcome goes back through RemoteCallbackHandler as a ClientMessage whose JSON always carries the
 * adid. requestNativeAd loads an ad for an ad id and replies 41 with the areaId on success or 48
 * on failure. renderExpressNative later draws the loaded ad into the view group saved under the
 * areaId, and handleATNative reports impression (49), click and video events, or failure (50).
 * ATNative objects are cached per ad id in a static map, so rendering depends on an earlier
 * request for the same id.
 */
package com.elvoria.platform.libtosdkpro.expressnative;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.addthree.core.api.ATAdInfo;
import com.addthree.core.api.AdError;
import com.addthree.nativead.api.ATNative;
import com.addthree.nativead.api.ATNativeAdView;
import com.addthree.nativead.api.ATNativeEventListener;
import com.addthree.nativead.api.ATNativeNetworkListener;
import com.addthree.nativead.api.NativeAd;
import com.elvoria.common.aidl.ClientMessage;
import com.elvoria.common.aidl.RemoteCallbackHandler;
import com.elvoria.common.aidl.RemoteNativeViewSaver;
import com.elvoria.common.task.SDKTask;
import com.elvoria.common.utils.CommonLogUtil;
import com.elvoria.common.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkRemoteNativeAdapter {

    /**
     * One ATNative per ad id, created on the first request and reused by later requests and by
     * rendering. Entries are never removed here.
     */
    private static final Map<String, ATNative> ATNatives = new HashMap<>();
    /**
     * The areaId of the latest request for each ad id, which that request's load success reports.
     */
    private static final Map<String, String> AreaIds = new HashMap<>();

    public static void requestNativeAd(final Context context, final String pServerParams) {
        try {
            JSONObject json = new JSONObject(pServerParams);
            final String adid = json.optString("adid");
            final String areaId = json.optString("areaId");
            // width and height arrive in dp and are converted to pixels; a missing key reads as 0
            // through optInt.
            int width = CommonUtil.dip2px(context, json.optInt("width"));
            int height = CommonUtil.dip2px(context, json.optInt("height"));
            // A non-positive pixel size ends the request with error 100002 on message 48, before
            // any ad object is created or reused.
            if (width <= 0 || height <= 0) {
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(48, getMsgJSONObject(adid, "100002", "tosdk native size error").toString()));
                return;
            }

            AreaIds.put(adid, areaId);
            ATNative atNative = ATNatives.get(adid);
            // A cached instance only gets the current pixel size as local extras under key_width
            // and key_height, then loads again.
            if (atNative != null) {
                Map<String, Object> localMap = new HashMap<>();
                localMap.put("key_width", width);
                localMap.put("key_height", height);
                atNative.setLocalExtra(localMap);
                atNative.makeAdRequest();
                return;
            }

            // The listener captures the adid of this first request. The instance is reused, so a
            // load success reports the areaId of the latest request for the adid.
            atNative = new ATNative(context, adid, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    try {
                        JSONObject result = getMsgJSONObject(adid, null, null);
                        result.put("areaId", AreaIds.get(adid));
                        RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(41, result.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // Load failures forward the ad SDK's own error code and platform message.
                    RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(48, getMsgJSONObject(adid, adError.getCode(), adError.getPlatformMSG()).toString()));
                }
            });

            ATNatives.put(adid, atNative);
            // The ATNative is cached now, so this call makes the actual request
            requestNativeAd(context, pServerParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void renderExpressNative(final String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            final String areaId = jsonObject.optString("areaId");
            final String adid = jsonObject.optString("adid");
            // The parent view and its size are looked up by areaId, so they must already be saved
            // in RemoteNativeViewSaver before rendering.
            final ViewGroup nativeParent = RemoteNativeViewSaver.getRemoteNativeContent(areaId);

            if (nativeParent == null) {
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(50, getMsgJSONObject(adid, "10001", "Topon NativeParent is null.").toString()));
                return;
            }

            // Index 0 is width and index 1 is height, in whatever units were saved. They are only
            // echoed back in the impression message.
            final Integer[] size = RemoteNativeViewSaver.getRemoteNativeSize(areaId);
            final int width = size[0];
            final int height = size[1];
            final ATNative atNative = ATNatives.get(adid);
            if (atNative == null) {
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(50, getMsgJSONObject(adid, "10001", "Topon ATNative is null.").toString()));
                return;
            }

            // The view work runs on the main thread, as Android requires. The lookups and failure
            // replies above happen on the calling thread.
            SDKTask.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    handleATNative(RemoteCallbackHandler.getInstance().getContext(), adid, atNative, nativeParent, areaId, width, height);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches event forwarding to the loaded NativeAd, renders it into a new ATNativeAdView with
     * JCTosdkRemoteNativeRender, and places that view in the parent.
     */
    private static void handleATNative(Context context, final String adid, ATNative atNative, ViewGroup nativeParent, final String areaId, final int width, final int height) {
        NativeAd nativeAd = atNative.getNativeAd();
        // If the ATNative has no ad to hand out, error 10002 is posted on message 50 and nothing
        // is drawn.
        if (nativeAd == null) {
            RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(50, getMsgJSONObject(adid, "10002", "Topon NativeAd is null.").toString()));
            return;
        }

        // Each event gets its own message code so the other process can tell them apart: 53 is
        // click, 54 and 55 are video start and end, and 56 is progress, sent without the progress
        // value.
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                CommonLogUtil.i("JCExtra:", "onAdImpressed==>" + adid);
                // Only the impression adds areaId and size, echoing the values read at render
                // time.
                JSONObject jsonObject = getMsgJSONObject(adid, null, null);
                try {
                    jsonObject.put("areaId", areaId);
                    jsonObject.put("width", width);
                    jsonObject.put("height", height);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(49, jsonObject.toString()));
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                CommonLogUtil.i("JCExtra:", "onAdClicked");
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(53, getMsgJSONObject(adid, null, null).toString()));
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                CommonLogUtil.i("JCExtra:", "onAdVideoStart");
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(54, getMsgJSONObject(adid, null, null).toString()));
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                CommonLogUtil.i("JCExtra:", "onAdVideoEnd");
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(55, getMsgJSONObject(adid, null, null).toString()));
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                CommonLogUtil.i("JCExtra:", "onAdVideoProgress");
                RemoteCallbackHandler.getInstance().postMsg(new ClientMessage(56, getMsgJSONObject(adid, null, null).toString()));
            }
        });

        ATNativeAdView atNativeAdView = new ATNativeAdView(context);
        removeViewFromParent(atNativeAdView);

        JCTosdkRemoteNativeRender nativeAdRender = new JCTosdkRemoteNativeRender();
        nativeAd.renderAdView(atNativeAdView, nativeAdRender);
        nativeAd.prepare(atNativeAdView);

        // Clearing the parent first leaves exactly one ad view in it, even when the same area is
        // rendered again.
        nativeParent.removeAllViews();
        nativeParent.addView(atNativeAdView);
    }

    /**
     * Builds the base reply. adid is always set, while errorCode and errorMsg are added only when
     * non-empty, so getMsgJSONObject("a1", null, null) yields {"adid":"a1"} and callers add their
     * own fields.
     */
    private static JSONObject getMsgJSONObject(String adid, String errorCode, String errorMsg) {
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

    /**
     * Does nothing for a null or unattached view; otherwise it detaches the view from its parent
     * so it can be added elsewhere.
     */
    private static void removeViewFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
