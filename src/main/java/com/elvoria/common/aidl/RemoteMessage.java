package com.elvoria.common.aidl;

/**
 * A message from the main process to the SDK's second one: a code, and an adid or a JSON body.
 */
public class RemoteMessage {
    public final int what;
    public final String msg;

    public RemoteMessage(int what, String msg) {
        this.what = what;
        this.msg = msg;
    }
}
