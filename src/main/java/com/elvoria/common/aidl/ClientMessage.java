package com.elvoria.common.aidl;

/**
 * A message from the SDK's second process to the main one: a code, and a JSON body or none.
 */
public class ClientMessage {
    public final int what;
    public final String msg;

    public ClientMessage(int what, String msg) {
        this.what = what;
        this.msg = msg;
    }
}
