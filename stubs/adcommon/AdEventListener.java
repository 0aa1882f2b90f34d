// Stand-in for MezzoMedia's AdMan SDK ad listener (imported as adcommon.AdEventListener by adpage
// and, before this build, as adevent.AdEventListener by app.ads2: one interface).
package adcommon;

public interface AdEventListener {
    void onAdErrorCode(Object obj, String id, String type, String code, String jsonData);

    void onAdEvent(Object obj, String id, String type, String code, String jsonData);

    void onAdFailCode(Object obj, String id, String type, String code, String jsonData);

    void onAdSuccessCode(Object obj, String id, String type, String code, String jsonData);

    void onPermissionSetting(Object obj, String id);
}
