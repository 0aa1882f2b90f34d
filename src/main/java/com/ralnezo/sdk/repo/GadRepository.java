/*
 * Wraps one ad-media backend for one user and keeps a local record of what that user has joined,
 * worked on, completed, hidden or taken part in. Each network method builds a new
 * MediatorLiveData. It subscribes to the ApiService LiveData and posts the response body, or null
 * on failure. Some success paths also add keys to the persisted lists. init() must run first:
 * mService, mPreference and the five lists stay null until setup(), and prepare(Context) needs a
 * valid service before it starts fetching the advertising ID. Per LiveData rules, a returned
 * mediator only listens to its source while it has an active observer, so callers must observe it
 * to trigger handling.
 */
package com.ralnezo.sdk.repo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.ralnezo.sdk.filter.Target;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.AdvertisementResponse;
import com.ralnezo.sdk.model.AdvertisementsResponse;
import com.ralnezo.sdk.model.ApiResponse;
import com.ralnezo.sdk.model.GadResponse;
import com.ralnezo.sdk.model.Inquiry;
import com.ralnezo.sdk.model.InquiryResponse;
import com.ralnezo.sdk.model.Join;
import com.ralnezo.sdk.model.JoinListResponse;
import com.ralnezo.sdk.model.JoinResponse;
import com.ralnezo.sdk.model.MissionListResponse;
import com.ralnezo.sdk.model.MissionResponse;
import com.ralnezo.sdk.model.Reward;
import com.ralnezo.sdk.model.RewardListResponse;
import com.ralnezo.sdk.model.RewardResponse;
import com.ralnezo.sdk.model.ScriptResponse;
import com.ralnezo.sdk.module.ApiClient;
import com.ralnezo.sdk.service.ApiService;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import com.annimon.stream.Stream;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class GadRepository {
    private static final String TAG = "GadRepository";

    /**
     * Keys in the chosen preferences file. Each of the five ad_ keys holds the JSON array owned by
     * one PersistentListLiveData below.
     */
    private static final String PREF_ACCOUNT = "account";
    private static final String PREF_AD_JOIN = "ad_join";
    private static final String PREF_AD_MISSION = "ad_mission";
    private static final String PREF_AD_COMPLETE = "ad_complete";
    private static final String PREF_AD_HIDDEN = "ad_hidden";
    private static final String PREF_AD_PARTICIPATION = "ad_participation";
    private static final String PREF_MEDIA = "media";
    private static final String PREF_UID = "uid";
    private static final String PREF_ADID = "adid";

    private ApiService mService;
    private SharedPreferences mPreference;
    /**
     * Empty until setup() assigns the media key that is sent with most service calls.
     */
    private String mMediaKey = "";
    private String mUserId = "";
    private String mAccount = "";
    /**
     * Stays null until setUserInfo() is called.
     */
    private Target mTarget;
    /**
     * Set only by a getAdvertisements() response whose code is 0, so getPointUnit() returns null
     * before that.
     */
    private String mUnit;
    private boolean mApiMode;

    /**
     * Has no sources. Its value changes only through setCurrentAdvertisement(), which uses
     * setValue and so must run on the main thread.
     */
    private final MediatorLiveData<Advertisement> mCurrentAdvertisement = new MediatorLiveData<>();
    /**
     * The five lists are created in setup(). Methods that touch them must not run before init().
     */
    private PersistentListLiveData<String> mLocalJoinList;
    private PersistentListLiveData<String> mLocalMissionList;
    private PersistentListLiveData<String> mLocalCompleteList;
    private PersistentListLiveData<String> mLocalHiddenList;
    private PersistentListLiveData<String> mLocalParticipationList;

    private void setup(Context context, String mediaKey, String userId, boolean shared) {
        // Each media key gets its own preferences file unless a user ID is given and sharing is
        // requested. In that case every media key uses the "com.ralnezo.sdk" file, so the lists,
        // account and ad ID below are shared too.
        mPreference = context.getSharedPreferences(userId == null || !shared ? mediaKey : "com.ralnezo.sdk", Context.MODE_PRIVATE);
        mLocalJoinList = new PersistentListLiveData<>(mPreference, PREF_AD_JOIN);
        mLocalMissionList = new PersistentListLiveData<>(mPreference, PREF_AD_MISSION);
        mLocalCompleteList = new PersistentListLiveData<>(mPreference, PREF_AD_COMPLETE);
        mLocalHiddenList = new PersistentListLiveData<>(mPreference, PREF_AD_HIDDEN);
        mLocalParticipationList = new PersistentListLiveData<>(mPreference, PREF_AD_PARTICIPATION);

        // Null when no account was ever saved to this preferences file.
        mAccount = mPreference.getString(PREF_ACCOUNT, null);

        mMediaKey = mediaKey;
        mUserId = userId;
        // SharedPreferences treats a null string as a removal, so a null userId deletes any stored
        // uid.
        mPreference.edit()
                .putString(PREF_MEDIA, mMediaKey)
                .putString(PREF_UID, mUserId)
                .apply();

        // The service is created last, with debug off. isValid() turns true only here, which is
        // why init() calls prepare(Context) after setup().
        mService = new ApiClient(context, false).service;
    }

    public void init(Context context, String mediaKey, String userId, boolean shared) {
        setup(context, mediaKey, userId, shared);
        prepare(context);
    }

    public void setMode(Context context, String mode) {
        if (mPreference == null) {
            // Before setup() the mode goes to the "com.ralnezo.sdk" file. After setup() it goes to
            // whichever file setup() chose, and getMode() reads only from that one.
            mPreference = context.getSharedPreferences("com.ralnezo.sdk", Context.MODE_PRIVATE);
        }
        mPreference.edit().putString("gad_mode", mode).apply();
    }

    /**
     * Needs mPreference, so setMode() or init() must have run first. Returns "" when no mode was
     * saved to the current file.
     */
    public String getMode() {
        return mPreference.getString("gad_mode", "");
    }

    /**
     * Edits the list instance held by the LiveData, then setValue() notifies observers and
     * rewrites the stored JSON. An absent key causes no write.
     */
    public void resetMissionProgress(String key) {
        ArrayList<String> histories = mLocalMissionList.getValue();
        if (!histories.contains(key)) return;
        histories.remove(key);
        mLocalMissionList.setValue(histories);
    }

    /**
     * Replaces the service for later calls only; mediators already built keep their old source.
     * Called before init(), it makes isValid() true while mPreference is still null.
     */
    public void useDebugServer(Context context, boolean debug) {
        mService = new ApiClient(context, debug).service;
    }

    /**
     * The advertising ID lookup blocks and must not run on the main thread, so it runs on a plain
     * background thread. Any failure stores "unknown", and a null ID is stored as "" by setAdId().
     */
    public void prepare(Context context) {
        if (context == null || !isValid()) return;
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                setAdId(adInfo.getId());
            } catch (Exception e) {
                setAdId("unknown");
                e.printStackTrace();
            }
        }).start();
    }

    private static void handleRemoveHistory(MediatorLiveData<GadResponse> data, ApiResponse<GadResponse> response) {
        GadResponse result = response.body;
        data.setValue(result);
    }

    public LiveData<GadResponse> removeHistory(boolean onlyDebug) {
        Log.d("GPADEV", "not debug mode!");
        return null;
    }

    /**
     * When the repository is not valid, no source is added and the returned LiveData never gets a
     * value. Otherwise an observer gets the body, or null when the response itself is null.
     */
    public LiveData<ScriptResponse> prepare() {
        MediatorLiveData<ScriptResponse> data = new MediatorLiveData<>();
        if (isValid()) {
            data.addSource(mService.prepare(mMediaKey), result -> {
                data.postValue(result != null ? result.body : null);
            });
        }
        return data;
    }

    /**
     * Unlike prepare(), this does not check isValid() first, so mService must already be set.
     */
    public LiveData<ScriptResponse> setup() {
        MediatorLiveData<ScriptResponse> data = new MediatorLiveData<>();
        data.addSource(mService.setup(mMediaKey), result -> {
            data.postValue(result != null ? result.body : null);
        });
        return data;
    }

    public LiveData<GadResponse> log(String params) {
        MediatorLiveData<GadResponse> data = new MediatorLiveData<>();
        data.addSource(mService.log(params), result -> {
            data.postValue(result != null ? result.body : null);
        });
        return data;
    }

    /**
     * Only the advertisement key is sent; the media key is not. A non-zero result code still posts
     * the body and only logs a warning.
     */
    public LiveData<GadResponse> publishAdvertisement(String key) {
        MediatorLiveData<GadResponse> data = new MediatorLiveData<>();
        data.addSource(mService.publishAdvertisement(key), result -> {
            if (result == null || !result.isSuccessful() || result.body == null) {
                data.postValue(null);
                Log.w("GPADEV", "publishAdvertisement() failed to complete");
                return;
            }
            data.postValue(result.body);
            if (result.body.getCode() != 0) {
                Log.w("GPADEV", "publishAdvertisement() " + result.body.getCode() + ":" + result.body.getMessage());
            }
        });
        return data;
    }

    /**
     * The unit is stored in the same callback that posts the body. postValue delivers on a later
     * main-thread pass, so an observer that reads getPointUnit() already sees the new unit.
     */
    public LiveData<AdvertisementsResponse> getAdvertisements() {
        MediatorLiveData<AdvertisementsResponse> data = new MediatorLiveData<>();
        data.addSource(mService.getAdvertisements(mMediaKey), result -> {
            if (result == null || !result.isSuccessful() || result.body == null) {
                data.postValue(null);
                Log.w("GPADEV", "getAdvertisements() failed to get advertisement");
                return;
            }
            data.postValue(result.body);
            if (result.body.getCode() != 0) {
                Log.w("GPADEV", "getAdvertisements() " + result.body.getCode() + ":" + result.body.getMessage());
            } else {
                mUnit = result.body.getUnit();
            }
        });
        return data;
    }

    /**
     * Null is posted for a null, unsuccessful or bodiless response. A non-zero code still posts
     * the body.
     */
    public LiveData<AdvertisementResponse> getAdvertisement(String key) {
        MediatorLiveData<AdvertisementResponse> data = new MediatorLiveData<>();
        data.addSource(mService.getAdvertisement(mMediaKey, key), result -> {
            AdvertisementResponse response = null;
            if (result != null && result.isSuccessful() && result.body != null) {
                response = result.body;
                if (result.body.getCode() != 0) {
                    Log.w("GPADEV", "getAdvertisement() " + result.body.getCode() + ":" + result.body.getMessage());
                }
            }
            data.postValue(response);
        });
        return data;
    }

    /**
     * Mission list for the current media key and user ID. Failure posts null; a non-zero code
     * posts the body with a warning.
     */
    public LiveData<MissionListResponse> getMissions() {
        MediatorLiveData<MissionListResponse> data = new MediatorLiveData<>();
        data.addSource(mService.getMissions(mMediaKey, mUserId), result -> {
            if (result == null || !result.isSuccessful() || result.body == null) {
                data.postValue(null);
                Log.w("GPADEV", "getMissions() failed to get mission list");
                return;
            }
            data.postValue(result.body);
            if (result.body.getCode() != 0) {
                Log.w("GPADEV", "getMissions() " + result.body.getCode() + ":" + result.body.getMessage());
            }
        });
        return data;
    }

    /**
     * Only the Inquiry inside the body is posted. Transport failure and a non-zero code both post
     * null, so an observer cannot tell them apart. The account may be null if none was saved.
     */
    public LiveData<Inquiry> inquire(String adKey, String message, MultipartBody.Part upload) {
        MediatorLiveData<Inquiry> livedata = new MediatorLiveData<>();
        String account = getAccount();
        LiveData<ApiResponse<InquiryResponse>> result = null;
        // Non-null upload selects the overload that sends it; otherwise the overload without it is
        // used.
        if (upload != null) {
            result = mService.inquire(mMediaKey, adKey, mUserId, account, message, upload);
        } else {
            result = mService.inquire(mMediaKey, adKey, mUserId, account, message);
        }
        livedata.addSource(result, response -> {
            if (response == null || !response.isSuccessful() || response.body == null) {
                Log.w("GPADEV", "inquiry() failed to inquire");
                livedata.postValue(null);
                return;
            }
            if (response.body.getCode() != 0) {
                Log.w("GPADEV", "inquiry() " + response.body.getCode() + ":" + response.body.getMessage());
                livedata.postValue(null);
            } else {
                livedata.postValue(response.body.getInquiry());
            }
        });
        return livedata;
    }

    /**
     * Same outcome as the other fetches: the body, or null on transport failure. A non-zero code
     * only adds a warning.
     */
    public LiveData<JoinListResponse> getJoinList() {
        MediatorLiveData<JoinListResponse> data = new MediatorLiveData<>();
        data.addSource(mService.getJoinList(mMediaKey, mUserId), result -> {
            JoinListResponse response = null;
            if (result == null || !result.isSuccessful() || result.body == null) {
                Log.w("GPADEV", "getJoinList() failed to get join list");
            } else {
                response = result.body;
                if (result.body.getCode() != 0) {
                    Log.w("GPADEV", "getJoinList() " + result.body.getCode() + ":" + result.body.getMessage());
                }
            }
            data.postValue(response);
        });
        return data;
    }

    /**
     * Any successful response with a body marks the key as joined, whatever its code. A Join with
     * status 1 also marks it complete. Code 22 with a non-empty filter1 records that value as a
     * participation. For example, code 22 with filter1 "p1" adds the key to the join list and "p1"
     * to the participation list.
     */
    public LiveData<JoinResponse> checkJoin(String key, String info, String version) {
        MediatorLiveData<JoinResponse> data = new MediatorLiveData<>();
        // getAdid() is read when the call is made, so it is "unknown" if the background lookup in
        // prepare(Context) has not stored an ID yet.
        data.addSource(mService.checkJoin(mMediaKey, key, mUserId, getAdid(), info, version), response -> {
            if (response == null || !response.isSuccessful() || response.body == null) {
                data.postValue(null);
                Log.w("GPADEV", "checkJoin() failed to get history");
                return;
            }
            mLocalJoinList.add(key);
            Join join = response.body.getJoin();
            if (join != null) {
                if (join.getStatus() == 1) {
                    mLocalCompleteList.add(key);
                }
            }
            data.postValue(response.body);
            if (response.body.getCode() != 0) {
                if (response.body.getCode() == 22) {
                    if (response.body.getParticipation() != null) {
                        String participation = response.body.getParticipation().getFilter1();
                        if (!TextUtils.isEmpty(participation)) {
                            mLocalParticipationList.add(participation);
                        }
                    }
                }
            }
        });
        return data;
    }

    /**
     * With code 0, the advertisement key of every reward item goes into the complete list.
     * PersistentListLiveData.add() skips keys that are already there. This callback runs on the
     * main thread, which the lists' setValue needs.
     */
    public LiveData<RewardListResponse> getRewards() {
        MediatorLiveData<RewardListResponse> data = new MediatorLiveData<>();
        data.addSource(mService.getRewards(mMediaKey, mUserId), response -> {
            if (response == null || !response.isSuccessful() || response.body == null) {
                data.postValue(null);
                Log.w("GPADEV", "getRewards() failed to get reward list");
                return;
            }
            data.postValue(response.body);
            if (response.body.getCode() != 0) {
                Log.w("GPADEV", "getRewards() " + response.body.getCode() + ":" + response.body.getMessage());
            } else {
                Stream.of(response.body.getItems())
                        .forEach((Reward item) -> mLocalCompleteList.add(item.getAdvertisement().getKey()));
            }
        });
        return data;
    }

    /**
     * Only forwards the result; no local list changes.
     */
    public LiveData<RewardResponse> action(String key, String type) {
        MediatorLiveData<RewardResponse> data = new MediatorLiveData<>();
        data.addSource(mService.action(mMediaKey, key, mUserId, getAdid(), type), response -> {
            if (response == null || !response.isSuccessful() || response.body == null) {
                data.postValue(null);
                Log.w("GPADEV", "action() failed to complete");
                return;
            }
            data.postValue(response.body);
            if (response.body.getCode() != 0) {
                Log.w("GPADEV", "action() " + response.body.getCode() + ":" + response.body.getMessage());
            }
        });
        return data;
    }

    /**
     * Only code 0 marks the key complete and records a non-empty filter1 participation. Other
     * codes leave local state unchanged.
     */
    public LiveData<RewardResponse> requestComplete(String key, String type) {
        MediatorLiveData<RewardResponse> data = new MediatorLiveData<>();
        data.addSource(mService.requestComplete(mMediaKey, key, mUserId, getAdid(), type), response -> {
            if (response == null || !response.isSuccessful() || response.body == null) {
                data.postValue(null);
                Log.w("GPADEV", "requestComplete() failed to complete");
                return;
            }
            data.postValue(response.body);
            if (response.body.getCode() != 0) {
                Log.w("GPADEV", "requestComplete() " + response.body.getCode() + ":" + response.body.getMessage());
            } else {
                mLocalCompleteList.add(key);
                if (response.body.getParticipation() != null) {
                    String participation = response.body.getParticipation().getFilter1();
                    if (!TextUtils.isEmpty(participation)) {
                        mLocalParticipationList.add(participation);
                    }
                }
            }
        });
        return data;
    }

    /**
     * On failure, an error message containing "Broken pipe" produces a MissionResponse built here,
     * carrying the response's code and a fixed Korean message about attachment size. Other
     * failures post null. A successful response with a body marks the mission in progress whatever
     * its code.
     */
    public LiveData<MissionResponse> submitMission(String key, String account, CharSequence answer, MultipartBody.Part[] uploads) {
        MediatorLiveData<MissionResponse> data = new MediatorLiveData<>();
        data.addSource(mService.submitMission(mMediaKey, key, mUserId, account, answer, uploads), response -> {
            if (response == null || !response.isSuccessful() || response.body == null) {
                MissionResponse result = null;
                if (response != null && response.errorMessage != null && response.errorMessage.contains("Broken pipe")) {
                    result = new MissionResponse();
                    result.setCode(response.code);
                    result.setMessage("첨부파일 용량을 초과하지 않았는지 다시 확인 바랍니다.");
                }
                data.postValue(result);
                Log.w("GPADEV", "submitMission() failed to complete");
                return;
            }
            mLocalMissionList.add(key);
            data.postValue(response.body);
            if (response.body.getCode() != 0) {
                Log.w("GPADEV", "submitMission() " + response.body.getCode() + ":" + response.body.getMessage());
            }
        });
        return data;
    }

    /**
     * Persisted immediately; hiding the same key twice has no further effect.
     */
    public void hideAdvertisement(String key) {
        mLocalHiddenList.add(key);
    }

    public void clearHiddenList() {
        mLocalHiddenList.clear(true);
    }

    /**
     * Each clear(true) notifies that list's observers and writes an empty JSON array to its
     * preference key.
     */
    public void clearLocalHistory() {
        mLocalJoinList.clear(true);
        mLocalMissionList.clear(true);
        mLocalCompleteList.clear(true);
        mLocalHiddenList.clear(true);
        mLocalParticipationList.clear(true);
    }

    public void clearParticipation() {
        mLocalParticipationList.clear(true);
    }

    public void completeLocally(String key) {
        mLocalCompleteList.add(key);
    }

    public void missionInProgress(String key) {
        mLocalMissionList.add(key);
    }

    public void addParticipation(String participation) {
        mLocalParticipationList.add(participation);
    }

    /**
     * Checks only the service, not mPreference or the lists.
     */
    public boolean isValid() {
        return mService != null;
    }

    public String getMediaKey() {
        return mMediaKey;
    }

    public Target getTarget() {
        return mTarget;
    }

    /**
     * Replaces any earlier Target; nothing in this class reads it except getTarget().
     */
    public void setUserInfo(String gender, int age) {
        mTarget = new Target(gender, age);
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Changes only the in-memory ID used by later calls. The uid saved in preferences by setup()
     * is left as it was.
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getAccount() {
        return mAccount;
    }

    /**
     * The account is saved before the field is updated. A null or empty account also calls
     * removeHistory(false), which only logs and returns null.
     */
    public void setAccount(String account) {
        mPreference.edit().putString(PREF_ACCOUNT, account).apply();
        mAccount = account;
        if (TextUtils.isEmpty(account)) {
            removeHistory(false);
        }
    }

    /**
     * Returns "unknown" both before preferences exist and before any ID has been stored.
     */
    public String getAdid() {
        return mPreference != null ? mPreference.getString(PREF_ADID, "unknown") : "unknown";
    }

    /**
     * Runs on the background thread started by prepare(Context). A null ID becomes "", so it stays
     * distinct from the "unknown" written on failure.
     */
    private void setAdId(String adid) {
        if (adid == null) {
            adid = "";
        }
        mPreference.edit().putString(PREF_ADID, adid).apply();
    }

    public String getPointUnit() {
        return mUnit;
    }

    /**
     * The persisted lists are exposed as plain LiveData, so callers change them only through this
     * repository's methods.
     */
    public LiveData<ArrayList<String>> getLocalMissionList() {
        return mLocalMissionList;
    }

    public LiveData<ArrayList<String>> getLocalCompleteList() {
        return mLocalCompleteList;
    }

    public LiveData<ArrayList<String>> getHiddenList() {
        return mLocalHiddenList;
    }

    public LiveData<ArrayList<String>> getLocalJoinList() {
        return mLocalJoinList;
    }

    public LiveData<ArrayList<String>> getLocalParticipationList() {
        return mLocalParticipationList;
    }

    public LiveData<Advertisement> getCurrentAdvertisement() {
        return mCurrentAdvertisement;
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public void setCurrentAdvertisement(Advertisement ad) {
        this.mCurrentAdvertisement.setValue(ad);
    }

    public boolean isApiMode() {
        return mApiMode;
    }

    public void setApiMode(boolean apiMode) {
        mApiMode = apiMode;
    }

    /**
     * Sends only the script key; the media key is not included. Posts the body, or null when the
     * response is null.
     */
    public LiveData<ScriptResponse> getScript(String key) {
        MediatorLiveData<ScriptResponse> data = new MediatorLiveData<>();
        data.addSource(mService.getScript(key), response -> {
            data.postValue(response != null ? response.body : null);
        });
        return data;
    }
}
