package com.heytap.msp.mobad.api;

/**
 * Stand-in for the outside MobAd SDK's init parameters: keeps the debug flag it is built with.
 */
public class InitParams {
    private final boolean mDebug;

    private InitParams(boolean debug) {
        mDebug = debug;
    }

    public static class Builder {
        private boolean mDebug;

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(mDebug);
        }
    }
}
