package com.addthree.nativead.api;

import com.addthree.core.api.AdError;

/**
 * Stand-in for the outside ad SDK: what a native ad request reports.
 */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
