/*
 * Backs a read-only list of point history rows, each showing a sequence number, a date and a point
 * amount. getView inflates a row once, caches its three text views in a holder stored as the
 * view's tag, and rewrites all three texts on every bind. Because of this, a recycled row keeps
 * nothing from its previous item. addItem appends without a redraw request, and clear empties the
 * list and requests one.
 */
package app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.util.CommonUtils;

import java.util.ArrayList;

public class PointHistoryAdapter extends BaseAdapter {

    private ArrayList<PointHistoryItem> items = new ArrayList<>();

    public void addItem(PointHistoryItem item)
    {
        items.add(item);
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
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

        PointHistoryHolder viewHolder = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_historypoint2cash, null);

            viewHolder = new PointHistoryHolder();
            viewHolder.tvSeq = view.findViewById(R.id.tv_item_num);
            viewHolder.tvDate = view.findViewById(R.id.tv_item_date);
            viewHolder.tvPoint = view.findViewById(R.id.tv_item_point);

            view.setTag(viewHolder);
        }
        else
            viewHolder = (PointHistoryHolder)view.getTag();

        // The number shown is the item's own iSeq, not one derived from the row position.
        viewHolder.tvSeq.setText(String.valueOf(items.get(i).iSeq));
        viewHolder.tvSeq.setTypeface(App.getFont(), Typeface.NORMAL);
        viewHolder.tvDate.setText(items.get(i).strDate);
        viewHolder.tvDate.setTypeface(App.getFont(), Typeface.NORMAL);
        // The amount goes through CommonUtils.makeStringComma and then gets a P suffix appended.
        viewHolder.tvPoint.setText(CommonUtils.makeStringComma(items.get(i).iPoint) + "P");
        viewHolder.tvPoint.setTypeface(App.getFont(), Typeface.NORMAL);

        return view;
    }

    public class PointHistoryHolder {
        public TextView tvSeq;
        public TextView tvDate;
        public TextView tvPoint;
    }
}
