package com.elvoria.framework.core.plugin;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginRewardVideoAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reward video adapter of each channel, as ADBuilder registered it.
 */
public class PluginRewardVideoAdapterManager {
    public static final Map<JCChannel, PluginRewardVideoAdapter> videoAdapterMap = new ConcurrentHashMap<>();
}
