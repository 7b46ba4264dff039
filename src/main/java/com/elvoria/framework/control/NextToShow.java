package com.elvoria.framework.control;

import com.elvoria.common.utils.CommonLogUtil;

/**
 * Shows waiting for an area to be free. No code here queues a show, so none is ever waiting.
 */
public class NextToShow {
    private static final String TAG = NextToShow.class.getSimpleName();

    public static void startNextToShow(String areaId) {
        CommonLogUtil.d(TAG, "No show waiting for area " + areaId);
    }
}
