/*
 * Runs the app under Robolectric: it launches the activity named by the package's launch intent
 * and prints its splash image. Then, for 90 simulated seconds, it sets up each activity that gets
 * started and advances the main looper one second at a time.
 */
package com.elvoria.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Plays Android for the example game: launches the app's launcher activity, then each activity
 * that is started (the game's, the ad SDK's) while time runs, and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /**
     * asSubclass throws ClassCastException if the intent's component class is not an Activity.
     */
    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("android: launching " + launch.getComponent().getClassName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityOf(launch), launch).create().start().resume();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // The splash view is taken as the content frame's last child, the one added most recently.
        View splashView = content.getChildAt(content.getChildCount() - 1);
        // Robolectric records the drawable resource id the background was created from.
        int image = shadowOf(splashView.getBackground()).getCreatedFromResId();
        System.out.println("splash: showing " + app.getResources().getResourceEntryName(image));
        splash.visible();
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // handled once.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("splash: started " + next.getComponent().getClassName()
                + (splash.get().isFinishing() ? ", finished" : ""));
        for (int second = 0; second < 90; second++) {
            // Drains the queue, starting with the intent already read; setup takes each activity
            // through create, start, resume and visible.
            for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
                Robolectric.buildActivity(activityOf(next), next).setup();
            }
            // Runs posts that come due within one simulated second, such as the 500 ms readiness
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
