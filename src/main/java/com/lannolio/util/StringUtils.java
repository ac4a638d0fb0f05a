/*
 * Static string helpers for blank checks, email matching, lenient int parsing, minute-level date
 * formatting and a greeting chosen by the hour of day.
 */
package com.lannolio.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * The part after @ must contain a dot followed by word characters, or the whole match fails.
     */
    private final static Pattern emailer = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    public static boolean isEmail(String email) {
        return !isEmpty(email) && emailer.matcher(email).matches();
    }

    /**
     * 转换失败时返回defValue
     */
    public static int toInt(String str, int defValue) {
        try {
            // Trims first, so " 42 " gives 42, while null, "4.2" or a value beyond int range ends
            // in the catch and returns defValue.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 日期显示到分钟，如 2016-03-05 14:07
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 按当前时段问候
     */
    public static String greet() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 5 fall through to the evening greeting, as do hours 18 to 23.
        if (hour >= 6 && hour < 9) return "早上好";
        if (hour >= 9 && hour < 12) return "上午好";
        if (hour >= 12 && hour < 14) return "中午好";
        if (hour >= 14 && hour < 18) return "下午好";
        return "晚上好";
    }
}
