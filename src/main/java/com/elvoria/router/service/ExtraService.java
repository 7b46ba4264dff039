package com.elvoria.router.service;

import com.elvoria.common.utils.CommonLogUtil;

/**
 * Installs what an ad offers. No extra module exists here, so each attempt is recorded in the log.
 */
public class ExtraService {
    private static final String TAG = ExtraService.class.getSimpleName();

    /**
     * The reward video callers pass action 0 at play end and 1 at a click, with adType 1.
     */
    public void tryInstall(String adid, int action, int adType) {
        CommonLogUtil.i(TAG, "try install " + adid + " action " + action + " adType " + adType);
    }

    public void tryInstallPlugin() {
        CommonLogUtil.i(TAG, "try install plugin");
    }
}
