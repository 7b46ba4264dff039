package com.elvoria.common.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * What the SDK knows of the game: its application context, its main activity, and the activity in
 * front. The game hands in its main activity once, when it starts the SDK; the activity in front is
 * followed from then on through the application's activity lifecycle callbacks.
 */
public class SDKContext implements Application.ActivityLifecycleCallbacks {
    private static final SDKContext INSTANCE = new SDKContext();
    private Context mContext;
    private Activity mMainActivity;
    private Activity mTaskTopActivity;

    public static SDKContext getInstance() {
        return INSTANCE;
    }

    public void init(Activity mainActivity) {
        mMainActivity = mainActivity;
        mTaskTopActivity = mainActivity;
        mContext = mainActivity.getApplicationContext();
        mainActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
        mainActivity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getELVORIAMainActivity() {
        return mMainActivity;
    }

    public Activity getTaskTopActivity() {
        return mTaskTopActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTaskTopActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mTaskTopActivity == activity) {
            mTaskTopActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
