/*
 * Gives the other process an activity to play a reward video in. start launches it with the adid.
 * onCreate passes itself to the remote adapter's show as both the display activity and the close
 * listener, and onClose finishes it once the ad's close is delivered.
 */
package com.elvoria.platform.libtosdkpro.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JCTosdkRewardVideoBearerActivity extends Activity implements JCTosdkProRewardListener {

    public static void start(Context context, String adid) {
        Intent intent = new Intent(context, JCTosdkRewardVideoBearerActivity.class);
        intent.putExtra("adid", adid);
        // A new task is needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which finds no cached ad and takes the failure path, which
        // finishes this activity.
        String adid = getIntent().getStringExtra("adid");
        JCTosdkRemoteRewardVideoAdapter.show(JCTosdkRewardVideoBearerActivity.this, adid, this);
    }

    @Override
    public void onClose() {
        finish();
    }
}
