/*
 * Wraps a channel's loaded splash object, which is shown in a given activity with an info string.
 */
package com.elvoria.base.api.agent;

import android.app.Activity;

public abstract class PluginSplashAgent<T> extends PluginAgent<T> {

    public PluginSplashAgent(T pAgent) {
        super(pAgent);
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, String info);
}
