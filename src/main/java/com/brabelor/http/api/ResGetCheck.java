/*
 * Response with a nested DATA object whose fields are read through getters on the outer class.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

public class ResGetCheck extends BaseResult
{
    @SerializedName("DATA") private ResultData data;
    
    /**
     * Throws NullPointerException if the JSON had no DATA object, since data then stays null.
     */
    public String getPubIdx() { return data.pubIdx; }

    public String getUid() { return data.uid; }
    
    private class ResultData
    {
        @SerializedName("pub_idx") String pubIdx;
        @SerializedName("partner_id") String partnerId;
        @SerializedName("uid_num") String uid;
    }
}
