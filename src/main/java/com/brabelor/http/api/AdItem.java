/*
 * Gson-mapped record of one ad entry from the ad list response, read through getters. Every getter
 * returns its raw JSON field except getFrontPoint, which reformats the value with digit grouping.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;

public class AdItem implements Serializable
{
    /**
     * Gson fills each field by its JSON key. A missing key leaves 0 for the int fields and null
     * for the String fields.
     */
    @SerializedName("ad_no") int mAdNo;
    @SerializedName("click_code") int mClickCode;
    @SerializedName("age_limit") int mAgeLimit;
    @SerializedName("thumb_img")String mThumbImg;
    @SerializedName("front_point") String mFrontPoint;
    @SerializedName("ad_url")String mAdUrl;
    @SerializedName("alert_msg") String mAlertMsg;
    @SerializedName("age_limit_max") String mAgeLimitMax;
    @SerializedName("action_type") String mAdActionType;
    @SerializedName("ad_type")String mAdType;     
    @SerializedName("ad_action")String mAdAction;
    @SerializedName("ad_url_sub")String mAdUrlSub;
    @SerializedName("detail_url") String mDetailUrl;
    @SerializedName("ad_subject")String mAdSubject;
    @SerializedName("gender") String mGender;
    @SerializedName("color") String mColor;
    @SerializedName("reward_flag") String mRewardFlag;

    public String getAdAction()
    {
        return mAdAction;
    }

    public String getAdActionType()
    {
        return mAdActionType;
    }

    public int getAdNo()
    {
        return mAdNo;
    }

    public String getAdSubject()
    {
        return mAdSubject;
    }

    public String getAdType()
    {
        return mAdType;
    }

    public String getAdUrl()
    {
        return mAdUrl;
    }

    public String getAdUrlSub()
    {
        return mAdUrlSub;
    }

    public int getAgeLimit()
    {
        return mAgeLimit;
    }

    public String getAgeLimitMax()
    {
        return mAgeLimitMax;
    }

    public String getAlertMsg()
    {
        return mAlertMsg;
    }

    public int getClickCode()
    {
        return mClickCode;
    }

    public String getColor()
    {
        return mColor;
    }

    public String getDetailUrl()
    {
        return mDetailUrl;
    }

    /**
     * Parses the String field as an int and formats it in groups of three in the default locale.
     * For example, "1234567" becomes "1,234,567" under an English locale. A null or non-numeric
     * value, or one outside int range, throws NumberFormatException.
     */
    public String getFrontPoint()
    {
        DecimalFormat df = new DecimalFormat("#,###,###");
        return df.format(Integer.valueOf(mFrontPoint));
    }

    public String getGender()
    {
        return mGender;
    }

    public String getRewardFlag()
    {
        return mRewardFlag;
    }

    public String getThumbImg()
    {
        return mThumbImg;
    }

}
