/*
 * Shows one loaded interstitial on top of its own screen: started with an adid, it passes itself
 * to the remote adapter as both the host activity and the close listener, and finishes once the ad
 * reports closing.
 */
package com.elvoria.platform.libtosdkpro.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JCTosdkInterBearerActivity extends Activity implements JCTosdkProInterListener {

    public static void start(Context context, String adid) {
        Intent intent = new Intent(context, JCTosdkInterBearerActivity.class);
        intent.putExtra("adid", adid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String adid = getIntent().getStringExtra("adid");
        JCTosdkRemoteInterAdapter.show(this,adid,this);
    }

    @Override
    public void onClose() {
        finish();
    }
}
