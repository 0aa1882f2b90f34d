/*
 * Backs a list of purchase history rows built from VoucherInfo entries, each showing an icon, a
 * goods name, a purchase date, a model and an amount. Items arrive one at a time through addItem
 * or in bulk through setData, and neither requests a redraw, while clear empties the list and does
 * request one. getView inflates a row once and caches its views in a holder kept in the view's
 * tag. On every bind it then loads the icon with Glide, or shows the bundled app icon, and
 * rewrites all texts.
 */
package app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.util.CommonUtils;

import java.util.ArrayList;

public class UseHistoryAdapter extends BaseAdapter {

    private ArrayList<VoucherInfo> items = new ArrayList<>();

    public void addItem(VoucherInfo item)
    {
        items.add(item);
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the whole list after any existing items instead of replacing them; for example, 3
     * items followed by setData of 2 gives 5 rows unless clear is called first.
     */
    public void setData(ArrayList<VoucherInfo> list){
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();

        UseHistoryHolder viewHolder = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_historyuse, null);

            viewHolder = new UseHistoryHolder();
            viewHolder.ivAppIcon = view.findViewById(R.id.iv_app_icon);
            viewHolder.tvAppTitle = view.findViewById(R.id.tv_app_title);
            viewHolder.tvAppDateTitle = view.findViewById(R.id.tv_app_date_title);
            viewHolder.tvAppDate = view.findViewById(R.id.tv_app_date);
            viewHolder.tvAppModelTitle = view.findViewById(R.id.tv_app_model_title);
            viewHolder.tvAppModel = view.findViewById(R.id.tv_app_model);
            viewHolder.tvAppPoint = view.findViewById(R.id.tv_app_point);

            view.setTag(viewHolder);
        }
        else
            viewHolder = (UseHistoryHolder)view.getTag();

        // fall back to the app icon when no icon URL is given
        String strIconUrl = items.get(i).strIconUrl;
        // Both null and empty take the fallback, so Glide is never given a blank URL. A load
        // still pending on the reused view is cancelled first.
        if (strIconUrl == null || strIconUrl.isEmpty()) {
            Glide.with(view.getContext()).clear(viewHolder.ivAppIcon);
            viewHolder.ivAppIcon.setImageResource(R.mipmap.appicon_main);
        }
        else {
            // Glide cancels any earlier request bound to this ImageView before starting this one,
            // so a recycled row does not end up showing the previous item's icon.
            Glide.with(view.getContext()).load(items.get(i).strIconUrl).into(viewHolder.ivAppIcon);
        }

        viewHolder.tvAppTitle.setText(items.get(i).strGoodsName);
        viewHolder.tvAppTitle.setTypeface(App.getFont(), Typeface.BOLD);

        // The two caption views only get their font here, so their text is whatever the inflated
        // layout holds.
        viewHolder.tvAppDateTitle.setTypeface(App.getFont(), Typeface.BOLD);
        viewHolder.tvAppDate.setText(items.get(i).strBuyDate);
        viewHolder.tvAppDate.setTypeface(App.getFont(), Typeface.NORMAL);

        viewHolder.tvAppModelTitle.setTypeface(App.getFont(), Typeface.BOLD);
        viewHolder.tvAppModel.setText(items.get(i).strModel);
        viewHolder.tvAppModel.setTypeface(App.getFont(), Typeface.NORMAL);

        // The amount goes through CommonUtils.makeStringComma and then gets the won sign 원
        // appended.
        viewHolder.tvAppPoint.setText(CommonUtils.makeStringComma(items.get(i).iPoint) + "원");
        viewHolder.tvAppPoint.setTypeface(App.getFont(), Typeface.BOLD);

        return view;
    }

    /**
     * Holds the seven views of one row so a recycled view needs no further lookups.
     */
    public class UseHistoryHolder {
        public ImageView ivAppIcon;
        public TextView tvAppTitle;
        public TextView tvAppDateTitle;
        public TextView tvAppDate;
        public TextView tvAppModelTitle;
        public TextView tvAppModel;
        public TextView tvAppPoint;
    }
}
