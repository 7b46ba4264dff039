package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

/**
 * Stand-in for the outside MobAd SDK's entry point. init keeps what it is given; for a context and
 * a non-empty app id it holds for that context's application and posts onSuccess on the main
 * looper, otherwise it posts onFailed.
 */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private Context mApplication;
    private String mAppId;
    private InitParams mInitParams;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams, final IInitListener listener) {
        final boolean ok = context != null && !TextUtils.isEmpty(appId);
        mApplication = ok ? context.getApplicationContext() : null;
        mAppId = appId;
        mInitParams = initParams;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFailed("context is null or appId is empty");
            }
        });
    }

    /**
     * Stand-in only, asked by the stand-in ads: whether init has succeeded for this context's
     * application.
     */
    public boolean isInitedFor(Context context) {
        return mApplication != null && mApplication == context.getApplicationContext();
    }
}
