// Stand-in for MezzoMedia's AdMan SDK ad-slot data (com.mmc.man.data.AdData): holds what the app's
// ad units set and what the SDK copies in the tree read, nothing more.
package com.mmc.man.data;

public class AdData {
    private String id = "";
    private int publisher;
    private int media;
    private int section;
    private String storeUrl = "";
    private String appId = "";
    private String appName = "";
    private int adAreaWidth;
    private int adAreaHeight;
    private int userAgeLevel;
    private String readPhone = "0";
    private String location = "0";
    private String popup = "0";
    private String inLayout = "0";

    public AdData() {
    }

    /**
     * Sets the slot: id (the app passes the request time), ad type ("1" banner, "2" interstitial,
     * "3" ending), publisher, media and section codes, store url, package, app name and area size.
     */
    public void major(String id, String type, int publisher, int media, int section, String storeUrl,
            String appId, String appName, int width, int height) {
        this.id = id;
        this.publisher = publisher;
        this.media = media;
        this.section = section;
        this.storeUrl = storeUrl;
        this.appId = appId;
        this.appName = appName;
        this.adAreaWidth = width;
        this.adAreaHeight = height;
    }

    public void setUserAgeLevel(int userAgeLevel) {
        this.userAgeLevel = userAgeLevel;
    }

    /**
     * "1" lets the SDK read the phone state and the location, anything else does not.
     */
    public void isPermission(String readPhone, String location) {
        this.readPhone = readPhone;
        this.location = location;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public void setIsInLayout(String inLayout) {
        this.inLayout = inLayout;
    }

    public String getId() { return id; }
    public int getPublisher() { return publisher; }
    public int getMedia() { return media; }
    public int getSection() { return section; }
    public String getStoreUrl() { return storeUrl; }
    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public int getAdAreaWidth() { return adAreaWidth; }
    public int getAdAreaHeight() { return adAreaHeight; }
    public int getUserAgeLevel() { return userAgeLevel; }
    public String isReadPhone() { return readPhone; }
    public String isLocation() { return location; }
    public String isPopup() { return popup; }

    // Nothing in the app sets these; they keep the SDK's defaults (no targeting, plain banner api,
    // live request mode).
    public String getKeyword() { return ""; }
    public String getUserAge() { return ""; }
    public String getUserEmail() { return ""; }
    public String getAccount() { return ""; }
    public String getUserGender() { return ""; }
    public String getApiMode() { return "0"; }
    public String getApiModule() { return "0"; }
    public String getvCode() { return ""; }
    public String getvCategory() { return ""; }
    public String isNativeAssetModule() { return "0"; }
    public String getExternal() { return ""; }
    public String getRequestmode() { return "live"; }
}
