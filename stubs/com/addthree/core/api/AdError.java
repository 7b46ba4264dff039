package com.addthree.core.api;

/**
 * Stand-in for the outside ad SDK: why a load or a show failed, in its words and in those of the
 * network behind it.
 */
public class AdError {
    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPlatformCode() {
        return mCode;
    }

    public String getPlatformMSG() {
        return mDesc;
    }
}
