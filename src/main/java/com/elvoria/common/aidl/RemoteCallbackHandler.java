package com.elvoria.common.aidl;

import android.content.Context;

/**
 * The SDK's second process's way back to the main one: each message goes as a broadcast to
 * LocalClient. The receiving end in this process sets the context from each message it hears.
 */
public class RemoteCallbackHandler {
    private static final RemoteCallbackHandler INSTANCE = new RemoteCallbackHandler();
    private Context mContext;

    public static RemoteCallbackHandler getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void postMsg(ClientMessage msg) {
        LocalClient.send(mContext, LocalClient.ACTION_CLIENT, msg.what, msg.msg);
    }

    /**
     * A message with no body, heard in the main process by onReceiveWhat.
     */
    public void postWhat(int what) {
        LocalClient.send(mContext, LocalClient.ACTION_CLIENT, what, null);
    }
}
