/*
 * Status envelope that every Res* response shown here extends, mapped by Gson from capitalised
 * JSON keys.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

public class BaseResult
{
    /**
     * A missing Result key reads as false, which both getFinal methods treat as failure.
     */
    @SerializedName("Result")     private boolean result;
    @SerializedName("ResultCode") private int resultCode;
    @SerializedName("ResultMsg")  private String resultMesg;
    @SerializedName("ResultOpen") private int resultOpen;

    public boolean getResult() {
        return result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMesg() {
        return resultMesg;
    }

    public int getResultOpen() {
        return resultOpen;
    }
}
