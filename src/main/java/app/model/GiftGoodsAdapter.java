/*
 * Lists gift goods one per row from GiftGoodsItem entries kept in the adapter. Items are appended
 * with addItem, which does not notify, and clear() empties and notifies. Each bind loads the goods
 * image with Glide and sets the brand, name and formatted price. A tap on the download area sends
 * the Handler a message with what = 500 and arg1 = row position, leaving the receiver to fetch the
 * item itself, for example with getItem.
 */
package app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.util.CommonUtils;

import java.util.ArrayList;

public class GiftGoodsAdapter extends BaseAdapter {
    private ArrayList<GiftGoodsItem> items = new ArrayList<>();
    /**
     * Receives download taps; the listener calls it without a null check, so taps need a non-null
     * handler.
     */
    private Handler handler = null;

    public GiftGoodsAdapter(Handler handler) {
        this.handler = handler;
    }


    public void addItem(GiftGoodsItem item) {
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
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_giftn_goods_list, null);
            viewHolder = new ViewHolder();

            viewHolder.progbar = convertView.findViewById(R.id.progressbar);
            viewHolder.ivGoods = convertView.findViewById(R.id.iv_goods);
            viewHolder.tvBrand = convertView.findViewById(R.id.tv_brand);
            viewHolder.tvGoodsInfo = convertView.findViewById(R.id.tv_goods_info);
            viewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
            viewHolder.tvUnit = convertView.findViewById(R.id.tv_unit);

            viewHolder.ivDownload = convertView.findViewById(R.id.iv_download);
            viewHolder.rlDownLoad = convertView.findViewById(R.id.rl_download);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GiftGoodsItem goodsItem = this.items.get(position);

        viewHolder.progbar.setVisibility(View.VISIBLE);
        Glide.with(convertView.getContext())
                .load(goodsItem.m_strGoodsImgUrl)
                .into(viewHolder.ivGoods);

        viewHolder.progbar.setVisibility(View.GONE);

        viewHolder.tvBrand.setText(goodsItem.m_strBrandName);
        viewHolder.tvBrand.setTypeface(App.getFont(), Typeface.NORMAL);

        viewHolder.tvGoodsInfo.setText(goodsItem.m_strGoodsName);
        viewHolder.tvGoodsInfo.setTypeface(App.getFont(), Typeface.BOLD);

        // The price goes through CommonUtils.makeStringComma. The unit text stays as the layout
        // defines it, and only its typeface is set.
        viewHolder.tvPrice.setText(CommonUtils.makeStringComma(goodsItem.m_iPrice));
        viewHolder.tvPrice.setTypeface(App.getFont(), Typeface.BOLD);

        viewHolder.tvUnit.setTypeface(App.getFont(), Typeface.BOLD);

        // The position is stored on the view at each bind and read back at click time, so a
        // recycled row reports the item it shows now, not the one it was built for.
        viewHolder.rlDownLoad.setTag(position);
        viewHolder.rlDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int iPos = (int)view.getTag();

                Message msg = handler.obtainMessage();
                // Only the position travels in the message: arg1 carries it and no Bundle is
                // attached.
                msg.what = 500;
                msg.arg1 = iPos;
                handler.sendMessage(msg);
            }
        });

        viewHolder.ivDownload.setTag(position);

        return convertView;
    }



    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        public ProgressBar progbar;
        public ImageView ivGoods;
        public TextView tvBrand;
        public TextView tvGoodsInfo;
        public TextView tvPrice;
        public TextView tvUnit;

        public ImageView ivDownload;
        public RelativeLayout rlDownLoad;
    }
}
