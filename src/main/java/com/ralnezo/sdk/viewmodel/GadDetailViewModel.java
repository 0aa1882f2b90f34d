/*
 * View model for the ad detail screen. It passes join checks, actions, completion requests and ad
 * lookups to the repository and returns the repository's LiveData unchanged. The current
 * advertisement is mirrored through a MediatorLiveData, so observers of getCurrentAdvertisement
 * get what the repository's source emits while they observe.
 */
package com.ralnezo.sdk.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.AdvertisementResponse;
import com.ralnezo.sdk.model.JoinResponse;
import com.ralnezo.sdk.model.RewardResponse;
import com.ralnezo.sdk.repo.GadRepository;

public class GadDetailViewModel extends GadViewModel {

    /**
     * 컴파일 타임에 설정 가능한 값들은 final 로 선언
     **/
    private static final String TAG = "GadDetailViewModel";

    /**
     * Shadows the public mRepository inherited from GadViewModel; both are set from
     * Gad.getRepository(), so they are one object only if that call returns the same instance each
     * time.
     */
    private final GadRepository mRepository;
    private final MediatorLiveData<Advertisement> mObservableAdvertisement;

    public GadDetailViewModel(Application application) {
        super(application);
        mRepository = Gad.getRepository();
        mObservableAdvertisement = new MediatorLiveData<>();

        // The mediator forwards values only while it has an active observer of its own.
        mObservableAdvertisement.addSource(mRepository.getCurrentAdvertisement(), mObservableAdvertisement::setValue);
    }

    public LiveData<RewardResponse> action(String adKey, String type) {
        return mRepository.action(adKey, type);
    }

    public LiveData<JoinResponse> checkJoin(String adKey, String info, String version) {
        return mRepository.checkJoin(adKey, info, version);
    }

    public LiveData<AdvertisementResponse> getAdvertisement(String adKey) {
        return mRepository.getAdvertisement(adKey);
    }

    public LiveData<Advertisement> getCurrentAdvertisement() {
        return mObservableAdvertisement;
    }

    public LiveData<RewardResponse> requestComplete(String adKey, String info) {
        return mRepository.requestComplete(adKey, info);
    }
}
