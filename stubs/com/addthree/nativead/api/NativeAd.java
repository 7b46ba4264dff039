package com.addthree.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.addthree.core.api.ATAdInfo;

/**
 * Stand-in for the outside ad SDK's loaded native ad: renderAdView draws it through the app's
 * render, and prepare is where it is seen (the impression comes on the main looper).
 */
public class NativeAd {
    private final String mTitle;
    private ATNativeEventListener mListener;

    NativeAd(String title) {
        mTitle = title;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeRender render) {
        View content = render.createView(view.getContext());
        render.renderAdView(content, mTitle);
        view.removeAllViews();
        view.addView(content);
    }

    public void prepare(final ATNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onAdImpressed(view, new ATAdInfo()));
    }
}
