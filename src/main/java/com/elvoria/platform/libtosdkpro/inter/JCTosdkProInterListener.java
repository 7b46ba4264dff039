package com.elvoria.platform.libtosdkpro.inter;

/**
 * Told when an interstitial show is over: the ad closed, or there was none to show.
 */
public interface JCTosdkProInterListener {
    void onClose();
}
