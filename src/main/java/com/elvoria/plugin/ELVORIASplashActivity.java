/*
 * Launch screen for the game. It reads its behaviour from the application's meta-data, may show a
 * fading splash image, then asks for the dangerous runtime permissions the manifest declares. It
 * then starts the game activity named in meta-data and closes itself. onCreate chooses between two
 * paths: the permission flow directly, or the splash with its animation-end callback deciding what
 * comes next. In the permission flow, doRuntimePermission builds mDanPermissionList,
 * PermissionUtil prunes it of granted entries, getPermissions requests what is left, and
 * onRequestPermissionsResult either starts the game or shows a retry or settings dialog built from
 * mTip.
 */
package com.elvoria.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds one run of the splash and permission flow; the fields below are filled in onCreate and
 * doRuntimePermission and read by the later callbacks.
 */
public class ELVORIASplashActivity extends Activity {
    private LinearLayout mSplashView;
    /**
     * Tags this activity's permission request so onRequestPermissionsResult ignores results that
     * carry any other request code.
     */
    private static final int JC_PERMISSION_REQUEST_CODE = 999;
    /**
     * Value of meta-data JC_Splash_Flag. When empty or "permission", only the permission flow
     * runs. "splash" shows the splash and then the game, and "splash_and_permission" shows the
     * splash and then the permission flow. Any other value shows the splash, and nothing follows
     * when the animation ends.
     */
    private String mFlag;
    /**
     * Value of meta-data JC_Splash_ScreenOrientation. "landscape" forces landscape and any other
     * non-empty value forces portrait. When empty, the game activity's declared orientation is
     * followed.
     */
    private String splashOrientation;
    private String gameMainActivity;
    private PermissionTip mTip;
    /**
     * Dangerous permissions still not granted; checkPermissionAllGranted shrinks it in place, so
     * each request only asks for what is missing.
     */
    private LinkedList<String> mDanPermissionList;
    private int mScreenOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
        super.onCreate(savedInstanceState);
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle.
            ApplicationInfo appinfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appinfo.metaData;
            mFlag = metaData.getString("JC_Splash_Flag");
            splashOrientation = metaData.getString("JC_Splash_ScreenOrientation");
            gameMainActivity = metaData.getString("JC_GameMainActivity");
            // This exception is not caught by the NameNotFoundException handler below, so a
            // missing JC_GameMainActivity makes onCreate fail.
            if (TextUtils.isEmpty(gameMainActivity)) {
                throw new NullPointerException("game mainActivity is null");
            }
            if ("permission".equals(mFlag) || TextUtils.isEmpty(mFlag)) {//“permission”以及默认情况下只显示权限界面
                doRuntimePermission();
            } else {
                startAnimation();//配置了JC_Splash_Flag时显示splash界面，后续流程在动画结束的回调中处理
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Country of the configuration's locale, such as "CN"; it selects the dialog language.
     */
    private String getCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Fills mTip with dialog text: simplified Chinese for CN, traditional Chinese for TW, HK and
     * MO, otherwise English, with matched falling through to English. It must run before
     * onRequestPermissionsResult reads mTip.
     */
    private void initPermissionTip() {
        boolean matched = false;
        this.mTip = new PermissionTip();
        String countryCode = this.getCountryCode(this);
        if ("CN".equals(countryCode)) {
            matched = true;
            this.mTip.mRequestTitle = "权限请求";
            this.mTip.mRetryTitle = "提示";
            this.mTip.mSettingTitle = "温馨提示";
            this.mTip.mRequestMsg = "\n为了更好的游戏体验，请您开启权限.";
            this.mTip.mRetryMsg = "\n这些是游戏的基础权限，拒绝将无法游戏，请同意后继续";
            this.mTip.mSettingMsg = "\n去设置中打开权限.";
            this.mTip.mOkBtnStr = "确定";
            this.mTip.mCancelBtnStr = "取消";
            this.mTip.mSettingBtnStr = "设置";
        } else if ("TW".equals(countryCode) || "HK".equals(countryCode) || "MO".equals(countryCode)) {
            matched = true;
            this.mTip.mRequestTitle = "許可請求";
            this.mTip.mRetryTitle = "提示";
            this.mTip.mSettingTitle = "溫馨提示";
            this.mTip.mRequestMsg = "\n為了更好的遊戲體驗，請您開啟權限.";
            this.mTip.mRetryMsg = "\n這些是遊戲的基礎權限，拒絕將無法遊戲，請同意後繼續";
            this.mTip.mSettingMsg = "\n去設置中打開權限.";
            this.mTip.mOkBtnStr = "確定";
            this.mTip.mCancelBtnStr = "取消";
            this.mTip.mSettingBtnStr = "設置";
        }

        if (!matched) {
            this.mTip.mRequestTitle = "Permissions Request";
            this.mTip.mRetryTitle = "Tips";
            this.mTip.mSettingTitle = "Tips";
            this.mTip.mRequestMsg = "\nFor getSignatures better gaming experience, please open the permission.";
            this.mTip.mRetryMsg = "\nThese are the basic permissions of the game. If you refuse to play, you will not be able to play. Please agree and continue.";
            this.mTip.mSettingMsg = "\nGo to Settings to open permissions.";
            this.mTip.mOkBtnStr = "OK";
            this.mTip.mCancelBtnStr = "Cancel";
            this.mTip.mSettingBtnStr = "Setting";
        }

    }


    /**
     * Re-requests only what is still in the list; onRequestPermissionsResult checks the code.
     */
    private void getPermissions() {
        // requestPermissions takes an array, so the list is copied into one sized to match.
        String[] permissionArray = new String[this.mDanPermissionList.size()];
        this.mDanPermissionList.toArray(permissionArray);
        ActivityCompat.requestPermissions(this, permissionArray, JC_PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (JC_PERMISSION_REQUEST_CODE == requestCode) {
            // Empty results come back when the request is interrupted; the screen then stays as it
            // is, with no dialog and no game start.
            if (grantResults.length < 1) {
                return;
            }
            boolean isAllGranted = true;
            for(int i = 0; i < grantResults.length; ++i) {
                // With results {0, -1} only permissions[1] is logged.
                int grant = grantResults[i];
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    Log.e("ELVORIASplashActivity: ", " PERMISSION :" + permissions[i] + " " + grant);
                    isAllGranted = false;
                }
            }

            if (!isAllGranted) {
                // Called for its side effect: permissions granted in this round are removed from
                // mDanPermissionList, so the rationale check and any retry see only denied ones.
                // Its return value is not needed, because isAllGranted is already known.
                PermissionUtil.checkPermissionAllGranted(this, this.mDanPermissionList);
                // over stays true only if every remaining permission may still show a rationale,
                // that is, it was denied but not permanently. For example, with {CAMERA,
                // RECORD_AUDIO} where RECORD_AUDIO returns false, the loop breaks and the settings
                // dialog is shown instead.
                boolean over = true;
                Iterator<String> iterator = this.mDanPermissionList.iterator();

                while (iterator.hasNext()) {
                    String pName = iterator.next();
                    if (!this.shouldShowRequestPermissionRationale(pName)) {
                        over = false;
                        break;
                    }
                }

                AlertDialog.Builder builder;
                if (over) {
                    builder = new AlertDialog.Builder(this);
                    // Not cancelable, so the only way out is the button; the user cannot dismiss
                    // the request and go on.
                    builder.setCancelable(false);
                    builder.setTitle(this.mTip.mRetryTitle);
                    builder.setMessage(this.mTip.mRetryMsg);
                    // Asks again for the remaining permissions; the answer returns to this method,
                    // so the cycle repeats until all are granted or one is permanently denied.
                    builder.setPositiveButton(this.mTip.mOkBtnStr, (dialog, which) -> {
                        this.getPermissions();
                    });
                    builder.show();
                } else {
                    builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle(this.mTip.mSettingTitle);
                    builder.setMessage(this.mTip.mSettingMsg);
                    // Opens this package's app details page in Settings and closes the splash. The
                    // game is not started from here after the user grants permissions there.
                    builder.setPositiveButton(this.mTip.mSettingBtnStr, (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("package:" + this.getPackageName()));
                        // Settings opens as its own task that is not kept.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        this.startActivity(intent);
                        this.finish();
                    });
                    // Cancel closes the splash without starting the game.
                    builder.setNegativeButton(this.mTip.mCancelBtnStr, (dialog, which) -> {
                        this.finish();
                    });
                    builder.show();
                }
            } else {
                // Everything asked for was granted.
                startGameActivity();
            }
        }

    }



