/*
 * Stand-in for UMeng's update SDK, which no registry serves: only the members the app calls.
 * There is no update server, so a check always finds no update.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "no update found");
    }

    /**
     * Ignored here; in UMeng's SDK it controls the update dialog.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }
}
