/*
 * Holds the five final values that ADConfig parses from one settings entry. The other four fields
 * start as FREE, 0 or null, and they change only through their setters. ADConfig keeps one
 * instance per entry, so any caller that looks an entry up shares its state.
 */
package com.elvoria.framework.bean;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;
import com.elvoria.common.constants.ADStatus;

/**
 * One reward video entry of an area's settings, with the state of its last request: status, load
 * time, and the adapter and agent it went through.
 */
public class RewardVideo {
    private final String mAdid;
    private final String mWaterfallId;
    private final JCChannel mJCChannel;
    /**
     * ADConfig.getLastRewardVideoByAreaId picks the entry whose priority is exactly 999 as the
     * area's fallback, so the value decides which entry the game loads.
     */
    private final int mPriority;
    private final String mExtInfo;
    /**
     * FREE for a new entry, and changed only by setAdStatus, so a status set by one adapter is
     * what every later lookup of the entry returns.
     */
    private ADStatus mAdStatus = ADStatus.FREE;
    private long mLoadTime;
    private PluginRewardVideoAgent mPluginRewardVideoAgent;
    private PluginRewardVideoAdapter mPluginRewardVideoAdapter;

    public RewardVideo(String adid, String waterfallId, JCChannel channel, int priority, String extInfo) {
        mAdid = adid;
        mWaterfallId = waterfallId;
        mJCChannel = channel;
        mPriority = priority;
        mExtInfo = extInfo;
    }

    public String getAdid() {
        return mAdid;
    }

    public String getWaterfallId() {
        return mWaterfallId;
    }

    public JCChannel getJCChannel() {
        return mJCChannel;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getExtInfo() {
        return mExtInfo;
    }

    public ADStatus getAdStatus() {
        return mAdStatus;
    }

    public void setAdStatus(ADStatus adStatus) {
        mAdStatus = adStatus;
    }

    public void setLoadTime(long loadTime) {
        mLoadTime = loadTime;
    }

    public void setPluginRewardVideoAgent(PluginRewardVideoAgent agent) {
        mPluginRewardVideoAgent = agent;
    }

    public void setPluginRewardVideoAdapter(PluginRewardVideoAdapter adapter) {
        mPluginRewardVideoAdapter = adapter;
    }
}
