// Stand-in for one ad of the NASWall offer-wall SDK (the row data that service.view.AdListItem
// shows). The SDK fills it from the NAS ad list, which is not rebuilt here.
package com.nextapps.naswall;

public class NASWallAdInfo {
    public enum JoinStatus { NO_JOIN, JOIN, COMPLETE }

    String iconUrl;
    String title;
    String missionText;
    int rewardPrice;
    String rewardUnit;
    JoinStatus joinStatus;

    public String getIconUrl() { return iconUrl; }

    public String getTitle() { return title; }

    public String getMissionText() { return missionText; }

    public int getRewardPrice() { return rewardPrice; }

    public String getRewardUnit() { return rewardUnit; }

    public JoinStatus getJoinStatus() { return joinStatus; }
}
