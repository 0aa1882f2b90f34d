/*
 * Lists the gift items of one brand. onCreate reads the "bcode" and "bname" extras, shows the name
 * as the title, wires a GiftGoodsAdapter to the ListView and calls requestGoods. listCallback
 * replaces the adapter's contents with the returned items. The adapter is given the handler; a
 * message with what 500 opens GiftnBrandGoodDetailActivity for the item at position arg1, passing
 * that item's goods id as "gid".
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.GoodsListResponse;
import app.model.GiftGoodsAdapter;
import app.model.GiftGoodsItem;
import app.network.ClientSession;
import app.util.Logger;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftnBrandGoodListActivity extends BaseActivity {
    private Context context = null;
    private ProgressBar progressBar = null;

    /**
     * Brand code from the "bcode" extra. It is 0 when the extra is missing, and that 0 is still
     * sent to the server.
     */
    private int brandCode = 0;

    private GiftGoodsAdapter adapter = null;
    private ListView listView = null;

    ResultCallback<GoodsListResponse> listCallback = new ResultCallback<GoodsListResponse>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onError(String code, String message) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(String code, Object respObj) {
            GoodsListResponse response = (GoodsListResponse) respObj;
            progressBar.setVisibility(View.GONE);

            // On success the list is cleared first, so each reply replaces the rows rather than
            // appending to them, and an empty _dataList leaves an empty list. On a non-zero code
            // the old rows stay and the server message is shown in a Toast.
            if (response._rsltcode == 0) {
                // 목록 정보 추가한다.
                adapter.clear();
                for (int i = 0; i < response._dataList.size(); i++) {
                    adapter.addItem(response._dataList.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(context, response._rsltMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Sends {"h": header, "d": {"brand": brand}} with REQ_CODE_GET_GIFTN_BRAND_GOODS_LIST. A
     * JSONException is only logged, and the request still goes out.
     */
    private void requestGoods(int brand) {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject header = App.makeJsonHeader();

            data.put("brand", brand);

            json.put("h", header);
            json.put("d", data);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
        }

        ClientSession.sendData(ClientSession.REQ_CODE_GET_GIFTN_BRAND_GOODS_LIST, listCallback, GoodsListResponse.class, json);
    }

    private void openGoodsDetail(String gid) {
        Intent intent = new Intent(context, GiftnBrandGoodDetailActivity.class);
        intent.putExtra("gid", gid);
        startActivity(intent);
    }

    /**
     * Handler given to GiftGoodsAdapter in onCreate. A what of 500 means a row was chosen, with
     * arg1 as its adapter position; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 500) {
                // Looks the item up by position at message time, so arg1 must index the adapter's
                // current contents.
                GiftGoodsItem info = (GiftGoodsItem) adapter.getItem(msg.arg1);
                openGoodsDetail(info.m_strGoodsID);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftn_brand_good_list);
        context = this;

        brandCode = getIntent().getIntExtra("bcode", 0);
        String brandName = getIntent().getStringExtra("bname");

        progressBar = findViewById(R.id.progress_bar);
        progressBar.bringToFront();

        TextView textView = findViewById(R.id.tv_title);
        textView.setTypeface(App.getFont(), Typeface.BOLD);
        textView.setText(brandName);

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter must exist before requestGoods, because listCallback writes into it.
        adapter = new GiftGoodsAdapter(handler);

        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);

        requestGoods(brandCode);
    }
}
