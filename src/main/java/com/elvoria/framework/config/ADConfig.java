package com.elvoria.framework.config;

import com.elvoria.base.api.JCChannel;
import com.elvoria.common.constants.ADType;
import com.elvoria.framework.bean.RewardVideo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The areas' ad settings, read once from SETTINGS, which ships with the main code: a JSON array of
 * areas, each with its areaId, its adType (an ADType name) and its rewardVideos (adid,
 * waterfallId, channel name, priority, extInfo). One instance holds the entries, so every adapter
 * of an area sees the same statuses.
 */
public class ADConfig {
    static final String SETTINGS = "elvoria_ad_settings.json";
    private static ADConfig sInstance;
    private final Map<String, ADType> mAreaADTypes = new HashMap<>();
    private final Map<String, List<RewardVideo>> mAreaRewardVideos = new HashMap<>();

    public static synchronized ADConfig getInstance() {
        if (sInstance == null) {
            sInstance = new ADConfig();
        }
        return sInstance;
    }

    /**
     * A missing or broken settings file, or an unknown channel, is a fault of the build, so it
     * throws.
     */
    private ADConfig() {
        try (InputStream in = ADConfig.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            JSONArray areas = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < areas.length(); i++) {
                JSONObject area = areas.getJSONObject(i);
                String areaId = area.getString("areaId");
                mAreaADTypes.put(areaId, ADType.valueOf(area.getString("adType")));
                List<RewardVideo> rewardVideos = new ArrayList<>();
                JSONArray entries = area.optJSONArray("rewardVideos");
                for (int j = 0; entries != null && j < entries.length(); j++) {
                    JSONObject entry = entries.getJSONObject(j);
                    rewardVideos.add(new RewardVideo(entry.getString("adid"), entry.getString("waterfallId"),
                            channelByName(entry.getString("channel")), entry.getInt("priority"),
                            entry.optString("extInfo")));
                }
                mAreaRewardVideos.put(areaId, rewardVideos);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the ad settings " + SETTINGS, e);
        }
    }

    private static JCChannel channelByName(String name) throws JSONException {
        for (JCChannel channel : JCChannel.values()) {
            if (channel.getChannelName().equals(name)) {
                return channel;
            }
        }
        throw new JSONException("Unknown channel " + name);
    }

    public ADType getAreaADTypeByAreaId(String areaId) {
        return mAreaADTypes.get(areaId);
    }

    /**
     * The area's entries; none for an area the settings don't hold.
     */
    private List<RewardVideo> rewardVideosOf(String areaId) {
        List<RewardVideo> rewardVideos = mAreaRewardVideos.get(areaId);
        return rewardVideos == null ? Collections.<RewardVideo>emptyList() : rewardVideos;
    }

    public RewardVideo getRewardVideoByAreaIdAndAdid(String areaId, String adid) {
        for (RewardVideo rewardVideo : rewardVideosOf(areaId)) {
            if (rewardVideo.getAdid().equals(adid)) {
                return rewardVideo;
            }
        }
        return null;
    }

    /**
     * The area's fallback entry, the one with priority 999; null when it has none.
     */
    public RewardVideo getLastRewardVideoByAreaId(String areaId) {
        for (RewardVideo rewardVideo : rewardVideosOf(areaId)) {
            if (rewardVideo.getPriority() == 999) {
                return rewardVideo;
            }
        }
        return null;
    }
}
