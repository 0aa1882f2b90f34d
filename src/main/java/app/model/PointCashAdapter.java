/*
 * Backs a single-choice list of point-to-cash options. Each row shows its text, a check mark when
 * its bCheck flag is set, and a divider except on the last row. Tapping a row records its position
 * as selectedPos and calls setCheck, which clears every flag through setCheckAll, marks the tapped
 * item and redraws. getCurSel reports that tapped position and stays -1 until the first tap. A
 * direct setCheck call changes the marks but not selectedPos.
 */
package app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import java.util.ArrayList;

public class PointCashAdapter extends BaseAdapter {

    private ArrayList<PointCashItem> items = new ArrayList<>();

    private int selectedPos = -1;

    public void addItem(PointCashItem item)
    {
        items.add(item);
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

    public int getCurSel()
    {
        return selectedPos;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();

        PointCashHolder viewHolder = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_point2cash, null);

            viewHolder = new PointCashHolder();
            viewHolder.llItem = view.findViewById(R.id.ll_item);
            viewHolder.ivSel = view.findViewById(R.id.iv_radio);
            viewHolder.tvPoint = view.findViewById(R.id.tv_text);
            viewHolder.vDivider = view.findViewById(com.brabelor.R.id.divider);

            view.setTag(viewHolder);
        }
        else
            viewHolder = (PointCashHolder)view.getTag();

        // The listener is re-attached on every bind, not only on inflate, because the captured
        // position i changes when a view is reused for another row.
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPos = i;
                setCheck(selectedPos, true);
            }
        });

        // The check mark is set from the flag on every bind, so a recycled row never keeps the
        // mark of the item it showed before.
        if(items.get(i).bCheck == true) {
            viewHolder.ivSel.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.ivSel.setVisibility(View.GONE);
        }

        viewHolder.tvPoint.setText(items.get(i).strItem);
        viewHolder.tvPoint.setTypeface(App.getFont(), Typeface.BOLD);

        // no divider below the last row
        if(i == items.size()-1)
            viewHolder.vDivider.setVisibility(View.GONE);
        else
            viewHolder.vDivider.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * A false value does nothing. For true, every flag is cleared first, so after the call exactly
     * the given item is checked; for example, with item 2 checked, setCheck(0, true) leaves only
     * item 0 checked.
     */
    public void setCheck(int position, boolean bCheck) {
        if(bCheck == true) {
            setCheckAll(false);
            items.get(position).bCheck = bCheck;
        }
    }

    /**
     * Sets the same flag on every item and then asks the list to redraw; on an empty list only the
     * redraw request happens.
     */
    public void setCheckAll(boolean bCheck) {
        for(int i=0;i<items.size();i++)
            items.get(i).bCheck = bCheck;

        notifyDataSetChanged();
    }

    public class PointCashHolder {
        public LinearLayout llItem;
        public ImageView ivSel;
        public TextView tvPoint;
        public View vDivider;
    }
}
