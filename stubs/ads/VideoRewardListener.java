// Stand-in for the rewarded-video ad service's listener (ads.VideoRewardListener): told when a
// rewarded video has been watched to the end.
package ads;

public interface VideoRewardListener {
    void onComplete();
}
