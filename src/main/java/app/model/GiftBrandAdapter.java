/*
 * Lists gift brands two per row, because each GiftBrandItem carries a left and a right brand.
 * Items are appended with addItem, which does not notify, and clear() empties and notifies.
 * getView always binds the left half and binds the right half only when its brand code is above 0.
 * A tap on either half sends the given Handler a message with what = 500 and a Bundle holding that
 * brand's "bcode" and "bname". Recycled rows keep the previous bind's state, so the right half is
 * reset first and then filled, left empty or hidden.
 */
package app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import java.util.ArrayList;

public class GiftBrandAdapter extends BaseAdapter {
    private ArrayList<GiftBrandItem> items = new ArrayList<>();
    /**
     * Must not be null for taps to work, because the click listeners call obtainMessage on it
     * directly.
     */
    private Handler handler = null;

    public GiftBrandAdapter(Handler handler) {
        this.handler = handler;
    }

    public void addItem(GiftBrandItem item) {
        items.add(item);
    }

    /**
     * Empties the list and notifies, so the list view redraws with no rows.
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        GiftBrandItem giftItem = this.items.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_giftn_brand, null);
            viewHolder = new ViewHolder();

            viewHolder.prog_left = convertView.findViewById(R.id.prog_left);
            viewHolder.ll_left = convertView.findViewById(R.id.ll_left);
            viewHolder.tvBrand_left = convertView.findViewById(R.id.tv_brand_left);
            viewHolder.ivBrand_left = convertView.findViewById(R.id.iv_brand_left);

            viewHolder.prog_right = convertView.findViewById(R.id.prog_right);
            viewHolder.ll_right = convertView.findViewById(R.id.ll_right);
            viewHolder.tvBrand_right = convertView.findViewById(R.id.tv_brand_right);
            viewHolder.ivBrand_right = convertView.findViewById(R.id.iv_brand_right);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

            // A reused row may have had its right half hidden by an earlier bind. It is shown
            // again here, emptied of the earlier brand's image and click, before the new item is
            // bound. Freshly inflated rows keep the layout's visibility.
            viewHolder.prog_right.setVisibility(View.VISIBLE);
            viewHolder.ivBrand_right.setVisibility(View.VISIBLE);
            Glide.with(convertView.getContext()).clear(viewHolder.ivBrand_right);
            viewHolder.tvBrand_right.setText("");
            viewHolder.ll_right.setOnClickListener(null);
            viewHolder.ll_right.setVisibility(View.VISIBLE);
        }

        // The left half is filled for every item, even when m_iBrandCode_Left is 0.
        viewHolder.prog_left.setVisibility(View.VISIBLE);
        Glide.with(convertView.getContext())
                .load(giftItem.m_strBrandImgUrl_Left)
                .into(viewHolder.ivBrand_left);

        viewHolder.prog_left.setVisibility(View.GONE);

        viewHolder.tvBrand_left.setText(giftItem.m_strBrandName_Left);
        viewHolder.tvBrand_left.setTypeface(App.getFont(), Typeface.NORMAL);

        // The position tag is rewritten at each bind, and the click reads it back and looks the
        // item up in the current list, so a recycled row reports the brand it shows now.
        viewHolder.ll_left.setTag(position);
        viewHolder.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int iPos = (int)view.getTag();

                // Left and right taps send the same what = 500; the receiver tells them apart only
                // by the bcode and bname in the Bundle.
                Message msg = handler.obtainMessage();
                msg.what = 500;

                Bundle bundle = new Bundle();
                bundle.putInt("bcode", items.get(iPos).m_iBrandCode_Left);
                bundle.putString("bname", items.get(iPos).m_strBrandName_Left);

                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });

        // A right brand code of 0, which is the GiftBrandItem default, or any negative code counts
        // as no right brand.
        if( giftItem.m_iBrandCode_Right > 0 ) {
            viewHolder.prog_right.setVisibility(View.VISIBLE);
            Glide.with(convertView.getContext())
                    .load(giftItem.m_strBrandImgUrl_Right)
                    .into(viewHolder.ivBrand_right);

            viewHolder.prog_right.setVisibility(View.GONE);

            viewHolder.tvBrand_right.setText(giftItem.m_strBrandName_Right);
            viewHolder.tvBrand_right.setTypeface(App.getFont(), Typeface.NORMAL);

            // Same tag-and-lookup scheme as the left half, reading the right-hand fields.
            viewHolder.ll_right.setTag(position);
            viewHolder.ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int iPos = (int) view.getTag();

                    Message msg = handler.obtainMessage();
                    msg.what = 500;

                    Bundle bundle = new Bundle();
                    bundle.putInt("bcode", items.get(iPos).m_iBrandCode_Right);
                    bundle.putString("bname", items.get(iPos).m_strBrandName_Right);

                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
        }
        else {
            // The right half is hidden only in the last row. For example, with 3 rows only
            // position 2 can hide it. Other rows with no right brand keep the visible, emptied
            // views, with no click, from the reset above.
            if( position == this.items.size() -1) {
                viewHolder.prog_right.setVisibility(View.GONE);
                viewHolder.ivBrand_right.setVisibility(View.GONE);
                viewHolder.tvBrand_right.setText("");
                viewHolder.tvBrand_right.setTypeface(App.getFont(), Typeface.NORMAL);
                viewHolder.ll_right.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds both halves' views so a recycled row can be reset and rebound without findViewById.
     */
    public class ViewHolder {
        public ProgressBar prog_left;
        public LinearLayout ll_left;
        public ImageView ivBrand_left;
        public TextView tvBrand_left;

        public ProgressBar prog_right;
        public LinearLayout ll_right;
        public ImageView ivBrand_right;
        public TextView tvBrand_right;
    }
}
