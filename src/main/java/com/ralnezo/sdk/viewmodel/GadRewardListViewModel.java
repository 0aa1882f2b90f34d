/*
 * Exposes the user's reward list as LiveData taken straight from the repository that GadViewModel
 * supplies, for a screen to observe; it adds no logic of its own.
 */
package com.ralnezo.sdk.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ralnezo.sdk.model.RewardListResponse;

/**
 * My rewards: the points the server granted this user.
 */
public class GadRewardListViewModel extends GadViewModel {

    public GadRewardListViewModel(Application application) {
        super(application);
    }

    public LiveData<RewardListResponse> getRewards() {
        return mRepository.getRewards();
    }
}
