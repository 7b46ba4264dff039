package com.addthree.nativead.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the outside ad SDK: the app's way of drawing a native ad's material.
 */
public interface ATNativeRender {
    View createView(Context context);

    void renderAdView(View view, String title);
}
