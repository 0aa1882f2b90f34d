/*
 * A list row view that fills its child views from one NASWallAdInfo ad record. The icon loads
 * asynchronously through Glide, the title and mission text are copied over, and the join status
 * picks one of three drawable and label pairs. The reward is shown as price followed by unit.
 * Child views are looked up by id on every update, so the row's layout must already be inflated
 * into this view before updateInfo is called.
 */
package com.velnelin.cashmong.service.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nextapps.naswall.NASWallAdInfo;
import com.velnelin.cashmong.R;

import java.util.HashMap;

public class AdListItem extends RelativeLayout {
    private static final HashMap<String, Bitmap> WEAK_BITMAP_CACHE = new HashMap();
    private Context context;

    public AdListItem(Context context) {
        this(context, null);
    }

    public AdListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept so updateInfo can hand Glide the context this view was created with.
        this.context = context;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Requires the inflated layout to contain every id looked up below, since each one is found
     * again on every call.
     */
    public void updateInfo(NASWallAdInfo info) {
        ImageView ivImage = this.findViewById(R.id.iconImageView);
        ImageView join_status_image_view = this.findViewById(R.id.image_icon);
        TextView titletv = this.findViewById(R.id.titleTextView);
        TextView tv_join_status = this.findViewById(R.id.tv_joinstatus);
        TextView tv_store_path = this.findViewById(R.id.tv_storepath);
        TextView tv_price = this.findViewById(R.id.tv_price);
        TextView tv_price_value = this.findViewById(R.id.tv_pricevalue);
        Glide.with(this.context).load(info.getIconUrl()).into(ivImage);
        titletv.setText(info.getTitle());
        // Only NO_JOIN and JOIN are tested; every other status value falls through to the third
        // branch.
        if(info.getJoinStatus() == NASWallAdInfo.JoinStatus.NO_JOIN) {
            join_status_image_view.setBackgroundResource(R.drawable.icon_ing);
            tv_join_status.setText("\uCC38\uC5EC");
        }
        else if(info.getJoinStatus() == NASWallAdInfo.JoinStatus.JOIN) {
            join_status_image_view.setBackgroundResource(R.drawable.icon_appinstall);
            tv_join_status.setText("\uCC38\uC5EC\uC911");
        }
        else {
            join_status_image_view.setBackgroundResource(R.drawable.icon_end);
            tv_join_status.setText("\uC644\uB8CC");
        }

        tv_store_path.setText(info.getMissionText());
        tv_price.setText("\uAC00\uACA9");
        // The reward price and unit are joined with no separator between them.
        tv_price_value.setText(info.getRewardPrice() + info.getRewardUnit());
    }
}
