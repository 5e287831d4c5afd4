/*
 * Builds analytics events fluently: create gives an event with an id and an empty attribute map,
 * put adds key/value pairs, and send reports them via MobclickAgent.onEvent.
 */
package com.brirovia.tshirt.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMengUtil {
    public static UMEvent create(Context context, String id)
    {
        return new UMEvent(context, id);
    }

    public static class UMEvent
    {
        private UMEvent(Context context, String id)
        {
            this.context = context;
            this.id = id;
            this.attr = new HashMap<String, String>();
        }

        public UMEvent put(String key, String val)
        {
            // Returns this so calls chain; putting an existing key replaces its value.
            this.attr.put(key, val);
            return this;
        }

        public void send()
        {
            MobclickAgent.onEvent(context, id, attr);
        }

        Context context;
        String id;
        HashMap<String, String> attr;
    }
}
