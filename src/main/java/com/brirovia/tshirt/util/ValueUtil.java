/*
 * Converts loosely typed values to ints, longs, doubles, floats, booleans and strings by parsing
 * their toString(), falling back to a caller-given default on null or parse failure, and formats
 * timestamps, percentages, file sizes, durations and distances for display.
 */
package com.brirovia.tshirt.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ValueUtil {
    public static int getInt(Object value, int def) {
        if ( value != null ) {
            try {
                // Parsing fails for decimal or out-of-range text, e.g. "12.5" keeps def.
                def = Integer.valueOf(value.toString());
            } catch (Exception e) {
            }
        }
        return def;
    }

    public static String getStr(Object value, String def) {
        if ( value != null ) {
            def = value.toString();
        }
        return def;
    }

    public static boolean isStrIn(Object value, String... strs) {
        boolean result = false;
        for (String str : strs) {
            // Reference comparison lets a null entry match a null value; otherwise the value's
            // toString() must equal an entry, so the integer 5 matches "5".
            if ( str == value ) {
                result = true;
                break;
            } else if ( value != null ) {
                if ( value.toString().equals(str) ) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static long getLong(Object value, long def) {
        if ( value != null ) {
            try {
                def = Long.valueOf(value.toString());
            } catch (Exception e) {
            }
        }
        return def;
    }

    public static boolean getBool(Object value, boolean def) {
        if ( value != null ) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other non-null
            // text yields false, not def.
            def = Boolean.valueOf(value.toString());
        }
        return def;
    }

    public static String getHumanTimeFromSeconds(Object sec) {
        String result = "";
        Date now = new Date();
        // Input is Unix seconds; non-numeric input becomes 0, and the value is multiplied by 1000
        // for Date.
        long n = getLong(sec, 0);
        Date d = new Date(n * 1000);

        // Times up to ten minutes ahead of the clock still count as present; only beyond that is
        // the future label used.
        n = d.getTime() - DateUtils.MINUTE_IN_MILLIS * 10;
        if ( n > now.getTime() ) {
            result = "未来";
        } else
        if ( d.getYear() < now.getYear() ) {
            SimpleDateFormat t = new SimpleDateFormat("yyyy年MM月dd日");
            result = t.format(d);
        } else
        if ( d.getMonth() < now.getMonth() ) {
            SimpleDateFormat t = new SimpleDateFormat("MM月dd日");
            result = t.format(d);
        } else
        if ( now.getDate() - d.getDate() > 2 )  {
            SimpleDateFormat t = new SimpleDateFormat("MM月dd日");
            result = t.format(d);
        } else
        if ( now.getDate() - d.getDate() == 2 )  {
            SimpleDateFormat t = new SimpleDateFormat("HH点");
            result = "前天" + t.format(d);
        } else
        if ( now.getDate() - d.getDate() == 1 )  {
            SimpleDateFormat t = new SimpleDateFormat("HH点");
            result = "昨天" + t.format(d);
        } else
        if ( now.getDate() - d.getDate() == 0 )  {
            SimpleDateFormat t = new SimpleDateFormat("HH点mm分");
            result = t.format(d);
        } else {
            SimpleDateFormat t = new SimpleDateFormat("yyyy年MM月dd日");
            result = t.format(d);
        }

        return result;
    }

    public static double getDouble(Object value, double def) {
        if ( value != null ) {
            try {
                def = Double.valueOf(value.toString());
            } catch (Exception e) {
            }
        }
        return def;
    }

    public static float getFloat(Object value, float def) {
        if ( value != null ) {
            try {
                def = Float.valueOf(value.toString());
            } catch (Exception e) {
            }
        }
        return def;
    }

    public static int getPercent(Object x, Object y) {
        double _x = getDouble(x, 0);
        // Missing y defaults to 100, so x alone reads as a percentage.
        double _y = getDouble(y, 100);
        if ( _y <= 0 )
            return 0;
        if ( _x > _y )
            return 100;
        // Result is floored and capped at 100, e.g. x=1, y=3 gives 33; zero or negative y gives 0.
        return (int)Math.floor(100*(_x/_y));
    }

    public static String getFileSize(Object value, String unit, String fmt_no_unit) {
        // value is bytes, truncated to whole kilobytes before formatting, e.g. 3145728 gives
        // k=3072, which is "3072KB" for KB and "3.00MB" for MB, or for AUTO since k is at least
        // 1024; any other unit returns "unknown".
        int k = getInt(value, 0) / 1024;
        String output = "unknown";
        if ( unit.equals("KB") ) {
            output = String.format("%dKB", k);
        } else
        if ( unit.equals("MB") ) {
            double n = (double)k / 1024;
            output = String.format("%.2fMB", n);
        } else
        if ( unit.equals("AUTO") ) {
            if ( k < 1024 ) {
                output = String.format("%dKB", k);
            } else {
                double n = (double)k / 1024;
                output = String.format("%.2fMB", n);
            }
        }

        return output;
    }

    public static boolean isHttpUrl(Object value) {
        if ( value != null ) {
            if ( value.toString().startsWith("http://") ) {
                return true;
            }
        }
        return false;
    }

    public static String fmtAudioDurationFromMillSeconds(Object value, String def) {
        if ( value instanceof Integer ) {
            Integer duration = (Integer)value;
            // Milliseconds become a Date formatted in UTC so the epoch offset adds no hours; only
            // minutes and seconds show, so 3725000 ms gives "02:05". Non-Integer values, including
            // Long, return def.
            Date date = new Date(duration);
            SimpleDateFormat sf = new SimpleDateFormat("mm:ss");
            sf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sf.format(date);
        } else {
            return def;
        }
    }

    //只保留距离的最高位 如 1234  --> 1000
    public static int fmtDistance(int distance) {
       StringBuffer sb = new StringBuffer();
       for (int i = 0; i < String.valueOf(distance).length(); i++) {
           if (i == 0) {
               sb.append(String.valueOf(distance).charAt(i));
           } else {
               sb.append("0");
           }
       }

        return Integer.parseInt(sb.toString());
    }
}
