package com.elvoria.base.api;

/**
 * The ad channels that plug in to the framework; each registers its adapters under its own key.
 */
public enum JCChannel {
    CHANNEL_MOBAD("mobad"),
    CHANNEL_TOPON("topon");

    private final String mChannelName;

    JCChannel(String channelName) {
        mChannelName = channelName;
    }

    public String getChannelName() {
        return mChannelName;
    }
}
