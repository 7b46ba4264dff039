package com.elvoria.framework.core.plugin;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginNativeAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The native adapter of each channel, as ADBuilder registered it, reached Kotlin-style through
 * Companion.
 */
public class PluginNativeAdapterManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final Map<JCChannel, PluginNativeAdapter> nativeAdapterMap = new ConcurrentHashMap<>();

        private Companion() {
        }

        public Map<JCChannel, PluginNativeAdapter> getNativeAdapterMap() {
            return nativeAdapterMap;
        }
    }
}
