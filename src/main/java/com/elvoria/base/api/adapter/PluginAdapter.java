package com.elvoria.base.api.adapter;

/**
 * What every ad adapter of a channel shares: the channel's init adapter, kept by init.
 */
abstract class PluginAdapter {
    private PluginSDKAdapter mPluginSDKAdapter;

    public void init(PluginSDKAdapter pluginSDKAdapter) {
        mPluginSDKAdapter = pluginSDKAdapter;
    }

    public PluginSDKAdapter getSDKAdapter() {
        return mPluginSDKAdapter;
    }
}
