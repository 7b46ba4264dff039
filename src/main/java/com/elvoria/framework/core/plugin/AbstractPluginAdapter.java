/*
 * Gives the area adapters one place to log their actions, events and reports, each through
 * CommonLogUtil under one tag. The fixed area id prefixes only the action and event logs. The
 * report methods log the values they are passed, so their areaId argument is whatever the caller
 * gives, not mAreaId. structureADInfo builds the JCADInfo that reportADEvent prints through its
 * toString.
 */
package com.elvoria.framework.core.plugin;

import com.elvoria.common.utils.CommonLogUtil;
import com.elvoria.framework.config.ADConfig;
import com.elvoria.gameadapter.api.JCADInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the adapters of an area share: its id, the settings, and the log and reports of its ads.
 * No server exists here, so the reports are recorded in the log.
 *
 * @param <L> the game's listener for the area's ads
 */
abstract class AbstractPluginAdapter<L> {
    private static final String TAG = AbstractPluginAdapter.class.getSimpleName();
    final String mAreaId;
    /**
     * As a field initializer, this runs in every constructor, so the first adapter built triggers
     * the settings read; a missing or broken settings file makes that construction throw
     * IllegalStateException.
     */
    final ADConfig mADConfig = ADConfig.getInstance();
    /**
     * Keyed by adid. The sequence value of the adid's last request, which its later reports carry.
     */
    final Map<String, Integer> adSeqNoMap = new ConcurrentHashMap<>();

    AbstractPluginAdapter(String areaId) {
        mAreaId = areaId;
    }

    /**
     * A null argument shows as the word null, since string concatenation never throws on it.
     */
    void logAction(String action, String waterfallId, String adid, String channelName, String code, String msg) {
        CommonLogUtil.i(TAG, action + " area=" + mAreaId + " waterfallId=" + waterfallId + " adid=" + adid
                + " channel=" + channelName + " code=" + code + " msg=" + msg);
    }

    JCADInfo structureADInfo(String code, String msg, String channelName, String adid, String platformCode,
                             String platformMsg) {
        return new JCADInfo(code, msg, channelName, adid, platformCode, platformMsg);
    }

    void reportADEvent(String event, JCADInfo adInfo) {
        CommonLogUtil.i(TAG, event + " area=" + mAreaId + " " + adInfo);
    }

    void reportRequest(String areaId, String waterfallId, String channelName, String adid, String areaTypeKey,
                       String adTypeKey) {
        report("request", areaId, waterfallId, channelName, adid, areaTypeKey, adTypeKey);
    }

    void reportResponse(String areaId, String waterfallId, String channelName, String adid, String code, String msg,
                        String areaTypeKey, String adTypeKey) {
        report("response", areaId, waterfallId, channelName, adid, code, msg, areaTypeKey, adTypeKey);
    }

    void reportShow(String areaId, String waterfallId, String channelName, String adid, String adSource,
                    String adSourceUnitId, String areaTypeKey, String adTypeKey) {
        report("show", areaId, waterfallId, channelName, adid, adSource, adSourceUnitId, areaTypeKey, adTypeKey);
    }

    void reportClose(String areaId, String waterfallId, String channelName, String adid, String adSource,
                     String adSourceUnitId, String areaTypeKey, String adTypeKey) {
        report("close", areaId, waterfallId, channelName, adid, adSource, adSourceUnitId, areaTypeKey, adTypeKey);
    }

    void reportClick(String areaId, String waterfallId, String channelName, String adid, String adSource,
                     String adSourceUnitId, String areaTypeKey, String adTypeKey) {
        report("click", areaId, waterfallId, channelName, adid, adSource, adSourceUnitId, areaTypeKey, adTypeKey);
    }

    /**
     * Logs the kind word and then the values in the caller's order through Arrays.toString, where
     * a null shows as null; for example reportRequest("a1", "w1", "ch", "ad1", "k1", "k2") logs
     * report request [a1, w1, ch, ad1, k1, k2].
     */
    private void report(String what, String... values) {
        CommonLogUtil.i(TAG, "report " + what + " " + Arrays.toString(values));
    }
}
