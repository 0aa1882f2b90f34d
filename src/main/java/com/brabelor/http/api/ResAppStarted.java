/*
 * getFinal gives Final on success and -1 whenever Result is false.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

public class ResAppStarted extends BaseResult
{
    @SerializedName("Final") private int mFinal;

    public int getFinal()
    {
        if (getResult()) {
            return mFinal;
        }
        return -1;
    }
}
