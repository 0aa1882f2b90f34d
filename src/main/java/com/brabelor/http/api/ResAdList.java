/*
 * Ad list response: the BaseResult status plus account values and three lists of banners,
 * completed ads and available ads. Each list is parsed into its own item type.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResAdList extends BaseResult implements Serializable
{
    @SerializedName("cs_url")       String mCsUrl;
    @SerializedName("point_name")   String mPointName;
    @SerializedName("saving_point") int    mSavePoint;
    
    /**
     * Each list is null, not empty, when its key is missing from the JSON, so callers must check
     * before iterating.
     */
    @SerializedName("banner_list")  List<BannerItem>   mBannerList;
    @SerializedName("done_list")    List<CompleteItem> mCompleteList;
    @SerializedName("ad_list")      List<AdItem>       mAdList;

    // getters
    public List<AdItem>       getAdList()       { return mAdList;       }
    public List<BannerItem>   getBannerList()   { return mBannerList;   }
    public List<CompleteItem> getCompleteList() { return mCompleteList; }
    public String             getCsUrl()        { return mCsUrl;        }
    public String             getPointName()    { return mPointName;    }
    public int                getSavePoint()    { return mSavePoint;    }
}
