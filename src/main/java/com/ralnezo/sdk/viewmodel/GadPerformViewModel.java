/*
 * View model for the ad-perform screen: it mirrors the repository's current advertisement, fetches
 * the script for an ad key, reports completion, and reads two fixed messages from string
 * resources. The messages are taken from the Context passed in, so they follow that context's
 * locale and configuration.
 */
package com.ralnezo.sdk.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.RewardResponse;
import com.ralnezo.sdk.model.ScriptResponse;

public class GadPerformViewModel extends GadViewModel {

    private final MediatorLiveData<Advertisement> mObservableAdvertisement;

    public GadPerformViewModel(Application application) {
        super(application);
        mObservableAdvertisement = new MediatorLiveData<>();

        mObservableAdvertisement.addSource(mRepository.getCurrentAdvertisement(), mObservableAdvertisement::setValue);
    }

    public LiveData<Advertisement> getAdvertisement() {
        return mObservableAdvertisement;
    }

    /**
     * The text depends only on the resources, not on the current advertisement.
     */
    public CharSequence getCompleteMessage(Context context) {
        return context.getString(R.string.msg_ad_complete);
    }

    public CharSequence getQuitMessage(Context context) {
        return context.getString(R.string.msg_force_ad_quit);
    }

    public LiveData<ScriptResponse> getScript(String adKey) {
        return mRepository.getScript(adKey);
    }

    public LiveData<RewardResponse> requestComplete(String adKey, String info) {
        return mRepository.requestComplete(adKey, info);
    }
}
