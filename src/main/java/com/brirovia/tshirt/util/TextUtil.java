/*
 * Small string helpers: price truncation and null-tolerant string comparison.
 */
package com.brirovia.tshirt.util;

public class TextUtil
{
    public static String formatPrice(String input) {
        String output = "";
        if ( input == null ) {
            output = "";
        } else if (input.contains(".")) {
            // Keeps the dot and at most two following characters without rounding, e.g. "12.345"
            // becomes "12.34" and "12.5" stays as is; null yields "".
            int i = input.indexOf(".");
            String sl = input.substring(i);
            if ( sl.length() > 3 ) {
                sl = sl.substring(0, 3);
            }
            output = input.substring(0, i) + sl;
        } else
            output = input;
        return output;
    }

    public boolean isSameString(String s1, String s2) {
        // Null counts as empty, so null equals "".
        if ( s2 == null ) {
            s2 = "";
        }
        if ( s1 == null ) {
            s1 = "";
        }
        return s2.equals(s1);
    }
}
