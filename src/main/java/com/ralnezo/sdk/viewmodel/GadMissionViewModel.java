/*
 * View model for the mission screen: it mirrors the repository's current advertisement through a
 * MediatorLiveData and passes a mission submission, with account, answer text and multipart parts,
 * to the repository.
 */
package com.ralnezo.sdk.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.MissionResponse;

import okhttp3.MultipartBody;

public class GadMissionViewModel extends GadViewModel {

    private final MediatorLiveData<Advertisement> mObservableAdvertisement;

    public GadMissionViewModel(Application application) {
        super(application);
        mObservableAdvertisement = new MediatorLiveData<>();

        // The source is added once, in the constructor; values reach observers of getAdvertisement
        // only while the mediator itself is being observed.
        mObservableAdvertisement.addSource(mRepository.getCurrentAdvertisement(), mObservableAdvertisement::setValue);
    }

    public LiveData<Advertisement> getAdvertisement() {
        return mObservableAdvertisement;
    }

    public LiveData<MissionResponse> submitMission(String adKey, String account, CharSequence answer, MultipartBody.Part[] parts) {
        return mRepository.submitMission(adKey, account, answer, parts);
    }
}
