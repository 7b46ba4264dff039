package com.elvoria.framework.control;

import com.elvoria.common.utils.CommonLogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The player's level, 0 at most: each ad request in flight lowers it by one, and its result
 * restores it.
 */
public class UserLevel {
    private static final String TAG = UserLevel.class.getSimpleName();
    private static final AtomicInteger sLevel = new AtomicInteger();

    public static void downgrade() {
        CommonLogUtil.d(TAG, "level " + sLevel.decrementAndGet());
    }

    public static void upgrade() {
        CommonLogUtil.d(TAG, "level " + sLevel.updateAndGet(level -> Math.min(level + 1, 0)));
    }
}
