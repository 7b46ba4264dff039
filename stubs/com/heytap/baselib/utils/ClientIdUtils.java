package com.heytap.baselib.utils;

/**
 * Stand-in for the outside client id helper: the MobAd init only loads it and makes one.
 */
public class ClientIdUtils {
}
