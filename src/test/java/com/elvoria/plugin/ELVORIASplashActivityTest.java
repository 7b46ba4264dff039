package com.elvoria.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.elvoria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ELVORIASplashActivityTest {
    /**
     * PHONE and STORAGE are asked for in this order: the array checks compare the requested
     * permissions in order.
     */
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * The activity the splash hands off to. It is empty because the tests only check, by class
     * name, that an intent for it was started.
     */
    public static class Game extends Activity {
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Gives the game's meta-data and its main activity's orientation, as a game's manifest does. */
    private ActivityController<ELVORIASplashActivity> launch(String flag, String orientation, int gameOrientation) {
        Bundle meta = new Bundle();
        meta.putString("JC_Splash_Flag", flag);
        meta.putString("JC_Splash_ScreenOrientation", orientation);
        meta.putString("JC_GameMainActivity", Game.class.getName());
        // Each launch replaces the whole Bundle. A null orientation is stored as null, which the
        // tests treat as no setting, so the game activity's orientation decides.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        ActivityInfo game = new ActivityInfo();
        game.name = Game.class.getName();
        game.packageName = app.getPackageName();
        game.screenOrientation = gameOrientation;
        // Registering the game activity lets the splash read its screenOrientation. The 0 passed
        // by several tests is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(game);
        // buildActivity runs no lifecycle yet, so a test can still change the shadow, as
        // notTheTaskRootJustFinishes does with setIsTaskRoot, before onCreate runs.
        return Robolectric.buildActivity(ELVORIASplashActivity.class);
    }

    /**
     * Grants come before setup because setup runs the whole start-up lifecycle, during which the
     * permission flag checks the grants straight away, with no splash.
     */
    private ELVORIASplashActivity permissionStep(String... granted) {
        shadowOf(app).grantPermissions(granted);
        return launch("permission", null, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).setup().get();
    }

    private static void assertStartedGame(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees the
        // next one or null.
        assertEquals(Game.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static int splashImage(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content view as the splash view. getCreatedFromResId then
        // tells which drawable its background was made from.
        View splash = content.getChildAt(content.getChildCount() - 1);
        return shadowOf(splash.getBackground()).getCreatedFromResId();
    }

    @Test
    public void splashFadesInForTwoSecondsThenStartsTheGame() {
        // Robolectric advances the uptime clock as queued animation frames run, so the elapsed
        // uptime measures the fade.
        long start = SystemClock.uptimeMillis();
        ActivityController<ELVORIASplashActivity> controller = launch("splash", "landscape", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .create().start().resume();
        ELVORIASplashActivity activity = controller.get();
        assertEquals(R.drawable.jc_splash_landscape, splashImage(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // After resume but before visible, the fade has not run, so the game has not started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once on screen the fade runs its frames to the end.
        controller.visible();
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertStartedGame(activity);
    }

    @Test
    public void splashImageFollowsTheSettingElseTheGameActivitysOrientation() {
        // An explicit "portrait" wins over the game's landscape orientation.
        ELVORIASplashActivity activity = launch("splash", "portrait", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).setup().get();
        assertEquals(R.drawable.jc_splash_portrait, splashImage(activity));
        // With no setting, sensorLandscape counts as landscape, and the splash requests plain
        // landscape.
        activity = launch("splash", null, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE).setup().get();
        assertEquals(R.drawable.jc_splash_landscape, splashImage(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Unspecified falls back to portrait.
        activity = launch("splash", null, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).setup().get();
        assertEquals(R.drawable.jc_splash_portrait, splashImage(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void splashAndPermissionAsksAfterTheFadeAndEmptyFlagAsksAtOnce() {
        ActivityController<ELVORIASplashActivity> controller = launch("splash_and_permission", "landscape", 0).create().start().resume();
        // Without visible() the fade has not finished, so nothing has been asked for yet.
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        ELVORIASplashActivity activity = controller.visible().get();
        assertArrayEquals(new String[]{PHONE, STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // An empty flag skips the splash and asks at once.
        activity = launch("", null, 0).setup().get();
        assertArrayEquals(new String[]{PHONE, STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(999, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionStepAsksOnlyForWhatIsNotGrantedAndStartsTheGameOnceAllAre() {
        // PHONE is already granted, so only STORAGE is requested.
        ELVORIASplashActivity activity = permissionStep(PHONE);
        assertArrayEquals(new String[]{STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The grant is made on the shadow before the callback, so the shadow's state matches the
        // result passed in.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(999, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertStartedGame(activity);

        // With both permissions granted, setup alone ends in the game's start.
        assertStartedGame(permissionStep(PHONE, STORAGE));
    }

    @Test
    public void notTheTaskRootJustFinishes() {
        shadowOf(app).grantPermissions(PHONE, STORAGE);
        ActivityController<ELVORIASplashActivity> controller = launch("permission", null, 0);
        // Set before setup so that onCreate sees the activity is not the task root. It then
        // finishes without asking or starting anything, even though both permissions are granted.
        shadowOf(controller.get()).setIsTaskRoot(false);
        ELVORIASplashActivity activity = controller.setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private AlertDialog refuse(ELVORIASplashActivity activity, boolean askable) {
        // The rationale flag decides between the two dialogs. STORAGE is granted, so PHONE is the
        // only refusal, and only it is asked for again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, askable);
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(999, new String[]{PHONE, STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void refusedButAskableTipsDialogAsksAgain() {
        ELVORIASplashActivity activity = permissionStep();
        AlertDialog dialog = refuse(activity, true);
        assertEquals("Tips", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the main looper is idled before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The activity stays open while it asks again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedForGoodOpensTheAppsSettingsOrCancelsAndFinishes() {
        ELVORIASplashActivity activity = permissionStep();
        AlertDialog dialog = refuse(activity, false);
        // When PHONE cannot be asked for again, the dialog points to the app's settings; its
        // message starts with a newline.
        assertEquals("\nGo to Settings to open permissions.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());

        // A fresh activity, so its started-intent queue holds only what the negative button
        // starts.
        activity = permissionStep();
        refuse(activity, false).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling still starts an intent, but not the settings one, and the activity finishes.
        assertNotEquals(settings.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogTextsFollowTheLocale() {
        // setQualifiers switches the resource locale. zh-rCN gives the simplified Chinese text and
        // zh-rHK the traditional one.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("\n这些是游戏的基础权限，拒绝将无法游戏，请同意后继续", shadowOf(refuse(permissionStep(), true)).getMessage().toString());
        RuntimeEnvironment.setQualifiers("zh-rHK");
        assertEquals("\n這些是遊戲的基礎權限，拒絕將無法遊戲，請同意後繼續", shadowOf(refuse(permissionStep(), true)).getMessage().toString());
    }
}
