package com.elvoria.gameadapter.listener;

/**
 * What the game hears of the reward videos it shows.
 */
public interface JCRewardVideoListener {
    void onShowVideoSuccess();

    void onShowVideoFailure(String code, String msg);

    void onShowVideoEnd();

    void onRewarded(boolean reward);

    void onVideoClosed();

    void onVideoClick();
}
