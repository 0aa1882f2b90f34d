/*
 * Lists apps from a caller-owned list of AppItem and lets the user ask for one to be removed. The
 * constructor keeps the given list itself, so clear() empties the caller's list too. Each row
 * takes its icon and label from the installed package named by strPackageName, falling back to the
 * bundled icon and the stored title. A delete tap is passed to the given Handler rather than
 * handled here.
 */
package app.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.ui.AppManagerActivity;

import java.util.ArrayList;

public class AppManagerAdapter extends BaseAdapter {
    private Handler handler = null;

    private Context context = null;
    private ArrayList<AppItem> items = null;

    public AppManagerAdapter(Context context, Handler handler, ArrayList<AppItem> items) {
        this.context = context;
        this.handler = handler;
        this.items = items;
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
        // Out-of-range positions give null instead of throwing: a position at or past the size is
        // caught here, and a negative one by the catch below.
        if(this.items == null) return null;
        if(this.items.size() <= position) return null;

        try {
            return this.items.get(position);
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated with the parent's context, while the package lookups below use
        // the context passed to the constructor.
        Context context = parent.getContext();

        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_historyadlist, null);
            viewHolder = new ViewHolder();
            viewHolder.ivIcon = convertView.findViewById(R.id.iv_app_icon);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_app_title);
            viewHolder.ivDelete = convertView.findViewById(R.id.iv_delete);
            viewHolder.llDelete = convertView.findViewById(R.id.ll_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AppItem aItem = this.items.get(position);

        try {
            // Any failure here, such as a package that is no longer installed, shows the bundled
            // icon instead.
            Drawable appicon = this.context.getPackageManager().getApplicationIcon(aItem.strPackageName);
            viewHolder.ivIcon.setImageDrawable(appicon);
        } catch (Exception ex) {
            viewHolder.ivIcon.setImageResource(R.mipmap.appicon_main);
        }

        try
        {
            // The label comes from the installed package when it can be read; otherwise the title
            // stored in the item is shown.
            ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(aItem.strPackageName,0);
            String strTitle = this.context.getPackageManager().getApplicationLabel(info).toString();
            viewHolder.tvTitle.setText(strTitle);
        }
        catch (Exception ex)
        {
            viewHolder.tvTitle.setText(this.items.get(position).strTitle);
        }

        viewHolder.tvTitle.setTypeface(App.getFont(), Typeface.BOLD);

        // Rows are reused, so the position is stored on the view at every bind and read back at
        // click time, and the listener reports the row's current position.
        viewHolder.llDelete.setTag(position);
        viewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no handler the tap is ignored. Otherwise the handler gets what =
                // PACKAGE_DELETE and arg1 = row position, and does the removal itself.
                if(handler != null) {
                    int iPos = (int)view.getTag();
                    Message msg = handler.obtainMessage();
                    msg.what = AppManagerActivity.PACKAGE_DELETE;
                    msg.arg1 = iPos;
                    handler.sendMessage(msg);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public ImageView ivDelete;
        public LinearLayout llDelete;
    }
}
