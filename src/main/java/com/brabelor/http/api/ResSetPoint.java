/*
 * Point response with one int read from the POINT key.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

public class ResSetPoint extends BaseResult
{
    @SerializedName("POINT") private int mPoint;

    public int getPoint()
    {
        return mPoint;
    }
}
