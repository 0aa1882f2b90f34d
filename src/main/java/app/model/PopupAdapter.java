/*
 * Backs a single-choice popup list in which each row shows text and a choice mark driven by the
 * item's m_bCheck flag. setCheck clears all flags through setCheckAll, marks one item and stores
 * its position as checkedPos. getCheckedItem returns checkedPos, which is -1 until something sets
 * it. getView also records checkedPos when it inflates a new row for a checked item, but not when
 * it rebinds a recycled view. setMarginLeft affects rows only as they are inflated, so it has to
 * be called before the list first builds its rows to reach all of them.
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

public class PopupAdapter extends BaseAdapter {

    private ArrayList<PopupItem> items = new ArrayList<>();

    private int checkedPos = -1;

    /**
     * Left margin in pixels, applied to each newly inflated row; it is 0 until setMarginLeft is
     * called.
     */
    private int marginLeft;

    public void addItem(PopupItem item)
    {
        items.add(item);
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    public int getCheckedItem()
    {
        return checkedPos;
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

        PopupHolder viewHolder = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_popup, null);

            viewHolder = new PopupHolder();
            viewHolder.llItem = view.findViewById(R.id.ll_popuplist);
            // The cast holds only when the row's parent is a LinearLayout, since a view's layout
            // params take their type from the parent.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.llItem.getLayoutParams();
            params.leftMargin = marginLeft;
            viewHolder.llItem.setLayoutParams(params);

            viewHolder.tvItem = view.findViewById(R.id.tv_popuplist_text);
            viewHolder.tvItem.setTypeface(App.getFont(), Typeface.NORMAL);
            viewHolder.ivChoice = view.findViewById(R.id.iv_choice);

            if(items.get(i).m_bCheck == true) {
                checkedPos = i;
                viewHolder.ivChoice.setVisibility(View.VISIBLE);
            }
            else {
                items.get(i).m_bCheck = false;
                viewHolder.ivChoice.setVisibility(View.GONE);
            }

            view.setTag(viewHolder);
        }
        else
            viewHolder = (PopupHolder)view.getTag();

        // Setting the mark from the flag on every call keeps recycled rows from showing a stale
        // choice.
        if(items.get(i).m_bCheck == true) {
            viewHolder.ivChoice.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.ivChoice.setVisibility(View.GONE);
        }

        viewHolder.tvItem.setText(items.get(i).m_strItem);

        return view;
    }

    /**
     * A false value is ignored. For true, every flag is cleared and a redraw is requested before
     * the chosen item is marked and its position stored; for example, with item 2 checked,
     * setCheck(0, true) leaves only item 0 checked and checkedPos at 0.
     */
    public void setCheck(int position, boolean bCheck) {
        if(bCheck == true) {
            setCheckAll(false);
            checkedPos = position;
            items.get(position).m_bCheck = bCheck;
        }
    }

    /**
     * This method does not touch checkedPos, so after setCheckAll(false) getCheckedItem still
     * reports the old position.
     */
    public void setCheckAll(boolean bCheck) {
        for(int i=0;i<items.size();i++)
            items.get(i).m_bCheck = bCheck;

        notifyDataSetChanged();
    }

    public class PopupHolder {
        public LinearLayout llItem;
        public TextView tvItem;
        public ImageView ivChoice;
    }

    public void setMarginLeft(int marginLeft){
        this.marginLeft = marginLeft;
    }

}