    private void doRuntimePermission() {
        // 6.0以下与以上的权限处理
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startGameActivity();
            return;
        }
        initPermissionTip();
        // The manifest's dangerous permissions that are not granted yet are asked for; with none
        // left, the game starts.
        String[] permissions = PermissionUtil.getPermissions(this);
        // A manifest with no requested permissions yields null, which is replaced by an empty
        // array. The result is copied into a LinkedList because the list from Arrays.asList is
        // fixed-size, and iterator.remove in checkPermissionAllGranted would then throw.
        mDanPermissionList = new LinkedList<>(Arrays.asList(PermissionUtil.getDangerousPers(permissions == null ? new String[0] : permissions)));
        // Besides checking, this prunes already-granted entries, so getPermissions only requests
        // the rest; an empty list counts as all granted.
        if (PermissionUtil.checkPermissionAllGranted(this, mDanPermissionList)) {
            startGameActivity();
        } else {
            getPermissions();
        }
    }

    // 播放动画
    private void startAnimation() {
        addSplashView();
        // Fades from transparent to opaque over 2000 ms. With a repeat count of 0 it plays once,
        // so the REVERSE repeat mode never takes effect.
        AlphaAnimation animationAlpha = new AlphaAnimation(0.0f, 1.0f);
        animationAlpha.setRepeatMode(AlphaAnimation.REVERSE);
        animationAlpha.setRepeatCount(0);
        animationAlpha.setDuration(2000);
        // The animation is attached rather than started, so it runs once the view is drawn, and
        // onAnimationEnd fires after the full fade.
        mSplashView.setAnimation(animationAlpha);
        animationAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // mFlag cannot be empty or "permission" here, because onCreate sends those values
                // straight to doRuntimePermission.
                if("splash_and_permission".equals(mFlag)) {
                    doRuntimePermission();
                }else if("splash".equals(mFlag)) {
                    startGameActivity();
                }
            }
        });
    }

    // 设置欢迎界面
    private void addSplashView() {
        try {
            // The view is built once; a second call keeps the existing one.
            if(mSplashView != null) {
                return;
            }
            mSplashView = new LinearLayout(this);
            {
                {
                    boolean landScape = false;
                    // With no configured orientation, the game activity's manifest orientation
                    // decides. Only LANDSCAPE and SENSOR_LANDSCAPE count as landscape; for
                    // example, SCREEN_ORIENTATION_UNSPECIFIED gives portrait.
                    if(TextUtils.isEmpty(splashOrientation)) {
                        // Throws NameNotFoundException when gameMainActivity is not an activity of
                        // this package; it is caught below, and the splash view is then never
                        // added.
                        ActivityInfo aiInfo = getPackageManager().getActivityInfo(new ComponentName(getPackageName(), gameMainActivity), 0);
                        landScape = aiInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE||
                                aiInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                        if(landScape) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
                        }else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
                        }
                    }else {
                        if(splashOrientation.equals("landscape")) {
                            landScape = true;
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
                        }else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
                        }
                    }
                    // The background drawable is looked up by name, jc_splash_landscape or
                    // jc_splash_portrait to match the chosen orientation. getDrawableIdByName
                    // throws if it is absent.
                    mSplashView.setBackgroundResource(getDrawableIdByName(ELVORIASplashActivity.this, landScape?"jc_splash_landscape":"jc_splash_portrait"));
                }
            }

            // When called on the main thread, as from onCreate, runOnUiThread runs the block
            // immediately.
            runOnUiThread(() -> {
                // 设置之前，先移除可能已存在的view
                destroySplashView();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mSplashView.setLayoutParams(params);
                ELVORIASplashActivity.this.addContentView(mSplashView, params);// 添加欢迎页
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 销毁欢迎界面
    private void destroySplashView() {
        if(mSplashView != null) {
            // An unattached view is left in place so it can still be added. An attached one is
            // removed and the field cleared.
            ViewGroup parent = (ViewGroup)mSplashView.getParent();
            if(parent == null) {
                return;
            }
            parent.removeView(mSplashView);
            mSplashView = null;
        }
    }

    private int getDrawableIdByName(Context context, String resourcesName) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no drawable of that name exists in this package; that case
        // becomes a RuntimeException.
        int resId = resources.getIdentifier(resourcesName, "drawable", context.getPackageName());
        if(resId == 0) {
            Log.e("JCSplashActivity", "资源文件读取不到！");
            throw new RuntimeException("资源文件读取不到！");
        }
        return resId;
    }



    // 启动游戏主Activity；不是任务栈根时直接关闭本页
    private void startGameActivity(){
        try {
            // When another activity sits below this one in its task, closing returns to it rather
            // than starting a second copy of the game.
            if (!isTaskRoot()) {
                finish();
                return;
            }
            // The meta-data value must be a fully qualified class name. If the class is missing,
            // the exception is logged and the splash stays open.
            Class clazz = Class.forName(gameMainActivity);
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setScreenOrientation(int screenOrientation) {
        mScreenOrientation = screenOrientation;
    }

    /**
     * Localized titles, messages and button labels for the permission dialogs, filled by
     * initPermissionTip.
     */
    private class PermissionTip {
        String mRequestTitle;
        String mRetryTitle;
        String mSettingTitle;
        String mRequestMsg;
        String mRetryMsg;
        String mSettingMsg;
        String mOkBtnStr;
        String mCancelBtnStr;
        String mSettingBtnStr;

        private PermissionTip() {
        }
    }

    public static class PermissionUtil {
        /**
         * Checks each entry and removes the granted ones from the list in place. It returns true
         * only when none is denied, and an empty list gives true. For example, {CAMERA granted,
         * SEND_SMS denied} leaves {SEND_SMS} and returns false.
         */
        static boolean checkPermissionAllGranted(Activity activity, LinkedList<String> list) {
            boolean allGranted = true;
            Iterator<String> iterator = list.iterator();

            while(iterator.hasNext()) {
                String item = iterator.next();
                if (ActivityCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                } else {
                    iterator.remove();
                }
            }

            return allGranted;
        }


        /**
         * Reads the permissions requested in the manifest, which is null when none are declared,
         * so callers must handle null. If the package lookup fails, an empty array is returned
         * instead.
         */
        static String[] getPermissions(Context context) {
            String[] permissions = null;

            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                String packageName = info.packageName;
                PackageInfo packinfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                permissions = packinfo.requestedPermissions;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                permissions = new String[0];
            }

            return permissions;
        }


        /**
         * Keeps only names found in a fixed set of dangerous permissions, in input order and with
         * duplicates kept. Any name outside the set, such as INTERNET, is dropped.
         */
        static String[] getDangerousPers(String[] permissions) {
            List<String> list = new ArrayList<>();

            for(int i = 0; i < permissions.length; ++i) {
                String item = permissions[i];
                if (item.equals("android.permission.READ_CALENDAR")) {
                    list.add(item);
                } else if (item.equals("android.permission.WRITE_CALENDAR")) {
                    list.add(item);
                } else if (item.equals("android.permission.CAMERA")) {
                    list.add(item);
                } else if (item.equals("android.permission.READ_CONTACTS")) {
                    list.add(item);
                } else if (item.equals("android.permission.WRITE_CONTACTS")) {
                    list.add(item);
                } else if (item.equals("android.permission.GET_ACCOUNTS")) {
                    list.add(item);
                } else if (item.equals("android.permission.ACCESS_FINE_LOCATION")) {
                    list.add(item);
                } else if (item.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                    list.add(item);
                } else if (item.equals("android.permission.RECORD_AUDIO")) {
                    list.add(item);
                } else if (item.equals("android.permission.READ_PHONE_STATE")) {
                    list.add(item);
                } else if (item.equals("android.permission.CALL_PHONE")) {
                    list.add(item);
                } else if (item.equals("android.permission.READ_CALL_LOG")) {
                    list.add(item);
                } else if (item.equals("android.permission.WRITE_CALL_LOG")) {
                    list.add(item);
                } else if (item.equals("com.android.voicemail.permission.ADD_VOICEMAIL")) {
                    list.add(item);
                } else if (item.equals("android.permission.USE_SIP")) {
                    list.add(item);
                } else if (item.equals("android.permission.PROCESS_OUTGOING_CALLS")) {
                    list.add(item);
                } else if (item.equals("android.permission.BODY_SENSORS")) {
                    list.add(item);
                } else if (item.equals("android.permission.SEND_SMS")) {
                    list.add(item);
                } else if (item.equals("android.permission.RECEIVE_SMS")) {
                    list.add(item);
                } else if (item.equals("android.permission.READ_SMS")) {
                    list.add(item);
                } else if (item.equals("android.permission.RECEIVE_WAP_PUSH")) {
                    list.add(item);
                } else if (item.equals("android.permission.RECEIVE_MMS")) {
                    list.add(item);
                } else if (item.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                    list.add(item);
                } else if (item.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    list.add(item);
                }
            }

            String[] out = new String[list.size()];
            list.toArray(out);
            return out;
        }

        /**
         * Reports whether INTERNET is granted. A null context is treated as having the permission.
         */
        static boolean hasNetPermission(Context context) {
            boolean hasNetPer = true;
            if (context != null) {
                int ret = ActivityCompat.checkSelfPermission(context, "android.permission.INTERNET");
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    hasNetPer = false;
                }

                return hasNetPer;
            } else {
                return true;
            }
        }
    }
}
