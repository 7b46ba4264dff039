package com.elvoria.platform.libtosdkpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.elvoria.common.aidl.LocalClient;
import com.elvoria.common.aidl.RemoteCallbackHandler;
import com.elvoria.common.aidl.RemoteNativeViewSaver;
import com.elvoria.common.utils.CommonLogUtil;
import com.elvoria.platform.libtosdkpro.expressnative.JCTosdkRemoteNativeAdapter;
import com.elvoria.platform.libtosdkpro.inter.JCTosdkInterBearerActivity;
import com.elvoria.platform.libtosdkpro.inter.JCTosdkRemoteInterAdapter;
import com.elvoria.platform.libtosdkpro.rewardvideo.JCTosdkRemoteRewardVideoAdapter;
import com.elvoria.platform.libtosdkpro.rewardvideo.JCTosdkRewardVideoBearerActivity;
import com.elvoria.platform.libtosdkpro.splash.JCTosdkRemoteSplashAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ":tosdk" process's end of LocalClient: declared in the manifest in that process, it turns
 * each RemoteMessage from the main process into a call on the remote side, whose replies go back
 * through RemoteCallbackHandler.
 */
public class JCTosdkRemoteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context: the ad objects and activities outlive this broadcast.
        Context appContext = context.getApplicationContext();
        RemoteCallbackHandler.getInstance().setContext(appContext);
        String msg = intent.getStringExtra(LocalClient.EXTRA_MSG);
        int what = intent.getIntExtra(LocalClient.EXTRA_WHAT, 0);
        switch (what) {
            case 1: // splash: JSON adid, serverExtras, localExtras
                JCTosdkRemoteSplashAdapter.showSplash(appContext, msg);
                break;
            case 2: // inter show: adid
                JCTosdkInterBearerActivity.start(appContext, msg);
                break;
            case 4: // inter load: adid
                JCTosdkRemoteInterAdapter.requestInterAd(appContext, msg);
                break;
            case 5: // reward video load: adid
                JCTosdkRemoteRewardVideoAdapter.requestRewardVideo(appContext, msg);
                break;
            case 7: // reward video show: adid
                JCTosdkRewardVideoBearerActivity.start(appContext, msg);
                break;
            case 9: // native load: JSON adid, areaId, width, height
                saveNativeContent(appContext, msg);
                JCTosdkRemoteNativeAdapter.requestNativeAd(appContext, msg);
                break;
            case 81: // native render: JSON adid, areaId
                JCTosdkRemoteNativeAdapter.renderExpressNative(msg);
                break;
            default:
                CommonLogUtil.e(JCTosdkProAdHelper.TAG, "unknown message " + what);
        }
    }

    /**
     * The parent that the area's ad is drawn into, and its size in dp. A request naming no area
     * has no parent to draw into, so render reports one missing.
     */
    private static void saveNativeContent(Context context, String params) {
        try {
            JSONObject json = new JSONObject(params);
            String areaId = json.optString("areaId");
            if (!TextUtils.isEmpty(areaId)) {
                RemoteNativeViewSaver.saveRemoteNative(areaId, new FrameLayout(context), json.optInt("width"), json.optInt("height"));
            }
        } catch (JSONException e) {
            CommonLogUtil.e(JCTosdkProAdHelper.TAG, "native params are not JSON: " + e.getMessage());
        }
    }
}
