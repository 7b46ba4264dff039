package com.elvoria.example;

import android.app.Activity;
import android.os.Bundle;

/**
 * The example game's main activity, the one JC_GameMainActivity names.
 */
public class GameMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("game: " + getClass().getSimpleName() + " created");
    }
}
