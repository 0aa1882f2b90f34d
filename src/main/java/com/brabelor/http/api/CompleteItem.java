/*
 * Gson-mapped entry of the done_list array in the ad list response, read-only after parsing.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompleteItem implements Serializable
{
    @SerializedName("ad_no") int mAdNo;
    @SerializedName("ad_subject") String mAdSubject;
    @SerializedName("detail_url") String mDetUrl;
    /**
     * Mapped as int here, whereas AdItem maps front_point as a String, so this getter returns the
     * plain number without grouping.
     */
    @SerializedName("front_point") int mFrontPoint;
    @SerializedName("thumb_img") String mThumbImg;
    
    public int getAdNo()
    {
        return mAdNo;
    }

    public String getAdSubject()
    {
        return mAdSubject;
    }

    public String getDetUrl()
    {
        return mDetUrl;
    }

    public int getFrontPoint()
    {
        return mFrontPoint;
    }

    public String getThumbImg()
    {
        return mThumbImg;
    }
}
