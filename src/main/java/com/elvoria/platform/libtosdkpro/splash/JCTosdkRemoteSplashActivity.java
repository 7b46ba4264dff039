/*
 * Activity in the remote process that displays a splash ad already loaded and cached by
 * JCTosdkRemoteSplashAdapter. start launches it in a new task with the ad id and extras. onCreate
 * registers it with the adapter, which installs the lifecycle listener, then shows the cached
 * ATSplashAd for that id in the layout's container, or finishes at once if none is cached. onStop
 * and onDestroy forward to that listener, which finishes the activity and reports destruction to
 * the host process.
 */
package com.elvoria.platform.libtosdkpro.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.addthree.splashad.api.ATSplashAd;
import com.elvoria.common.utils.CommonLogUtil;
import com.elvoria.common.utils.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JCTosdkRemoteSplashActivity extends FragmentActivity {

    private JCTosdkRemoteSplashAdapter.ISplashActivityListener mSplashActivityListener;
    /**
     * Static so destroySelf, called from the ad's dismiss callback, can finish the most recently
     * created instance.
     */
    private static Activity mActivity;

    /**
     * Called from the ad's load callback with a non-activity context, which is why
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void start(Context context, String adid, String info, String localExtras) {
        Intent intent = new Intent(context, JCTosdkRemoteSplashActivity.class);
        intent.putExtra("adid", adid);
        // When started by the adapter this extra carries serverExtras; onCreate does not read it.
        intent.putExtra("info", info);
        intent.putExtra("localExtras", localExtras);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Left empty so the back key cannot leave the splash before the ad dismisses it.
     */
    @Override
    public void onBackPressed() {

    }

    public static void destroySelf() {
        // Relies on onCreate having run, since mActivity is set only there.
        mActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        String adid = getIntent().getStringExtra("adid");
        String localExtraParams = getIntent().getStringExtra("localExtras");
        // Must run before any onStop or onDestroy, because those call the listener installed here
        // without a null check.
        JCTosdkRemoteSplashAdapter.setJCTosdkSplashAdapter(this);
        setContentView(ResourceUtil.getLayoutId(this, "jc_tosdk_splash_ad_layout"));
        final FrameLayout splashADContainer = findViewById(ResourceUtil.getId(this, "jc_tosdk_splash_ad_container"));
        ATSplashAd atSplashAd = JCTosdkRemoteSplashAdapter.ATSplashAds.get(adid);
        if (atSplashAd == null) {
            CommonLogUtil.i("JCTosdkRemoteSplashActivity", "atSplashAd is null!!");
        }
        if (!TextUtils.isEmpty(localExtraParams)) {
            try {
                new JSONObject(localExtraParams).optInt("extra_start_splash", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CommonLogUtil.i("JCTosdkRemoteSplashActivity", "判断展示条件");
        if (atSplashAd != null) {
            CommonLogUtil.i("JCTosdkRemoteSplashActivity", "展示条件通过，开始展示");
            atSplashAd.show(this, splashADContainer);
        } else {
            CommonLogUtil.i("JCTosdkRemoteSplashActivity", "展示条件不通过，finish()");
            // With no cached ad the activity closes immediately, and its onDestroy still posts
            // code 16 to the host.
            finish();
        }

    }

    public void setSplashListener(JCTosdkRemoteSplashAdapter.ISplashActivityListener listener) {
        this.mSplashActivityListener = listener;
    }


    @Override
    protected void onStop() {
        super.onStop();
        CommonLogUtil.i("JCTosdkRemoteSplashActivity", "onStop");
        // Leaving the foreground finishes the activity through the adapter, so the splash is never
        // resumed later.
        mSplashActivityListener.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonLogUtil.i("JCTosdkRemoteSplashActivity", "onDestroy");
        mSplashActivityListener.onDestroy();
        this.mSplashActivityListener = null;
    }
}
