package com.nearme.game.sdk;

import android.content.Context;

/**
 * Stand-in for the outside game-center SDK: init keeps the app secret and context it is given.
 */
public class GameCenterSDK {
    private static String sAppSecret;
    private static Context sContext;

    public static void init(String appSecret, Context context) {
        sAppSecret = appSecret;
        sContext = context;
    }
}
