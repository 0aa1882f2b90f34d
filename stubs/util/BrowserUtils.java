// Stand-in for MezzoMedia's AdMan SDK browser helper (util.BrowserUtils): the landing-browser
// setting from the SDK's init info.
package util;

public class BrowserUtils {
    public static String TEMP_BROWSERINFO = "";
}
