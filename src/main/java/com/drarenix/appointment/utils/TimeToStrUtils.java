/*
 * Converts between formatted date strings and ten-digit Unix-second strings, using
 * SimpleDateFormat in the JVM default time zone.
 */
package com.drarenix.appointment.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class TimeToStrUtils {
    private TimeToStrUtils(){

    }
    /**
     * Parses the text with the given pattern, then keeps the first 10 digits of the millisecond
     * count, so 1700000000123 becomes "1700000000". Returns null if parsing fails.
     */
    public static String getStrToTimes(String start, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d;
        String times=null;
        try {
            d = sdf.parse(start);
            long l = d.getTime();
            String str = String.valueOf(l);
            times = str.substring(0,10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }
    /**
     * Gives the current time in seconds, taken as the first 10 digits of the millisecond clock.
     */
    public  static Integer getTimeLong(){
        return  Integer.parseInt(StringUtils.substring(ObjectUtils.toString(System.currentTimeMillis()), 0, 10));
    }
    public static String getTimesToStr(String start, String pattern) {//start 为秒级时间戳
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Seconds are multiplied by 1000 for Date, so "1700000000" becomes 1700000000000 ms.
        long lt = Long.valueOf(start);
        Date d = new Date(lt*1000);
        return sdf.format(d);
    }

}
