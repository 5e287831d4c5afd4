/*
 * Stand-in for UMeng's analytics SDK, which no registry serves: only the members the app calls.
 * Events go to the log; the online parameters are read from the app's shared preferences file
 * "umeng_online_config", which a run or a test may fill.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String id, Map<String, String> attributes) {
        Log.i(TAG, id + " " + attributes);
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Empty here, unlike UMeng's SDK, which fetches the online parameters from its server.
     */
    public static void updateOnlineConfig(Context context) {
    }

    public static void onError(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
