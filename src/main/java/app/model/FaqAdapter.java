/*
 * Shows FAQ entries as rows whose body opens and closes when the title is tapped. Entries are
 * added with addItem, which does not notify the list, and clear() empties and notifies. The click
 * listener is attached once, when a row is inflated, and acts on that row's holder. It keeps
 * working for whatever entry the recycled row shows later, and getView hides the body again on
 * every bind.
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

public class FaqAdapter extends BaseAdapter {
    private ArrayList<FaqItem> items = new ArrayList<>();

    public FaqAdapter() {

    }

    public void addItem(FaqItem item) {
        this.items.add(item);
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
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        final FaqItem fItem = this.items.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_faq, null);
            viewHolder = new ViewHolder();
            viewHolder.llayout_title = convertView.findViewById(R.id.ll_faq_title);
            viewHolder.llayout_body = convertView.findViewById(R.id.ll_faq_body);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_faq_title);
            viewHolder.tvBody = convertView.findViewById(R.id.tv_faq_body);

            // A final copy of the holder lets the anonymous listener reach this row's views; it
            // toggles the row it was created for, not a position.
            final ViewHolder holderRef = viewHolder;

            viewHolder.llayout_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanded or collapsed is stored only in the view's visibility, not in
                    // FaqItem. Each bind collapses the row again.
                    if(holderRef.llayout_body.getVisibility() == View.GONE)
                        holderRef.llayout_body.setVisibility(View.VISIBLE);
                    else
                        holderRef.llayout_body.setVisibility(View.GONE);

                }
            });

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.idx = fItem.m_idx;
        viewHolder.tvTitle.setText(fItem.m_strTitle);
        viewHolder.tvTitle.setTypeface(App.getFont(), Typeface.BOLD);
        viewHolder.tvBody.setText(fItem.m_strBody);
        viewHolder.tvBody.setTypeface(App.getFont(), Typeface.NORMAL);
        viewHolder.llayout_body.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches the row's views; idx is copied from FaqItem.m_idx at each bind.
     */
    public class ViewHolder {
        public int idx;
        public LinearLayout llayout_title;
        public LinearLayout llayout_body;
        public TextView tvTitle;
        public TextView tvBody;
    }

}
