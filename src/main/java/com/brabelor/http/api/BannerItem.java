/*
 * Gson-mapped banner entry of the ad list response. Every value comes from JSON except seq, which
 * callers may overwrite.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerItem implements Serializable
{
    @SerializedName("ad_no")   int    mAdNo;
    @SerializedName("seq")    int    mSeq;
    @SerializedName("ad_type") int    mAdType;
    @SerializedName("ad_url")  String mAdUrl;
    
    @SerializedName("thumb_img") String mThumbImg;
    @SerializedName("thumb_on_img") String mThumbImgOn;

    // getters
    public int    getAdNo()     { return mAdNo;     }
    public int    getAdType()   { return mAdType;   }
    public String getAdUrl()    { return mAdUrl;    }
    public int    getSeq()      { return mSeq;      }
    public String getThumbImg() { return mThumbImg; }
    public String getThumbImgOn() { return mThumbImgOn; }

    // setters
    public void setSeq(int seq) { mSeq = seq; }
}
