// Stand-in for MezzoMedia's AdMan SDK constants (util.SdkConstants). The SDK's ad host is an ad
// service that is not rebuilt here: DOMAIN points at this machine.
package util;

public class SdkConstants {
    public static final String DOMAIN = "http://127.0.0.1";
    /** Advertising id sent with the SDK's requests; nothing in the app sets it. */
    public static String adid = "";
}
