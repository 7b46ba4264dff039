package com.elvoria.common.aidl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvoria.common.utils.CommonLogUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The main process's end of the link to the SDK's second process. Messages go both ways as
 * broadcasts explicit to the app's package: sendMessage sends ACTION_REMOTE to the receiver that
 * the manifest declares in the second process, and this class, declared as a receiver in the main
 * process, hears ACTION_CLIENT from RemoteCallbackHandler and hands each message to every callback.
 */
public class LocalClient extends BroadcastReceiver {
    public static final String ACTION_REMOTE = "com.elvoria.common.aidl.REMOTE_MESSAGE";
    public static final String ACTION_CLIENT = "com.elvoria.common.aidl.CLIENT_MESSAGE";
    public static final String EXTRA_WHAT = "what";
    public static final String EXTRA_MSG = "msg";
    private static final String TAG = LocalClient.class.getSimpleName();

    /**
     * A set, so a callback registered again on every request still hears each message once.
     */
    private static final Set<Callback> sCallbacks = new LinkedHashSet<>();

    public static synchronized void registerCallback(Callback callback) {
        sCallbacks.add(callback);
    }

    public static synchronized void unregisterCallback(Callback callback) {
        sCallbacks.remove(callback);
    }

    public static void sendMessage(Context context, RemoteMessage message) {
        send(context, ACTION_REMOTE, message.what, message.msg);
    }

    static void send(Context context, String action, int what, String msg) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra(EXTRA_WHAT, what).putExtra(EXTRA_MSG, msg));
    }

    /**
     * Delivers to a copy of the callbacks, so one may unregister itself or another meanwhile; a
     * message without a body goes to onReceiveWhat. One callback's exception is only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        int what = intent.getIntExtra(EXTRA_WHAT, 0);
        String msg = intent.getStringExtra(EXTRA_MSG);
        ArrayList<Callback> callbacks;
        synchronized (LocalClient.class) {
            callbacks = new ArrayList<>(sCallbacks);
        }
        for (Callback callback : callbacks) {
            try {
                if (msg == null) {
                    callback.onReceiveWhat(what);
                } else {
                    callback.onReceiveMsg(new ClientMessage(what, msg));
                }
            } catch (Exception e) {
                CommonLogUtil.e(TAG, "callback failed on " + what + ": " + e);
            }
        }
    }

    public interface Callback {
        void onReceiveMsg(ClientMessage msg) throws Exception;

        void onReceiveWhat(int what) throws Exception;
    }
}
