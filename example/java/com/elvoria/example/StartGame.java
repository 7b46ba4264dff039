package com.elvoria.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays Android for the example game: launches the app's launcher activity, then the activity it
 * starts, and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("android: launching " + launch.getComponent().getClassName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).create().start().resume();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        View splashView = content.getChildAt(content.getChildCount() - 1);
        int image = shadowOf(splashView.getBackground()).getCreatedFromResId();
        System.out.println("splash: showing " + app.getResources().getResourceEntryName(image));
        splash.visible();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("splash: started " + next.getComponent().getClassName()
                + (splash.get().isFinishing() ? ", finished" : ""));
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }
}
