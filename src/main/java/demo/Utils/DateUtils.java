/*
 * Date helpers using the pattern yyyy-MM-dd HH:mm:ss and the default time zone: calendar-day and
 * elapsed-time differences, and conversions between such strings and epoch milliseconds.
 */
package demo.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /***
     * 日期差几天
     */
    public static int differentDays(String serverDate, String nativeDate) throws Exception {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = sdf.parse(serverDate);
        Date date2 = sdf.parse(nativeDate);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        if (year1 != year2) { // 不同年
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                timeDistance += daysOfYear(i);
            }
            for (int i = year2; i < year1; i++) { // 第一个日期在后面的年份
                timeDistance -= daysOfYear(i);
            }
            timeDistance += day2 - day1;

            return timeDistance;
        } else {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }

    }


    /***
     * 一年的天数（闰年366，不是闰年365）
     */
    private static int daysOfYear(int year) {
        // Divisible by 4 but not by 100, or by 400: a century year divisible by 400 gets 366,
        // other century years 365.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 366 : 365;
    }

    /***
     * 得到相隔天数 直接NOW 与 未来的某天
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Whole 24-hour spans truncated toward zero: 47 hours gives 1, minus 47 hours gives -1;
        // calendar boundaries play no part.
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));

    }


    /***
     * 时间戳转日期
     */
    public static String timeStampDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date(timeStamp);
        return sdf.format(d);
    }


    /***
     * 日期格式字符串转时间戳
     */
    public static long date2TimeStamp(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Failure returns 0, the same value as the epoch itself.
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String currentTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }


    /***
     * 得到相隔小时(精确)直接NOW 与 未来的某天(传入日期时间戳)
     */
    public static float differentHours(long startTimeStamp, long endTimeStamp) {
        // The cast applies to the difference before dividing, so fractions survive: 5,400,000 ms
        // gives 1.5.
        return (float) (endTimeStamp - startTimeStamp) / 1000 / 60 / 60;
    }


}
