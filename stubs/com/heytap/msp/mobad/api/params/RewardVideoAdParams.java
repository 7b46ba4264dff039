package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the outside MobAd SDK's reward video load parameters: keeps the fetch timeout it
 * is built with.
 */
public class RewardVideoAdParams {
    private final long mFetchTimeout;

    private RewardVideoAdParams(long fetchTimeout) {
        mFetchTimeout = fetchTimeout;
    }

    public static class Builder {
        private long mFetchTimeout;

        public Builder setFetchTimeout(long fetchTimeout) {
            mFetchTimeout = fetchTimeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams(mFetchTimeout);
        }
    }
}
