package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the outside MobAd SDK's load failure callbacks, which every ad listener has: a
 * failed load calls both, the code first.
 */
public interface IBaseAdListener {
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);
}
