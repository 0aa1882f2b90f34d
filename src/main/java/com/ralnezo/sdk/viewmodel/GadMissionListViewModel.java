/*
 * Exposes the user's mission list as LiveData taken straight from the repository that GadViewModel
 * supplies, for a screen to observe; it adds no logic of its own.
 */
package com.ralnezo.sdk.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ralnezo.sdk.model.MissionListResponse;

/**
 * My missions: the mission proofs this user sent.
 */
public class GadMissionListViewModel extends GadViewModel {

    public GadMissionListViewModel(Application application) {
        super(application);
    }

    public LiveData<MissionListResponse> getMissions() {
        return mRepository.getMissions();
    }
}
