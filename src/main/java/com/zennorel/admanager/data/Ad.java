/*
 * Gson-mapped description of one ad. The constructor sets name, type and key; icon, image, title
 * and subTitle are filled only by Gson or by direct assignment.
 */
package com.zennorel.admanager.data;

import com.google.gson.annotations.SerializedName;

public class Ad {
  @SerializedName("name")
  public AdName name;
  @SerializedName("type")
  public AdType type;
  @SerializedName("key")
  public String key;
  @SerializedName("icon")
  public String icon;
  @SerializedName("image")
  public String image;
  @SerializedName("title")
  public String title;
  @SerializedName("subTitle")
  public String subTitle;

  public Ad(AdName name, AdType type, String key) {
    this.name = name;
    this.type = type;
    this.key = key;
  }

  @Override
  public String toString() {
    // Calls getName on both name and type, so both must be non-null before this is logged.
    return "[Ad] name="+ name.getName() + ", type=" + type.getName() + ", key=" + key;
  }
}
