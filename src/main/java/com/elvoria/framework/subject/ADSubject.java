package com.elvoria.framework.subject;

import com.elvoria.common.utils.CommonLogUtil;

/**
 * Tells of each area's ad request results. Nothing here listens, so they are recorded in the log.
 */
public class ADSubject {
    private static final String TAG = ADSubject.class.getSimpleName();
    private static final ADSubject INSTANCE = new ADSubject();

    public static ADSubject getInstance() {
        return INSTANCE;
    }

    public void notifyRewardVideoRequestSuccess(String areaId) {
        CommonLogUtil.d(TAG, "reward video request success, area " + areaId);
    }

    public void notifyRewardVideoRequestFailure(String areaId, String code, String msg) {
        CommonLogUtil.d(TAG, "reward video request failure, area " + areaId + ": " + code + " " + msg);
    }
}
