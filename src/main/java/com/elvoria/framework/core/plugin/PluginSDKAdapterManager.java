package com.elvoria.framework.core.plugin;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginSDKAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The init adapter of each channel, as ADBuilder registered it.
 */
public class PluginSDKAdapterManager {
    public static final Map<JCChannel, PluginSDKAdapter> sdkAdapterMap = new ConcurrentHashMap<>();
}
