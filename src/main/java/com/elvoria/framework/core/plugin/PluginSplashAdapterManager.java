package com.elvoria.framework.core.plugin;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginSplashAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The splash adapter of each channel, as ADBuilder registered it, reached Kotlin-style through
 * Companion.
 */
public class PluginSplashAdapterManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final Map<JCChannel, PluginSplashAdapter> splashAdapterMap = new ConcurrentHashMap<>();

        private Companion() {
        }

        public Map<JCChannel, PluginSplashAdapter> getSplashAdapterMap() {
            return splashAdapterMap;
        }
    }
}
