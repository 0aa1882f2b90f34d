/*
 * Static string helpers: a null-or-empty test and whole-number formatting with thousands
 * separators taken from the default locale.
 */
package app.util;

import java.text.DecimalFormat;

public class StringUtil {

    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /** 1000 becomes "1,000". */
    public static String makeMoneyComma(int money) {
        return new DecimalFormat("#,##0").format(money);
    }
}
