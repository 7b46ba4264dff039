package com.elvoria.platform.libtosdkpro.rewardvideo;

/**
 * Told once when a reward video show is over: the ad closed, or there was none to show.
 */
public interface JCTosdkProRewardListener {
    void onClose();
}
