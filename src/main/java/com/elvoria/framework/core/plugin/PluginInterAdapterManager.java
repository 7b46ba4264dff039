package com.elvoria.framework.core.plugin;

import com.elvoria.base.api.JCChannel;
import com.elvoria.base.api.adapter.PluginInterAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The interstitial adapter of each channel, as ADBuilder registered it.
 */
public class PluginInterAdapterManager {
    public static final Map<JCChannel, PluginInterAdapter> interAdapterMap = new ConcurrentHashMap<>();
}
