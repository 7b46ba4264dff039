package com.elvoria.common.constants;

/**
 * The kinds of ad, each with the key its reports carry.
 */
public enum ADType {
    RVideo("rvideo");

    private final String mTypeKey;

    ADType(String typeKey) {
        mTypeKey = typeKey;
    }

    public String getTypeKey() {
        return mTypeKey;
    }
}
