/*
 * Carries an ad number and a point number, each 0 when missing, alongside the BaseResult status.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

public class ResGetVungle extends BaseResult
{
    @SerializedName("ad_no")     private int    mAdNo;
    @SerializedName("point_no")  private int    mPointNo;

    public int getAdNo() {
        return mAdNo;
    }

    public int getPointNo() {
        return mPointNo;
    }
}
