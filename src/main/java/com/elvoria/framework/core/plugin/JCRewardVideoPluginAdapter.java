package com.elvoria.framework.core.plugin;

import com.elvoria.gameadapter.listener.JCRewardVideoListener;

/**
 * The reward video of one area, as the game uses it: the area's fallback entry, loaded through its
 * channel and shown when ready.
 */
public class JCRewardVideoPluginAdapter extends AbstractRewardVideoPluginAdapter {

    public JCRewardVideoPluginAdapter(String areaId) {
        super(areaId);
    }

    public void setRewardVideoListener(JCRewardVideoListener listener) {
        mListener = listener;
    }

    public void loadRewardVideo() {
        tryLoadLastAD();
    }

    public boolean isRewardVideoReady() {
        return isLastRewardVideoReady();
    }

    public void showRewardVideo() {
        showLastRewardVideo();
    }
}
