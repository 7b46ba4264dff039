package com.elvoria.common.aidl;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * In the SDK's second process: the parent view and the size ({width, height}) that each native
 * area's ad is drawn with, saved when the area's ad is requested.
 */
public class RemoteNativeViewSaver {
    private static final Map<String, ViewGroup> sContents = new HashMap<>();
    private static final Map<String, Integer[]> sSizes = new HashMap<>();

    public static synchronized void saveRemoteNative(String areaId, ViewGroup content, int width, int height) {
        sContents.put(areaId, content);
        sSizes.put(areaId, new Integer[]{width, height});
    }

    public static synchronized ViewGroup getRemoteNativeContent(String areaId) {
        return sContents.get(areaId);
    }

    public static synchronized Integer[] getRemoteNativeSize(String areaId) {
        return sSizes.get(areaId);
    }
}
