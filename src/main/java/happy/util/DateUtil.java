/*
 * Computes time differences between Calendar, Date or "yyyy-MM-dd HH:mm:ss" string bounds in
 * seconds, minutes or hours, and formats or checks dates and times. One lazily created instance
 * holds the formatter that getDiffByString parses with; the other methods build their own
 * formatters per call. Each diff method subtracts begin from end in milliseconds and divides by
 * the unit chosen through the UNIT_ constants.
 */
package happy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final int UNIT_SECONDS = 0;
    public static final int UNIT_MINUTES = 1;
    public static final int UNIT_HOURS = 2;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static DateUtil instance;

    private DateUtil() {
        // nothing
    }

    public static DateUtil getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if(instance == null) {
            synchronized (DateUtil.class) {
                if(instance == null) {
                    instance = new DateUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 计算时间差
     * @param begin 开始时间
     * @param end 结束时间
     * @param factor 单位 @see DateUtil#UNIT_SECONDS
     * @return Calendar形式的开始结束时间之间的时间差
     */
    public long getDiffByCalendar(Calendar begin, Calendar end, int factor) {
        if(begin == null || end == null) {
            throw new IllegalArgumentException();
        }

        long diff = end.getTimeInMillis() - begin.getTimeInMillis();
        // Division truncates toward zero: 5,400,000 ms in UNIT_HOURS gives 1, and an end before
        // begin gives a negative result. A factor outside the three constants leaves the
        // difference in milliseconds.
        switch (factor) {
            case UNIT_HOURS:
                diff /= (1000 * 60 * 60);
                break;
            case UNIT_MINUTES:
                diff /= (1000 * 60);
                break;
            case UNIT_SECONDS:
                diff /= (1000);
                break;
        }

        return diff;
    }

    /**
     * 计算时间差
     * @param begin 开始时间
     * @param end 结束时间
     * @param factor 单位 @see DateUtil#UNIT_SECONDS
     * @return String形式的开始结束时间之间的时间差
     */
    public long getDiffByString(String begin, String end, int factor) {
        if(begin == null || end == null) {
            throw new IllegalArgumentException();
        }

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        long diff = 0;
        try {
            // If either string fails to parse, the trace is printed and 0 is returned, the same as
            // for equal times.
            calendar2.setTime(dateFormat.parse(end));
            calendar1.setTime(dateFormat.parse(begin));
            diff = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
            switch (factor) {
                case UNIT_HOURS:
                    diff /= (1000 * 60 * 60);
                    break;
                case UNIT_MINUTES:
                    diff /= (1000 * 60);
                    break;
                case UNIT_SECONDS:
                    diff /= (1000);
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diff;
    }

    /**
     * 计算时间差
     * @param begin 开始时间
     * @param end 结束时间
     * @param factor 单位 @see DateUtil#UNIT_SECONDS
     * @return Date形式的开始结束时间之间的时间差
     */
    public long getDiffByDate(Date begin, Date end, int factor) {
        if(begin == null || end == null) {
            throw new IllegalArgumentException();
        }

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(end);
        calendar1.setTime(begin);
        long diff = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
        switch (factor) {
            case UNIT_HOURS:
                diff /= (1000 * 60 * 60);
                break;
            case UNIT_MINUTES:
                diff /= (1000 * 60);
                break;
            case UNIT_SECONDS:
                diff /= (1000);
                break;
        }

        return diff;
    }

    /**
     * 格式化当前日期
     * @param format 格式
     * @return 格式化后的日期
     */
    public String formatNow(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String formatDuration(long millis) {
        // E.g. 3,725,000 ms gives h=1, m=62-60=2, s=3725-3600-120=5, "01:02:05"; under an hour the
        // hours are left out, so 65,000 ms gives "01:05".
        int h = (int) (millis / (60 * 60 * 1000));
        int m = (int) (millis / (60 * 1000) - (h * 60));
        int s = (int) (millis / (1000) - (h * 60 * 60) - (m * 60));
        return (h > 0 ? padTwoDigits(h) + ":" : "") + padTwoDigits(m) + ":" + padTwoDigits(s);
    }

    /** The date of a "yyyy-MM-dd" text, or null when it is not one. */
    public static Date parseDate(String date) {
        try {
            // parse reads from the start and need not consume the whole text; any failure,
            // including a null date, returns null.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    private static String padTwoDigits(int n) {
        // Pads one digit, e.g. 7 becomes "07"; larger numbers are kept whole.
        return n < 10 ? "0" + n : "" + n;
    }

    /**
     * 获取当前日期，格式为yyyy-MM-dd
     */
    public String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formats in the default time zone.
        return sdf.format(new Date());

    }

    /**
     * 当前时间是否位于的一个时间区间之内
     * @param start 区间开始
     * @param end 区间结束
     * @param format 格式
     * @return 是否位于
     */
    public boolean isCurrentTimeBetween(String start,String end, String format) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date dateStart = sdf.parse(start);
            Date dateEnd = sdf.parse(end);
            // Now is formatted and re-parsed with the same pattern so fields the pattern lacks are
            // dropped; with "HH:mm" all three values fall on one day and compare by time of day
            // alone. Both bounds count as inside.
            Date now = sdf.parse(formatNow(format));
            if (dateStart.after(dateEnd)) {
                // the interval wraps past the end of the period
                result = !now.before(dateStart) || !now.after(dateEnd);
            } else {
                result = !(now.before(dateStart) || now.after(dateEnd));
            }
        } catch (ParseException e) {
            // A parse failure leaves result false.
            e.printStackTrace();
        }
        return result;
    }
}
