/*
 * View model for the inquiry screen: it passes the join-list lookup and an inquiry, with message
 * and multipart upload, straight to the repository inherited from GadViewModel.
 */
package com.ralnezo.sdk.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ralnezo.sdk.model.Inquiry;
import com.ralnezo.sdk.model.JoinListResponse;

import okhttp3.MultipartBody;

public class GadInquiryViewModel extends GadViewModel {

    public GadInquiryViewModel(Application application) {
        super(application);
    }

    public LiveData<JoinListResponse> getJoinList() {
        return mRepository.getJoinList();
    }

    public LiveData<Inquiry> inquire(String adKey, String message, MultipartBody.Part upload) {
        return mRepository.inquire(adKey, message, upload);
    }

}
