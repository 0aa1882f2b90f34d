/*
 * Backs a message list view. Callers fill it with addItem, and the list pulls rows through
 * getCount and getView, which reuses inflated row views through a holder kept in each view's tag.
 * Each row shows a title, a date and a collapsible body. Tapping the title toggles the body, and
 * every rebind collapses it again. clear empties the data and asks the list to redraw, but addItem
 * does not, so rows added after display appear only once something else triggers a redraw.
 */
package app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {

    private ArrayList<MsgItem> items = new ArrayList<>();

    public void addItem(MsgItem item)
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
        // Every row reports id 0, and nothing in this adapter relies on distinct ids.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        MsgItem item = items.get(i);

        MsgHolder titleHolder = null;
        // A null view means no recycled row is available, so a fresh row is inflated and its child
        // views are looked up once and cached in the holder.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_msglist, null);

            titleHolder = new MsgHolder();
            titleHolder.llayout_title = view.findViewById(R.id.ll_msg_title);
            titleHolder.llayout_body = view.findViewById(R.id.ll_msg_body);
            titleHolder.tvTitle = view.findViewById(R.id.tv_msg_title);
            titleHolder.tvBody = view.findViewById(R.id.tv_msg_body);
            titleHolder.tvDate = view.findViewById(R.id.tv_msg_date);

            // tapping the title expands or collapses the body
            final MsgHolder finalTitleHolder = titleHolder;
            // The listener is attached once per inflated view and reads the holder captured here.
            // That holder stays paired with this view across reuse, so the listener always toggles
            // the body of the row it sits in.
            titleHolder.llayout_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(finalTitleHolder.llayout_body.getVisibility() == View.GONE)
                        finalTitleHolder.llayout_body.setVisibility(View.VISIBLE);
                    else
                        finalTitleHolder.llayout_body.setVisibility(View.GONE);
                }
            });

            view.setTag(titleHolder);
        }
        else
            titleHolder = (MsgHolder)view.getTag();

        titleHolder.idx = item.m_idx;
        titleHolder.tvTitle.setText(item.m_strTitle);
        titleHolder.tvTitle.setTypeface(App.getFont(), Typeface.BOLD);
        titleHolder.tvBody.setText(item.m_strBody);
        titleHolder.tvBody.setTypeface(App.getFont(), Typeface.NORMAL);
        // Collapsing on every bind keeps a recycled view from carrying an expanded body over to a
        // different message. As a result, an expanded row closes again when it scrolls out and
        // back.
        titleHolder.llayout_body.setVisibility(View.GONE);
        titleHolder.tvDate.setText(item.m_strDate);
        titleHolder.tvDate.setTypeface(App.getFont(), Typeface.NORMAL);

        return view;
    }



    /**
     * Caches a row's child views so getView skips repeated lookups; idx is overwritten with the
     * bound message's index on each bind.
     */
    public class MsgHolder {
        public int idx;
        public LinearLayout llayout_title;
        public LinearLayout llayout_body;
        public TextView tvTitle;
        public TextView tvBody;
        public TextView tvDate;
    }
}
