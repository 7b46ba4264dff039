package com.elvoria.common.framework;

import com.elvoria.common.utils.CommonLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts what the player does with the ads while online: reward video shows, and play ends and
 * clicks per adid.
 */
public class AdBehaviorContext {
    private static final String TAG = AdBehaviorContext.class.getSimpleName();
    private static final AdBehaviorContext INSTANCE = new AdBehaviorContext();
    private final Map<String, Integer> mCounts = new ConcurrentHashMap<>();

    public static AdBehaviorContext getInstance() {
        return INSTANCE;
    }

    public void addOnlineShowRewardVideoCounts() {
        add("show rvideo");
    }

    public void addOnlinePlayRewardVideoEndCounts(String adid) {
        add("play rvideo end " + adid);
    }

    public void addOnlineClickRewardVideoCounts(String adid) {
        add("click rvideo " + adid);
    }

    private void add(String key) {
        CommonLogUtil.d(TAG, key + ": " + mCounts.merge(key, 1, Integer::sum));
    }
}
