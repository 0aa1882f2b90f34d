/*
 * Response with a package count and a list of strings. The count is read from its own key, not
 * from the list size.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResGetPackages extends BaseResult
{
    @SerializedName("PACKAGES_NUM") private int    mPackageNum;
    @SerializedName("DATA")         private List<String> mData;

    public List<String> getData()
    {
        return mData;
    }

    public int getPackageNum()
    {
        return mPackageNum;
    }
}
