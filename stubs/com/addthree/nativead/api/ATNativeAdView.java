package com.addthree.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the outside ad SDK: the view a native ad is drawn in.
 */
public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }
}
