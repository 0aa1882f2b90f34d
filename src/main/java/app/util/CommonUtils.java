/*
 * Static helpers for strings, numbers and dates. It also keeps an in-memory tester flag that is
 * false again whenever the process restarts.
 */
package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /** Tester mode, switched by the hidden long press in UserInfoModifyActivity. Kept in memory. */
    private static boolean tester = false;

    public static boolean isTester() {
        return tester;
    }

    public static void setTester(boolean isTester) {
        tester = isTester;
    }

    public static int getResourceColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * isNull and isEmpty give the same answer. A string of spaces counts as non-empty.
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True when the text is not empty and holds only the digits 0-9. */
    public static boolean is_digit(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /** Today as yyyyMMdd. */
    public static String getTodayString() {
        // The locale only sets the symbols; the date follows the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
    }

    /** 1000 becomes "1,000". */
    public static String makeStringComma(int number) {
        // The grouping separator comes from the default locale. For example, -1234 gives "-1,234"
        // under an English locale.
        return new DecimalFormat("#,##0").format(number);
    }

    /** "20000" becomes "20,000". The text must be a whole number. */
    public static String makeStringComma(String number) {
        // Long.parseLong throws NumberFormatException for null, "", "1,000" or "12.5".
        return new DecimalFormat("#,##0").format(Long.parseLong(number));
    }

    /**
     * Nickname rule check: -1 when the same character appears 3 times in a row (000, aaa), -2 when
     * 3 characters in a row run up or down by one (123, 432, abc, zyx), otherwise 0.
     */
    public static int checkString(String str) {
        // Slides a window of three characters. For "x123", the window at i=1 holds '1','2','3',
        // which step +1, so the result is -2. Text shorter than three returns 0, and null throws.
        for (int i = 0; i + 2 < str.length(); i++) {
            char c0 = str.charAt(i);
            char c1 = str.charAt(i + 1);
            char c2 = str.charAt(i + 2);

            // The repeat check runs first, so "aaa" gives -1 and never reaches the run check.
            if (c0 == c1 && c1 == c2) {
                return -1;
            }
            // The run check compares raw char values, so any three consecutive code points count,
            // "9:;" as well as "abc".
            if ((c1 - c0 == 1 && c2 - c1 == 1) || (c0 - c1 == 1 && c1 - c2 == 1)) {
                return -2;
            }
        }
        return 0;
    }
}
