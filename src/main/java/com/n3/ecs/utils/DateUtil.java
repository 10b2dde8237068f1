/*
 * Computes dates a number of months back from today and checks a begin/end range against that
 * look-back window, using pattern strings supplied by the caller.
 */
package com.n3.ecs.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class DateUtil {
    public static String dateAgoByMonth(int ago, String dateFormat) {
        Calendar calendars = Calendar.getInstance();
        calendars.add(Calendar.MONTH, -ago);

        return new SimpleDateFormat(dateFormat).format(calendars.getTime());

    }

    public static String dateAgoByMonthCB(int ago, String dateFormat) {
        Calendar calendars = Calendar.getInstance();
        calendars.add(Calendar.MONTH,-ago+1);
        // Sets the day to 1 in the shifted month and keeps the time of day. With ago=3 the month
        // first moves back two, then goes to its first day.
        calendars.set(calendars.get(Calendar.YEAR),calendars.get(Calendar.MONTH),1);
        return new SimpleDateFormat(dateFormat).format(calendars.getTime());

    }

    public static boolean ifMonthDate(int limitMonth, String beginDate, String endDate, String dateFormat) throws Exception {
        try {
            // Formatting and then parsing trims today to the pattern's precision, so with
            // "yyyyMMdd" an end date of today does not count as after today.
            Date today = new SimpleDateFormat(dateFormat).parse(new SimpleDateFormat(dateFormat).format(new Date()));
            Date begin = StringUtils.isBlank(beginDate)?today:new SimpleDateFormat(dateFormat).parse(beginDate);
            Date end = StringUtils.isBlank(endDate)?today:new SimpleDateFormat(dateFormat).parse(endDate);
            Date monthAgo = new SimpleDateFormat(dateFormat).parse(dateAgoByMonth(limitMonth,dateFormat));

            // True means the range is out of bounds: it begins before the window, ends in the
            // future, or runs backwards. Blank dates count as today.
            if (monthAgo.after(begin) || end.after(today) || begin.after(end)) {
                return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            throw new Exception("日期格式转换异常，请选择正确日期");
        }
    }

}
