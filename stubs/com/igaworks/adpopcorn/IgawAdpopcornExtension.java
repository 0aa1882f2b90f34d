// Stand-in for the IGAWorks Adpopcorn SDK's extension calls (custom offer-wall layout, impression
// tracking). No ad server is reached: the layout is shown as given, impressions go nowhere.
package com.igaworks.adpopcorn;

import android.content.Context;

import com.igaworks.adpopcorn.activity.layout.ApOfferWallLayout;

public class IgawAdpopcornExtension {
    public static void setCustomOfferwallLayout(Context context, ApOfferWallLayout layout, boolean custom) {
    }

    public static void setOfferwallImpressions(Context context) {
    }
}
