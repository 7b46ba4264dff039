package com.elvoria.platform.libtosdkpro.expressnative;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.addthree.nativead.api.ATNativeRender;

/**
 * Draws a loaded native ad for renderAdView: a text view holding the ad's title.
 */
public class JCTosdkRemoteNativeRender implements ATNativeRender {

    @Override
    public View createView(Context context) {
        return new TextView(context);
    }

    @Override
    public void renderAdView(View view, String title) {
        ((TextView) view).setText(title);
    }
}
