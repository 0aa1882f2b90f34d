/*
 * Backs a read-only list of referral history rows, each showing a sequence number, a date, a
 * nickname and a status label. getView inflates a row once and caches its four text views in a
 * holder stored in the view's tag. On every bind it maps the item's numeric state to a label
 * before writing all four texts. addItem appends without a redraw request, and clear empties the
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

import java.util.ArrayList;

public class RecommendHistoryAdapter extends BaseAdapter {

    private ArrayList<RecommendHistoryItem> items = new ArrayList<>();

    public void addItem(RecommendHistoryItem item)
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

        RecommendHistoryHolder viewHolder = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_historyrecomm, null);

            viewHolder = new RecommendHistoryHolder();
            viewHolder.tvSeq = view.findViewById(R.id.tv_item_num);
            viewHolder.tvDate = view.findViewById(R.id.tv_item_date);
            viewHolder.tvNick = view.findViewById(R.id.tv_item_recommend);
            viewHolder.tvState = view.findViewById(R.id.tv_item_state);

            view.setTag(viewHolder);
        }
        else
            viewHolder = (RecommendHistoryHolder)view.getTag();

        // State 0 maps to the in-progress label, 1 to success and -1 to failure. Any other value
        // leaves the label empty, so state 2, for example, shows a blank status cell.
        String strState = "";
        if(items.get(i).iState == 0)
            strState = "진행중";
        else if(items.get(i).iState == 1)
            strState = "성공";
        else if(items.get(i).iState == -1)
            strState = "실패";

        // Every field is rewritten on each bind, so a recycled row shows nothing from its previous
        // item.
        viewHolder.tvSeq.setText(String.valueOf(items.get(i).iSeq));
        viewHolder.tvSeq.setTypeface(App.getFont(), Typeface.NORMAL);
        viewHolder.tvDate.setText(items.get(i).strDate);
        viewHolder.tvDate.setTypeface(App.getFont(), Typeface.NORMAL);
        viewHolder.tvNick.setText(items.get(i).strNick);
        viewHolder.tvNick.setTypeface(App.getFont(), Typeface.NORMAL);
        viewHolder.tvState.setText(strState);
        viewHolder.tvState.setTypeface(App.getFont(), Typeface.NORMAL);

        return view;
    }

    public class RecommendHistoryHolder {
        public TextView tvSeq;
        public TextView tvDate;
        public TextView tvNick;
        public TextView tvState;
    }
}
