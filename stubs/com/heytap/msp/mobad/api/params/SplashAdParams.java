package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the outside MobAd SDK's splash parameters: keeps the fetch timeout it is built with.
 */
public class SplashAdParams {
    private final long mFetchTimeout;

    private SplashAdParams(long fetchTimeout) {
        mFetchTimeout = fetchTimeout;
    }

    public static class Builder {
        private long mFetchTimeout;

        public Builder setFetchTimeout(long fetchTimeout) {
            mFetchTimeout = fetchTimeout;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(mFetchTimeout);
        }
    }
}
