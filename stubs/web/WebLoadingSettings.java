// Stand-in for MezzoMedia's AdMan SDK web settings (web.WebLoadingSettings): the ad page load
// timeout in ms, set from the SDK's init info.
package web;

public class WebLoadingSettings {
    public static int webloading_timeout = 3000;
}
