/*
 * Base AndroidViewModel for the ad screens: it takes the repository from Gad.getRepository() once
 * in the constructor and keeps it in a public field that subclasses use directly. Nearly every
 * method passes its arguments to the repository method of the same or a similar name and returns
 * the result unchanged. getUri builds a URL locally, and log throws away the response.
 */
package com.ralnezo.sdk.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.filter.Target;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.GadResponse;
import com.ralnezo.sdk.model.ScriptResponse;
import com.ralnezo.sdk.repo.GadRepository;

import java.util.ArrayList;

public class GadViewModel extends AndroidViewModel {

    public static final String TAG = "GadViewModel";

    /**
     * Public and non-final, so subclasses and outside callers can read or replace it after
     * construction.
     */
    public GadRepository mRepository;

    public GadViewModel(Application application) {
        super(application);
        mRepository = Gad.getRepository();
    }

    public void clearHiddenList() {
        mRepository.clearHiddenList();
    }

    public void completeLocally(String adKey) {
        mRepository.completeLocally(adKey);
    }

    public String getAccount() {
        return mRepository.getAccount();
    }

    public LiveData<ArrayList<String>> getHiddenList() {
        return mRepository.getHiddenList();
    }

    public LiveData<ArrayList<String>> getLocalCompleteList() {
        return mRepository.getLocalCompleteList();
    }

    public LiveData<ArrayList<String>> getLocalJoinList() {
        return mRepository.getLocalJoinList();
    }

    public LiveData<ArrayList<String>> getLocalMissionList() {
        return mRepository.getLocalMissionList();
    }

    public LiveData<ArrayList<String>> getLocalParticipationList() {
        return mRepository.getLocalParticipationList();
    }

    public String getMode() {
        return mRepository.getMode();
    }

    /**
     * Parses url and appends gad_media, gad_adKey, gad_uid and gad_adid, using values from
     * getMediaKey, the key argument, getUserId and getAdid, while keeping any query the url
     * already has. Example: a url ending in ?a=1 with key k ends in
     * ?a=1&gad_media=…&gad_adKey=k&…, and Uri.Builder percent-encodes each value.
     */
    public Uri getUri(String url, String key) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("gad_media", mRepository.getMediaKey())
                .appendQueryParameter("gad_adKey", key)
                .appendQueryParameter("gad_uid", mRepository.getUserId())
                .appendQueryParameter("gad_adid", mRepository.getAdid())
                .appendQueryParameter("gad_info", null)
                .build();
    }

    /**
     * Returns the repository's Target object.
     */
    public Target getUserInfo() {
        return mRepository.getTarget();
    }

    public void hideAdvertisement(String adKey) {
        mRepository.hideAdvertisement(adKey);
    }

    public boolean isApiMode() {
        return mRepository.isApiMode();
    }

    public boolean isServiceValid() {
        return mRepository.isValid();
    }

    /**
     * The response is not used; observeForever adds an empty observer that is never removed, and
     * observing is what makes the LiveData active.
     */
    public void log(String params) {
        mRepository.log(params).observeForever(gadResponse -> {
        });
    }

    public void missionInProgress(String missionKey) {
        mRepository.missionInProgress(missionKey);
    }

    public LiveData<ScriptResponse> prepare() {
        return mRepository.prepare();
    }

    public LiveData<GadResponse> publishAdvertisement(String adKey) {
        return mRepository.publishAdvertisement(adKey);
    }

    public LiveData<GadResponse> removeHistory(boolean hiddenOnly) {
        return mRepository.removeHistory(hiddenOnly);
    }

    public void resetMissionProgress(String missionKey) {
        mRepository.resetMissionProgress(missionKey);
    }

    public void setAccount(String account) {
        mRepository.setAccount(account);
    }

    public void setApiMode(boolean apiMode) {
        mRepository.setApiMode(apiMode);
    }

    /**
     * Sets the repository's current advertisement, which the detail, mission and perform view
     * models mirror through their MediatorLiveData sources if they hold the same repository
     * object.
     */
    public void setCurrentAdvertisement(Advertisement advertisement) {
        mRepository.setCurrentAdvertisement(advertisement);
    }

    public LiveData<ScriptResponse> setup() {
        return mRepository.setup();
    }
}
