// Stand-in for the rewarded-video ad service (ads.AdManager2). The ad network is not rebuilt: no
// video is ever played, so the listener it keeps is never called.
package ads;

import android.content.Context;

public class AdManager2 {
    private static AdManager2 instance;
    private VideoRewardListener videoRewardListener;

    public static synchronized AdManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void setOnVideoRewardListener(VideoRewardListener listener) {
        videoRewardListener = listener;
    }
}
