package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the outside MobAd SDK's init listener: told whether init succeeded.
 */
public interface IInitListener {
    void onSuccess();

    void onFailed(String msg);
}
