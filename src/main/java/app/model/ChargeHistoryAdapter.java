/*
 * Shows charge-history rows from ChargeHistoryItem entries held in the adapter's own list. Callers
 * fill it with addItem, which does not call notifyDataSetChanged, so they must notify after
 * adding. clear() empties the list and notifies in one step. Each bind loads the icon with Glide
 * or shows the bundled icon, sets the title, date and model text in the app font, and formats the
 * point amount.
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

public class ChargeHistoryAdapter extends BaseAdapter {
    private ArrayList<ChargeHistoryItem> items = new ArrayList<>();

    /**
     * Only appends; the list view sees the change after notifyDataSetChanged is called.
     */
    public void addItem(ChargeHistoryItem item) {
        items.add(item);
    }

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
        // Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ChargeHistoryAdapter.ViewHolder viewHolder;

        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_historycharge, null);
            viewHolder = new ChargeHistoryAdapter.ViewHolder();
            viewHolder.ivAppIcon = convertView.findViewById(R.id.iv_app_icon);
            viewHolder.tvAppTitle = convertView.findViewById(R.id.tv_app_title);
            viewHolder.tvAppDateTitle = convertView.findViewById(R.id.tv_app_date_title);
            viewHolder.tvAppDate = convertView.findViewById(R.id.tv_app_date);
            viewHolder.tvAppModelTitle = convertView.findViewById(R.id.tv_app_model_title);
            viewHolder.tvAppModel = convertView.findViewById(R.id.tv_app_model);
            viewHolder.tvAppPoint = convertView.findViewById(R.id.tv_app_point);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChargeHistoryAdapter.ViewHolder) convertView.getTag();
        }

        String strUrl = this.items.get(position).strIconUrl;

        // A null or empty URL cancels any load still pending on the reused ImageView and shows
        // the bundled icon. Otherwise Glide loads into the reused ImageView, and that load
        // replaces any earlier request on the same view.
        if (strUrl == null || strUrl.isEmpty()) {
            Glide.with(convertView.getContext()).clear(viewHolder.ivAppIcon);
            viewHolder.ivAppIcon.setImageResource(R.mipmap.appicon_main);
        } else {
            Glide.with(convertView.getContext())
                    .load(this.items.get(position).strIconUrl)
                    .into(viewHolder.ivAppIcon);
        }

        // The item's title, date, model and points are written at every bind, so nothing from a
        // recycled row's earlier item stays in those views.
        viewHolder.tvAppTitle.setText(this.items.get(position).strTitle);
        viewHolder.tvAppTitle.setTypeface(App.getFont(), Typeface.BOLD);

        viewHolder.tvAppDateTitle.setTypeface(App.getFont(), Typeface.BOLD);
        viewHolder.tvAppDate.setText(this.items.get(position).strDate);
        viewHolder.tvAppDate.setTypeface(App.getFont(), Typeface.NORMAL);


        viewHolder.tvAppModelTitle.setTypeface(App.getFont(), Typeface.BOLD);

        // iType chooses the label above the model text: 100 shows string_charge_model, and any
        // other value, including the default 0, shows string_charge_nick.
        if( this.items.get(position).iType == 100 )
            viewHolder.tvAppModelTitle.setText(context.getString(R.string.string_charge_model));
        else
            viewHolder.tvAppModelTitle.setText(context.getString(R.string.string_charge_nick));

        viewHolder.tvAppModel.setText(this.items.get(position).strModel);
        viewHolder.tvAppModel.setTypeface(App.getFont(), Typeface.NORMAL);

        // The point value is formatted by CommonUtils.makeStringComma and the literal "원" is
        // appended.
        viewHolder.tvAppPoint.setText(CommonUtils.makeStringComma(this.items.get(position).iPoint) + "원");
        viewHolder.tvAppPoint.setTypeface(App.getFont(), Typeface.BOLD);

        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        public ImageView ivAppIcon;
        public TextView tvAppTitle;
        public TextView tvAppDateTitle;
        public TextView tvAppDate;
        public TextView tvAppModelTitle;
        public TextView tvAppModel;
        public TextView tvAppPoint;
    }

}
