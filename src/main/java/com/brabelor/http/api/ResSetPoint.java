package com.brabelor.http.api;

import d7.SerializedName;

/**
 * Carries the POINT value; it reads 0 when the key is absent.
 */
public class ResSetPoint extends BaseResult
{
    @SerializedName("POINT") private int mPoint;

    public int getPoint()
    {
        return mPoint;
    }
}
