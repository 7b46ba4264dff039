package com.elvoria.framework.core.plugin;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginBannerAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The banner adapter of each channel, as ADBuilder registered it.
 */
public class PluginBannerAdapterManager {
    public static final Map<JCChannel, PluginBannerAdapter> bannerAdapterMap = new ConcurrentHashMap<>();
}
