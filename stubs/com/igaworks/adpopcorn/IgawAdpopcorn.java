// Stand-in for the IGAWorks Adpopcorn offer-wall SDK's entry (com.igaworks.adpopcorn.IgawAdpopcorn).
// The offer wall is an ad service that is not rebuilt here: the user id goes nowhere.
package com.igaworks.adpopcorn;

import android.content.Context;

public class IgawAdpopcorn {
    public static void setUserId(Context context, String userId) {
    }
}
