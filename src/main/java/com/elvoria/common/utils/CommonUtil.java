package com.elvoria.common.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * Density-independent pixels to pixels on the context's screen, rounded to the nearest.
     */
    public static int dip2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
