/*
 * Wraps a channel's native ad. It declares no constructor, so it starts with no wrapped object and
 * gets one later through setAgent. Subclasses render it one of three ways and follow the host's
 * resume, pause, visibility and destroy.
 */
package com.elvoria.base.api.agent;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvoria.base.api.callback.ChannelNativeEventListener;

public abstract class PluginNativeAgent<T> extends PluginAgent<T> {
    public ChannelNativeEventListener mChannelNativeEventListener;

    public void setAgent(T pAgent) {
        mAgent = pAgent;
    }

    public abstract boolean isReady();

    public abstract void render();

    public abstract void renderNativeBanner(Activity activity, String info);

    public abstract void renderExpress(ViewGroup expressViewGroup);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void visible();

    public abstract void gone();

    public abstract void destroy();
}
