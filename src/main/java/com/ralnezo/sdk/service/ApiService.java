/*
 * Declares every request the SDK makes as a Retrofit method that returns a LiveData of
 * ApiResponse, so nothing is sent until a caller observes the result. Media-scoped paths take the
 * media key, offer paths take the offer key, and per-user calls add the user id as uid. Scripts,
 * offer lists, joins, actions, completions, missions and inquiries all go through these endpoints.
 */
package com.ralnezo.sdk.service;

import androidx.lifecycle.LiveData;

import com.ralnezo.sdk.model.AdvertisementResponse;
import com.ralnezo.sdk.model.AdvertisementsResponse;
import com.ralnezo.sdk.model.ApiResponse;
import com.ralnezo.sdk.model.GadResponse;
import com.ralnezo.sdk.model.InquiryResponse;
import com.ralnezo.sdk.model.JoinListResponse;
import com.ralnezo.sdk.model.JoinResponse;
import com.ralnezo.sdk.model.MissionListResponse;
import com.ralnezo.sdk.model.MissionResponse;
import com.ralnezo.sdk.model.RewardListResponse;
import com.ralnezo.sdk.model.RewardResponse;
import com.ralnezo.sdk.model.ScriptResponse;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The offer-wall server. Text that goes with uploaded parts travels in the query, because only a
 * Gson converter is installed.
 */
public interface ApiService {

    /**
     * prepare and setup both fetch a script for the media; which one runs, and when, is up to the
     * callers.
     */
    @GET("media/{media}/prepare")
    LiveData<ApiResponse<ScriptResponse>> prepare(@Path("media") String mediaKey);

    @GET("media/{media}/setup")
    LiveData<ApiResponse<ScriptResponse>> setup(@Path("media") String mediaKey);

    /**
     * All log data travels in one form field, so callers must serialise it into params first.
     */
    @FormUrlEncoded
    @POST("log")
    LiveData<ApiResponse<GadResponse>> log(@Field("params") String params);

    /**
     * POST with no body: the offer key in the path alone names what to publish.
     */
    @POST("ads/{ad}/publish")
    LiveData<ApiResponse<GadResponse>> publishAdvertisement(@Path("ad") String adKey);

    /**
     * The whole offer list of the media together with its point unit.
     */
    @GET("media/{media}/ads")
    LiveData<ApiResponse<AdvertisementsResponse>> getAdvertisements(@Path("media") String mediaKey);

    /**
     * One offer by key, which the detail screen uses when it is opened with a key.
     */
    @GET("media/{media}/ads/{ad}")
    LiveData<ApiResponse<AdvertisementResponse>> getAdvertisement(@Path("media") String mediaKey, @Path("ad") String adKey);

    /**
     * Fetches the script that GadPerformFragment injects into each page of the offer.
     */
    @GET("ads/{ad}/script")
    LiveData<ApiResponse<ScriptResponse>> getScript(@Path("ad") String adKey);

    /**
     * Per-user lists are GETs, so uid goes in the query.
     */
    @GET("media/{media}/missions")
    LiveData<ApiResponse<MissionListResponse>> getMissions(@Path("media") String mediaKey, @Query("uid") String userId);

    @Multipart
    @POST("media/{media}/ads/{ad}/inquiries")
    LiveData<ApiResponse<InquiryResponse>> inquire(@Path("media") String mediaKey, @Path("ad") String adKey,
                                             @Query("uid") String userId, @Query("account") String account,
                                             @Query("message") String message, @Part MultipartBody.Part upload);

    /**
     * Overload for text-only inquiries to the same path, sending uid, account and message as form
     * fields instead.
     */
    @FormUrlEncoded
    @POST("media/{media}/ads/{ad}/inquiries")
    LiveData<ApiResponse<InquiryResponse>> inquire(@Path("media") String mediaKey, @Path("ad") String adKey,
                                             @Field("uid") String userId, @Field("account") String account,
                                             @Field("message") String message);

    @GET("media/{media}/joins")
    LiveData<ApiResponse<JoinListResponse>> getJoinList(@Path("media") String mediaKey, @Query("uid") String userId);

    /**
     * Reports a join of the offer with the adid, info and version fields; the reply's join status
     * tells whether the offer was already completed.
     */
    @FormUrlEncoded
    @POST("media/{media}/ads/{ad}/join")
    LiveData<ApiResponse<JoinResponse>> checkJoin(@Path("media") String mediaKey, @Path("ad") String adKey,
                                          @Field("uid") String userId, @Field("adid") String adid,
                                          @Field("info") String info, @Field("version") String version);

    @GET("media/{media}/rewards")
    LiveData<ApiResponse<RewardListResponse>> getRewards(@Path("media") String mediaKey, @Query("uid") String userId);

    /**
     * Records an action on an offer, with the type sent as a text form field.
     */
    @FormUrlEncoded
    @POST("media/{media}/ads/{ad}/action")
    LiveData<ApiResponse<RewardResponse>> action(@Path("media") String mediaKey, @Path("ad") String adKey,
                                            @Field("uid") String userId, @Field("adid") String adid,
                                            @Field("type") String type);

    /**
     * Asks the server to grant completion of the offer; GadPerformFragment passes a fixed info
     * string here.
     */
    @FormUrlEncoded
    @POST("media/{media}/ads/{ad}/complete")
    LiveData<ApiResponse<RewardResponse>> requestComplete(@Path("media") String mediaKey, @Path("ad") String adKey,
                                            @Field("uid") String userId, @Field("adid") String adid,
                                            @Field("info") String info);

    /**
     * Uploads mission proof with one part per photo. Retrofit turns the CharSequence answer into
     * query text through toString.
     */
    @Multipart
    @POST("media/{media}/ads/{ad}/missions")
    LiveData<ApiResponse<MissionResponse>> submitMission(@Path("media") String mediaKey, @Path("ad") String adKey,
                                             @Query("uid") String userId, @Query("account") String account,
                                             @Query("answer") CharSequence answer, @Part MultipartBody.Part[] uploads);
}
