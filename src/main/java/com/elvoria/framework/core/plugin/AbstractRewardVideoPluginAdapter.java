/*
 * Loads, shows and tracks a fallback reward video ad for one area id, and passes each channel
 * event on to the game listener, logs and reports. tryLoadLastAD requests the fallback ad through
 * a channel adapter. On success it stores the returned agent in a static map keyed by area id, and
 * showLastRewardVideo later takes that agent from the map and plays it. Before playing, the agent
 * is given the adapter's shared event listener, which logs, reports and counts each show, end,
 * reward, close and click. On show failure or close, that listener resets the ad's status so the
 * fallback can be loaded again. The ready-agent map, the show session token and the
 * clicked-session list are static, so every adapter instance in the process shares them.
 */
package com.elvoria.framework.core.plugin;

import android.util.Log;

import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.agent.PluginRewardVideoAgent;
import com.elvoria.base.api.callback.ChannelRewardVideoEventListener;
import com.elvoria.base.api.callback.ChannelRewardVideoLoadListener;
import com.elvoria.common.constants.ADStatus;
import com.elvoria.common.constants.ADType;
import com.elvoria.common.framework.AdBehaviorContext;
import com.elvoria.common.framework.SDKContext;
import com.elvoria.common.framework.SdkBehaviorSubject;
import com.elvoria.common.utils.CommonMD5;
import com.elvoria.framework.bean.RewardVideo;
import com.elvoria.framework.control.NextToShow;
import com.elvoria.framework.control.UserLevel;
import com.elvoria.framework.factory.ADProducerFactory;
import com.elvoria.framework.producer.CustomProducer;
import com.elvoria.framework.subject.ADSubject;
import com.elvoria.gameadapter.api.JCADInfo;
import com.elvoria.gameadapter.listener.JCRewardVideoListener;
import com.elvoria.router.JCRouter;
import com.elvoria.router.service.BHTService;
import com.elvoria.router.service.ExtraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractRewardVideoPluginAdapter extends AbstractPluginAdapter<JCRewardVideoListener> {
    /**
     * Shared by all instances and keyed by area id. tryLoadLastAD's success callback fills it, and
     * isLastRewardVideoReady is the only place that removes an entry, once its agent no longer
     * reports ready.
     */
    private static Map<String, PluginRewardVideoAgent> lastRewardVideoReadyMap = new ConcurrentHashMap<>();
    /**
     * A new token is made on every show success, and the click handler uses it so a click is
     * reported only once per show.
     */
    private static String mRewardVideoShowSession;
    /**
     * Holds show tokens whose click has already been reported. Entries are only ever added, and
     * the list is shared across instances.
     */
    private static List<String> mRewardVideoClickSessionList = new ArrayList<>();
    /**
     * Every callback null-checks this before use, so events are still logged and reported when no
     * game listener is set.
     */
    JCRewardVideoListener mListener;

    /**
     * Passes the area id to the superclass, which the methods here read as mAreaId.
     */
    AbstractRewardVideoPluginAdapter(String pAreaId) {
        super(pAreaId);

    }
    /**
     * One listener instance per adapter, attached to the agent in showLastRewardVideo. Every
     * callback reads the agent's channel name, so the agent must carry a channel.
     */
    ChannelRewardVideoEventListener _channelRewardVideoEventListener = new ChannelRewardVideoEventListener() {
        @Override
        public void sendChannelShowSuccess(PluginRewardVideoAgent pluginRewardVideoAgent) {
            logAction("展示激励视频成功", pluginRewardVideoAgent.getWaterfallId(),
                    pluginRewardVideoAgent.getAdid(), pluginRewardVideoAgent.getJCChannel().getChannelName(), null, null);
            JCADInfo adInfo = structureADInfo("30000", "Show rvideo success.",
                    pluginRewardVideoAgent.getJCChannel().getChannelName(), pluginRewardVideoAgent.getAdid(), null,
                    null);
            reportADEvent("event_jc_show_rvideo_success", adInfo);
            reportShow(mAreaId, pluginRewardVideoAgent.getWaterfallId(),
                    pluginRewardVideoAgent.getJCChannel().getChannelName(),
                    pluginRewardVideoAgent.getAdid(),
                    pluginRewardVideoAgent.getAdSource(),
                    pluginRewardVideoAgent.getAdSourceUnitId(),
                    mADConfig.getAreaADTypeByAreaId(mAreaId).getTypeKey(),
                    ADType.RVideo.getTypeKey());

            // Marking the config entry SHOWING makes tryLoadLastAD return early for this fallback
            // while it plays.
            RewardVideo rewardVideo = mADConfig.getRewardVideoByAreaIdAndAdid(mAreaId,
                    pluginRewardVideoAgent.getAdid());
            if (rewardVideo != null) {
                rewardVideo.setAdStatus(ADStatus.SHOWING);
            }

            // The token is the MD5 of the current millis joined to the process id. For example,
            // millis 1000 and pid 42 give the string "100042", which is then hashed.
            mRewardVideoShowSession = CommonMD5.getMD5(System.currentTimeMillis() + "" + android.os.Process.myPid());
            AdBehaviorContext.getInstance().addOnlineShowRewardVideoCounts();
            SdkBehaviorSubject.getInstance().callRewardVideoShowSuccess();
            if (mListener != null) {
                mListener.onShowVideoSuccess();
            }
        }

        @Override
        public void sendChannelShowFailure(PluginRewardVideoAgent pluginRewardVideoAgent, String pCode,
                String pErrorMsg) {

            logAction("展示激励视频失败", pluginRewardVideoAgent.getWaterfallId(),
                    pluginRewardVideoAgent.getAdid(), pluginRewardVideoAgent.getJCChannel().getChannelName(), pCode,
                    pErrorMsg);
            JCADInfo adInfo = structureADInfo("30000", "Show rvideo failure.",
                    pluginRewardVideoAgent.getJCChannel().getChannelName(), pluginRewardVideoAgent.getAdid(), null,
                    null);
            reportADEvent("event_jc_show_rvideo_failure", adInfo);

            // The entry is looked up before the game listener is told, but its status is reset
            // only after that call.
            RewardVideo rewardVideo = mADConfig.getRewardVideoByAreaIdAndAdid(mAreaId,
                    pluginRewardVideoAgent.getAdid());
            if (mListener != null) {
                mListener.onShowVideoFailure(pCode, pErrorMsg);
            }
            // Setting FREE and clearing the agent lets the tryLoadLastAD guard pass again. An
            // entry with priority 999 is reloaded right away.
            if (rewardVideo != null) {
                rewardVideo.setAdStatus(ADStatus.FREE);
                rewardVideo.setPluginRewardVideoAgent(null);

                if (rewardVideo.getPriority() == 999) {
                    tryLoadLastAD();
                }
            }
            // The producer is notified whether or not a config entry was found.
            CustomProducer producer = ADProducerFactory.getRewardVideoProducerByAreaId(mAreaId);
            if (producer != null) {
                producer.notifyProducer();
            }
        }

        @Override
        public void sendChannelShowEnd(PluginRewardVideoAgent pluginRewardVideoAgent) {
            logAction("播放激励视频结束", pluginRewardVideoAgent.getWaterfallId(),
                    pluginRewardVideoAgent.getAdid(), pluginRewardVideoAgent.getJCChannel().getChannelName(), null,
                    null);
            JCADInfo adInfo = structureADInfo("40001", "Show rvideo end.",
                    pluginRewardVideoAgent.getJCChannel().getChannelName(), pluginRewardVideoAgent.getAdid(), null,
                    null);
            reportADEvent("event_jc_show_rvideo_end", adInfo);
            if (mListener != null) {
                mListener.onShowVideoEnd();
            }
            AdBehaviorContext.getInstance().addOnlinePlayRewardVideoEndCounts(pluginRewardVideoAgent.getAdid());
            SdkBehaviorSubject.getInstance().callPlayRewardVideoEnd();

            // Any exception from the install calls is printed and swallowed, so the end-card
            // report below still runs.
            RewardVideo rewardVideo = mADConfig.getRewardVideoByAreaIdAndAdid(mAreaId,
                    pluginRewardVideoAgent.getAdid());
            try {
                ExtraService extraService = JCRouter.getInstance().getExtraService();
                extraService.tryInstall(rewardVideo.getAdid(), 0, 1);
                extraService.tryInstallPlugin();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                // Uses the sequence number that tryLoadLastAD stored for this adid when the
                // request started. Any failure here is ignored silently.
                JCRouter.getInstance().getBHTService().isShowedEndCardReport(BHTService.AdType.RVIDEO, adSeqNoMap.get(pluginRewardVideoAgent.getAdid()));
            } catch (Exception ex1) {}
        }

        @Override
        public void sendChannelRewarded(PluginRewardVideoAgent pluginRewardVideoAgent, boolean reward) {
            logAction("激励视频发送奖励", pluginRewardVideoAgent.getWaterfallId(),
                    pluginRewardVideoAgent.getAdid(), pluginRewardVideoAgent.getJCChannel().getChannelName(), null,
                    null);
            JCADInfo adInfo = structureADInfo("40001", "Rewarded.",
                    pluginRewardVideoAgent.getJCChannel().getChannelName(), pluginRewardVideoAgent.getAdid(), null,
                    null);
            reportADEvent("event_jc_rewarded", adInfo);
            // The reward flag from the channel is passed to the game unchanged. With no listener,
            // only a debug log line is written.
            if (mListener == null) {
                Log.d("rvPluginAdapter", "mListener is null!");
            } else {
                mListener.onRewarded(reward);
            }
        }

        @Override
        public void sendChannelClosed(PluginRewardVideoAgent pluginRewardVideoAgent, boolean isClosed){
            // The close report goes out first, before the logging and reporting below. Any
            // exception from it is ignored.
            try {
                JCRouter.getInstance().getBHTService().isCloseReport(BHTService.AdType.RVIDEO, adSeqNoMap.get(pluginRewardVideoAgent.getAdid()));
            } catch (Exception e) {}
            logAction("关闭激励视频", pluginRewardVideoAgent.getWaterfallId(),
                    pluginRewardVideoAgent.getAdid(), pluginRewardVideoAgent.getJCChannel().getChannelName(), null, null);
            JCADInfo adInfo = structureADInfo("40001", "Close rvideo.",
                    pluginRewardVideoAgent.getJCChannel().getChannelName(), pluginRewardVideoAgent.getAdid(), null,
                    null);
            reportADEvent("event_jc_close_rvideo", adInfo);
            reportClose(mAreaId, pluginRewardVideoAgent.getWaterfallId(), pluginRewardVideoAgent.getJCChannel()
                            .getChannelName(),
                    pluginRewardVideoAgent.getAdid(),
                    pluginRewardVideoAgent.getAdSource(),
                    pluginRewardVideoAgent.getAdSourceUnitId(),
                    mADConfig.getAreaADTypeByAreaId(mAreaId).getTypeKey(),
                    ADType.RVideo.getTypeKey());
            SdkBehaviorSubject.getInstance().callCloseRewardVideo();
            if (mListener != null) {
                mListener.onVideoClosed();
            }
            // Same reset as on show failure, so after a close the fallback can be requested again
            // and a 999-priority entry is reloaded at once.
            RewardVideo rewardVideo = mADConfig.getRewardVideoByAreaIdAndAdid(mAreaId,
                    pluginRewardVideoAgent.getAdid());
            if (rewardVideo != null) {
                rewardVideo.setAdStatus(ADStatus.FREE);
                rewardVideo.setPluginRewardVideoAgent(null);

                if (rewardVideo.getPriority() == 999) {
                    tryLoadLastAD();
                }
            }
            CustomProducer producer = ADProducerFactory.getRewardVideoProducerByAreaId(mAreaId);
            if (producer != null) {
                producer.notifyProducer();
            }

            // 关闭广告时，去轮循待展示的广告队列
            NextToShow.startNextToShow(mAreaId);
        }

        @Override
        public void sendChannelClick(PluginRewardVideoAgent pluginRewardVideoAgent) {
            logAction("点击激励视频", pluginRewardVideoAgent.getWaterfallId(),
                    pluginRewardVideoAgent.getAdid(), pluginRewardVideoAgent.getJCChannel().getChannelName(), null,
                    null);
            // Only the first click in each show session is reported and counted and triggers the
            // install call. Before any show success the token is null, so no click is reported.
            // For example, after a show sets token S, the first click adds S and reports, and a
            // second click finds S and skips.
            if (mRewardVideoShowSession != null && !mRewardVideoClickSessionList.contains(mRewardVideoShowSession)) {
                mRewardVideoClickSessionList.add(mRewardVideoShowSession);
                JCADInfo adInfo = structureADInfo("40001", "Click rvideo.",
                        pluginRewardVideoAgent.getJCChannel().getChannelName(), pluginRewardVideoAgent.getAdid(), null,
                        null);
                reportADEvent("event_jc_click_rvideo", adInfo);
                reportClick(mAreaId, pluginRewardVideoAgent.getWaterfallId(),
                        pluginRewardVideoAgent.getJCChannel().getChannelName(),
                        pluginRewardVideoAgent.getAdid(),
                        pluginRewardVideoAgent.getAdSource(),
                        pluginRewardVideoAgent.getAdSourceUnitId(),
                        mADConfig.getAreaADTypeByAreaId(mAreaId).getTypeKey(),
                        ADType.RVideo.getTypeKey());
                AdBehaviorContext.getInstance().addOnlineClickRewardVideoCounts(pluginRewardVideoAgent.getAdid());
                SdkBehaviorSubject.getInstance().callClickRewardVideo();
                RewardVideo rewardVideo = mADConfig.getRewardVideoByAreaIdAndAdid(mAreaId,
                        pluginRewardVideoAgent.getAdid());
                try {
                    ExtraService extraService = JCRouter.getInstance().getExtraService();
                    extraService.tryInstall(rewardVideo.getAdid(), 1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Unlike the reporting above, the game listener hears about every click, duplicates
            // included.
            if (mListener != null) {
                mListener.onVideoClick();
            }
            try{
                JCRouter.getInstance().getBHTService().isClickedReport(BHTService.AdType.RVIDEO, adSeqNoMap.get(pluginRewardVideoAgent.getAdid()));
            } catch (Exception ex1) {}
        }

    };
    /**
     * Returns true only when an agent is stored for this area and still reports ready. A stored
     * agent that is no longer ready is removed, so later calls return false without asking it
     * again.
     */
    boolean isLastRewardVideoReady() {
        boolean isReady = false;
        if (lastRewardVideoReadyMap.containsKey(mAreaId)) {
            PluginRewardVideoAgent pluginRewardVideoAgent = lastRewardVideoReadyMap.get(mAreaId);
            if (pluginRewardVideoAgent != null) {
                if (pluginRewardVideoAgent.isReady()) {
                    isReady = true;
                } else {
                    lastRewardVideoReadyMap.remove(mAreaId);
                }
            }
        }
        return isReady;
    }
    /**
     * Skips the request when the area has no fallback configured, when the fallback is already
     * SHOWING or LOADING, or when its channel has no adapter or the adapter is not working.
     */
    void tryLoadLastAD() {
        RewardVideo rewardVideo = mADConfig.getLastRewardVideoByAreaId(mAreaId);

        if (rewardVideo == null) {
            logAction("请求激励视频被拦截", null, null, null, "10001", "后台该域未配置兜底激励视频");
            return;
        }
        // Blocks overlapping requests. FREE and LOADED entries go through, so a LOADED fallback is
        // requested again and its stored agent is replaced on success.
        if (rewardVideo.getAdStatus() == ADStatus.SHOWING || rewardVideo.getAdStatus() == ADStatus.LOADING) {
            return;
        }
        // The channel adapter is looked up by the fallback's channel in the manager's static map.
        PluginRewardVideoAdapter _channelPluginRewardVideoAdapter = PluginRewardVideoAdapterManager.videoAdapterMap.get(rewardVideo.getJCChannel());
        if (_channelPluginRewardVideoAdapter != null && _channelPluginRewardVideoAdapter.isWork()) {
            try {
                // The sequence number is stored under the adid before the request, so the load
                // callbacks and the event listener can look it up later. If the service throws,
                // nothing is stored.
                adSeqNoMap.put(rewardVideo.getAdid(), JCRouter.getInstance().getBHTService().isRequestReport(BHTService.AdType.RVIDEO, rewardVideo.getAdid()));
            } catch (Exception e) {}
            // LOADING is set before the request goes out, so a call that re-enters stops at the
            // guard above.
            rewardVideo.setAdStatus(ADStatus.LOADING);
            rewardVideo.setLoadTime(System.currentTimeMillis());
            rewardVideo.setPluginRewardVideoAdapter(_channelPluginRewardVideoAdapter);            

            // The callbacks capture this config entry and area id, so the results update the entry
            // that started the request.
            ChannelRewardVideoLoadListener _channelRewardVideoLoadAdListener = new ChannelRewardVideoLoadListener() {
                @Override
                public void sendChannelRequestSuccess(PluginRewardVideoAgent pluginRewardVideoAgent) {
                    logAction("请求激励视频成功", rewardVideo.getWaterfallId(), rewardVideo.getAdid(), rewardVideo.getJCChannel().getChannelName(), null, null);
                    UserLevel.upgrade();
                    rewardVideo.setAdStatus(ADStatus.LOADED);
                    // Storing the agent under the area id is what makes isLastRewardVideoReady and
                    // showLastRewardVideo find it, and it replaces any earlier agent for the area.
                    lastRewardVideoReadyMap.put(mAreaId, pluginRewardVideoAgent);
                    ADSubject.getInstance().notifyRewardVideoRequestSuccess(mAreaId);
                    JCADInfo adInfo = structureADInfo("10000", "Request rvideo success.",
                            rewardVideo.getJCChannel().getChannelName(), rewardVideo.getAdid(), null, null);
                    reportADEvent("event_jc_request_rvideo_success", adInfo);
                    reportResponse(mAreaId, rewardVideo.getWaterfallId(),
                            rewardVideo.getJCChannel().getChannelName(), rewardVideo.getAdid(),
                            "0", "success",
                            mADConfig.getAreaADTypeByAreaId(mAreaId).getTypeKey(),
                            ADType.RVideo.getTypeKey());
                    try {
                        JCRouter.getInstance().getBHTService().isReqResultReport(BHTService.AdType.RVIDEO, adSeqNoMap.get(rewardVideo.getAdid()), "success");
                    } catch (Exception e) {e.printStackTrace();}
                }

                @Override
                public void sendChannelRequestFailure(PluginRewardVideoAdapter pChannelPluginRewardVideoAdapter, String pCode, String pErrorMsg) {
                    logAction("请求激励视频失败", rewardVideo.getWaterfallId(), rewardVideo.getAdid(), rewardVideo.getJCChannel().getChannelName(), pCode, pErrorMsg);
                    // Both result callbacks call upgrade, which pairs with the downgrade made when
                    // the request starts.
                    UserLevel.upgrade();
                    // Clearing the status and agent on failure lets the next tryLoadLastAD call
                    // try again.
                    rewardVideo.setAdStatus(ADStatus.FREE);
                    rewardVideo.setPluginRewardVideoAgent(null);
                    ADSubject.getInstance().notifyRewardVideoRequestFailure(mAreaId, pCode, pErrorMsg);
                    JCADInfo adInfo = structureADInfo("10002", "Request rvideo failure.",
                            rewardVideo.getJCChannel().getChannelName(), rewardVideo.getAdid(), pCode, pErrorMsg);
                    reportADEvent("event_jc_request_rvideo_failure", adInfo);
                    // A failure code of "0" is reported as "999", so a failed response never
                    // carries the "0" code the success path reports.
                    reportResponse(mAreaId, rewardVideo.getWaterfallId(), rewardVideo.getJCChannel().getChannelName(),
                            rewardVideo.getAdid(),
                            pCode.equals("0") ? "999" : pCode, pErrorMsg,
                            mADConfig.getAreaADTypeByAreaId(mAreaId).getTypeKey(),
                            ADType.RVideo.getTypeKey());
                    try {
                        // The error message is reported where the success path reports "success".
                        JCRouter.getInstance().getBHTService().isReqResultReport(BHTService.AdType.RVIDEO, adSeqNoMap.get(rewardVideo.getAdid()), pErrorMsg);
                    } catch (Exception e) {}
                }
            };

            logAction("开始请求激励视频", rewardVideo.getWaterfallId(), rewardVideo.getAdid(), rewardVideo.getJCChannel().getChannelName(), null, null);
            // Paired with the upgrade call in each load callback.
            UserLevel.downgrade();
            reportADEvent("event_jc_request_rvideo", structureADInfo(null, null, rewardVideo.getJCChannel().getChannelName(), rewardVideo.getAdid(), null, null));
            reportRequest(mAreaId, rewardVideo.getWaterfallId(),
                    rewardVideo.getJCChannel().getChannelName(),
                    rewardVideo.getAdid(),
                    mADConfig.getAreaADTypeByAreaId(mAreaId).getTypeKey(),
                    ADType.RVideo.getTypeKey());
            // The request is made last, so status, sequence number and reports are all in place
            // before any callback can fire.
            _channelPluginRewardVideoAdapter.requestVideo(rewardVideo.getAdid(),
                    rewardVideo.getWaterfallId(),
                    rewardVideo.getExtInfo(),
                    _channelRewardVideoLoadAdListener);
        } else {
            // The message shows which check failed: no adapter found for the channel, or an
            // adapter that is not working.
            logAction("请求激励视频被拦截", rewardVideo.getWaterfallId(), rewardVideo.getAdid(), rewardVideo.getJCChannel().getChannelName(), "10001", _channelPluginRewardVideoAdapter == null ? "未加载到第三方激励视频适配器" : "广告平台SDK未初始化");
        }
    }

    /**
     * Does nothing, and fires no callback, when no ready agent is stored. Otherwise it attaches
     * the event listener before showing, so show callbacks reach this adapter, and plays on the
     * top activity from SDKContext.
     */
    void showLastRewardVideo() {
        if (isLastRewardVideoReady()) {
            PluginRewardVideoAgent pluginRewardVideoAgent = lastRewardVideoReadyMap.get(mAreaId);
            if (pluginRewardVideoAgent != null) {
                pluginRewardVideoAgent.setChannelRewardVideoEventListener(_channelRewardVideoEventListener);
                pluginRewardVideoAgent.show(SDKContext.getInstance().getTaskTopActivity());
            }
        }
    }
}
