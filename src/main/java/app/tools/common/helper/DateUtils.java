package app.tools.common.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Birthday helpers: the date of a timestamp, the age in full years and the zodiac sign tables.
 */
public class DateUtils {
    /** SIGN_NAMES[i] is the sign that starts on day SIGN_DAYS[i] of month i+1. */
    public static final String[] SIGN_NAMES = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    public static final int[] SIGN_DAYS = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

    public static Date toDate(Long millis) {
        return new Date(millis);
    }

    /** Full years from the birthday to today, both taken as calendar days in the given format. */
    public static String formatAge(long birthMillis, SimpleDateFormat format) {
        Calendar birth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        try {
            birth.setTime(format.parse(format.format(new Date(birthMillis))));
            today.setTime(format.parse(format.format(new Date())));
        } catch (ParseException e) {
            birth.setTimeInMillis(birthMillis);
        }
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthDiff = today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }
}
