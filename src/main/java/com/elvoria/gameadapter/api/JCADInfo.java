package com.elvoria.gameadapter.api;

/**
 * What an ad event tells: its code and message, the channel and adid, and the platform's own code
 * and message when the platform gave them.
 */
public class JCADInfo {
    private final String mCode;
    private final String mMsg;
    private final String mChannelName;
    private final String mAdid;
    private final String mPlatformCode;
    private final String mPlatformMsg;

    public JCADInfo(String code, String msg, String channelName, String adid, String platformCode,
                    String platformMsg) {
        mCode = code;
        mMsg = msg;
        mChannelName = channelName;
        mAdid = adid;
        mPlatformCode = platformCode;
        mPlatformMsg = platformMsg;
    }

    @Override
    public String toString() {
        return "code=" + mCode + " msg=" + mMsg + " channel=" + mChannelName + " adid=" + mAdid
                + " platformCode=" + mPlatformCode + " platformMsg=" + mPlatformMsg;
    }
}
