package com.elvoria.common.framework;

import com.elvoria.common.utils.CommonLogUtil;

/**
 * Tells of the player's reward video behaviour. Nothing here listens, so it is recorded in the log.
 */
public class SdkBehaviorSubject {
    private static final String TAG = SdkBehaviorSubject.class.getSimpleName();
    private static final SdkBehaviorSubject INSTANCE = new SdkBehaviorSubject();

    public static SdkBehaviorSubject getInstance() {
        return INSTANCE;
    }

    public void callRewardVideoShowSuccess() {
        CommonLogUtil.d(TAG, "reward video shown");
    }

    public void callPlayRewardVideoEnd() {
        CommonLogUtil.d(TAG, "reward video played to the end");
    }

    public void callCloseRewardVideo() {
        CommonLogUtil.d(TAG, "reward video closed");
    }

    public void callClickRewardVideo() {
        CommonLogUtil.d(TAG, "reward video clicked");
    }
}
