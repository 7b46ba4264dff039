/*
 * Collects one channel's adapters in a Builder, then builder() puts each non-null one into its
 * kind's map, keyed by the channel. Those static maps are the only shared state. Nothing reaches
 * them until builder() is called, and GameMainActivity reads the SDK map by channel, so
 * registration must come before the game starts the channels.
 */
package com.elvoria.framework;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginBannerAdapter;
import com.elvoria.base.api.adapter.PluginInterAdapter;
import com.elvoria.base.api.adapter.PluginNativeAdapter;
import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;
import com.elvoria.base.api.adapter.PluginSDKAdapter;
import com.elvoria.base.api.adapter.PluginSplashAdapter;
import com.elvoria.framework.core.plugin.PluginBannerAdapterManager;
import com.elvoria.framework.core.plugin.PluginInterAdapterManager;
import com.elvoria.framework.core.plugin.PluginNativeAdapterManager;
import com.elvoria.framework.core.plugin.PluginRewardVideoAdapterManager;
import com.elvoria.framework.core.plugin.PluginSDKAdapterManager;
import com.elvoria.framework.core.plugin.PluginSplashAdapterManager;

/**
 * Registers a channel's adapters with the framework, each in the manager where the rest of the
 * framework looks it up by channel.
 */
public class ADBuilder {

    /**
     * Each add method only stores the adapter and returns this, so calls chain; calling one twice
     * keeps the last adapter given.
     */
    public static class Builder {
        /**
         * The key for every map entry builder() writes; it is fixed at construction, so one
         * Builder registers one channel.
         */
        private final JCChannel mChannel;
        private PluginSDKAdapter mSDKAdapter;
        private PluginInterAdapter mInterAdapter;
        private PluginSplashAdapter mSplashAdapter;
        private PluginRewardVideoAdapter mRewardVideoAdapter;
        private PluginBannerAdapter mBannerAdapter;
        private PluginNativeAdapter mNativeAdapter;

        public Builder(JCChannel channel) {
            mChannel = channel;
        }

        public Builder addPluginSDKAdapter(PluginSDKAdapter adapter) {
            mSDKAdapter = adapter;
            return this;
        }

        public Builder addPluginInterAdapter(PluginInterAdapter adapter) {
            mInterAdapter = adapter;
            return this;
        }

        public Builder addPluginSplashAdapter(PluginSplashAdapter adapter) {
            mSplashAdapter = adapter;
            return this;
        }

        public Builder addPluginRewardVideoAdapter(PluginRewardVideoAdapter adapter) {
            mRewardVideoAdapter = adapter;
            return this;
        }

        public Builder addPluginBannerAdapter(PluginBannerAdapter adapter) {
            mBannerAdapter = adapter;
            return this;
        }

        public Builder addPluginNativeAdapter(PluginNativeAdapter adapter) {
            mNativeAdapter = adapter;
            return this;
        }

        /**
         * Registers what was added; an adapter that was not added leaves the channel's earlier one
         * in place.
         */
        public void builder() {
            // The null checks keep an unset kind from writing null, so a channel that adds only
            // SDK and reward video adapters touches just those two maps.
            if (mSDKAdapter != null) {
                PluginSDKAdapterManager.sdkAdapterMap.put(mChannel, mSDKAdapter);
            }
            if (mInterAdapter != null) {
                PluginInterAdapterManager.interAdapterMap.put(mChannel, mInterAdapter);
            }
            if (mSplashAdapter != null) {
                // The splash and native maps are reached through their manager's Companion getter,
                // as a Kotlin companion object exposes them, unlike the other four static fields.
                PluginSplashAdapterManager.Companion.getSplashAdapterMap().put(mChannel, mSplashAdapter);
            }
            if (mRewardVideoAdapter != null) {
                PluginRewardVideoAdapterManager.videoAdapterMap.put(mChannel, mRewardVideoAdapter);
            }
            if (mBannerAdapter != null) {
                PluginBannerAdapterManager.bannerAdapterMap.put(mChannel, mBannerAdapter);
            }
            if (mNativeAdapter != null) {
                PluginNativeAdapterManager.Companion.getNativeAdapterMap().put(mChannel, mNativeAdapter);
            }
        }
    }
}
