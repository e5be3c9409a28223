/*
 * Static helpers that turn numbers and times into display values: two-decimal rounding as text or
 * as a double, conversion between "yyyy-MM-dd HH:mm:ss" text and epoch milliseconds, formatting
 * milliseconds as "yyyy/MM/dd HH:mm:ss", and taking the part of a string before its first space.
 */
package com.yk.faceapplication.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据格式化工具类
 */
public class FormatUtil {
    private static String beforeAmount = "";

    // 格式化成两位小数
    public static String formatDouble(double d) {
        // 0.5 becomes "0.50" and 3.14159 becomes "3.14".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    // 四舍五入保留两位小数
    public static double formatDouble2(double d) {
        // Math.round rounds half up, so 0.125 becomes 12.5, then 13, then 0.13.
        return (double) Math.round(d * 100) / 100;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间字符串转毫秒时间戳，解析失败返回 0
     */
    public static Long string2Long(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l;
        try {
            Date date = sdf.parse(data);
            l = date.getTime();
        }catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns 0, which callers cannot tell apart from the epoch itself.
            l = 0l;
        }
        return l;

    }

    /**
     * 长整型转 字符串 时间格式为 "yyyy/MM/dd HH:mm:ss"
     * @param time
     * @return
     */
    public static String long2String(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date dt = new Date(time);
        String sDateTime = sdf.format(dt);
        return sDateTime;
    }

    /**
     * 截取日期的 年月日
     * @param time
     * @return
     */
    public static String getYMD(String time) {
        // With no space, the whole string comes back unchanged; a null argument throws.
        return time.split(" ")[0];
    }
}
