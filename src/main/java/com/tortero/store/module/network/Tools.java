/*
 * Extracts a numeric item id from the query string of a detail URL, using isNumeric to screen each
 * id value before Long.parseLong parses it.
 */
package com.tortero.store.module.network;

public class Tools {
    public static final Long getItemIdFromDetailUrl(String detailUrl) {
        Long id = -1l;

        String[] split = detailUrl.split("\\?");
        // Needs exactly one '?': "a?b?id=1" splits into three parts and "a?" into one, so both
        // return -1.
        if (split.length == 2) {
            String last = split[1];
            String[] split1 = last.split("&");
            for (String s : split1) {
                String[] split2 = s.split("=");
                if (split2.length == 2) {
                    if (split2[0].equals("id") && isNumeric(split2[1])) {
                        // A later id overrides an earlier one, so "?id=5&id=7" yields 7; a digit
                        // run too long for a long still throws NumberFormatException here.
                        id = Long.parseLong(split2[1]);
                    }
                }
            }
        }
        return id;
    }


    public static boolean isNumeric(Object obj) {
        if (obj == null) {
            return false;
        }
        char[] chars = obj.toString().toCharArray();
        int length = chars.length;
        if (length < 1)
            return false;

        int i = 0;
        if (length > 1 && chars[0] == '-')
            i = 1;

        for (; i < length; i++) {
            if (!Character.isDigit(chars[i])) {
                return false;
            }
        }
        return true;
    }
}
