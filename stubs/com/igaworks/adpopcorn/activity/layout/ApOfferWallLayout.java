// Stand-in for the IGAWorks Adpopcorn offer-wall view. Its ad list comes from the Adpopcorn ad
// service, which is not rebuilt here: the view shows, in the theme colour, that there is no ad.
package com.igaworks.adpopcorn.activity.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.ApStyleManager;

public class ApOfferWallLayout extends FrameLayout {
    private final TextView message;

    public ApOfferWallLayout(Context context) {
        super(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void resume(boolean reload) {
        message.setTextColor(ApStyleManager.themeColor);
        message.setText("광고 목록이 없습니다.");
    }

    public void destroy() {
        removeAllViews();
    }
}
