/*
 * Tests a whole string against MOBILE; null returns false.
 */
package com.ac.one_number_pass.util;

import java.util.regex.Pattern;

public class MatchUtil {
    //中国大陆手机号：1[3-9]开头的11位，可带+86/0086/86前缀
    private static final Pattern MOBILE = Pattern.compile("^(\\+86|0086|86)?1[3-9]\\d{9}$");

    /**
     * matches() requires the entire string to fit, so spaces, dashes or extra digits fail.
     */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
