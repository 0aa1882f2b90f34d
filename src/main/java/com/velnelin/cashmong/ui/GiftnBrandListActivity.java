/*
 * Lists the brands in one gift category and hands a chosen brand to the goods list screen.
 * onCreate reads the "cate" extra, picks a title string for it, wires a GiftBrandAdapter to the
 * ListView and calls requestBrands. categoryCallback fills the adapter with the returned brand
 * list. The handler turns a what-500 message carrying "bcode" and "bname" in its data Bundle into
 * an intent for GiftnBrandGoodListActivity with the same keys, and that screen reads them back.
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

import app.api.result.BrandListResponse;
import app.model.GiftBrandAdapter;
import app.network.ClientSession;
import app.util.Logger;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftnBrandListActivity extends BaseActivity {
    private ProgressBar progressBar = null;
    private Context context = null;
    private GiftBrandAdapter adapter = null;
    /**
     * Category code from the "cate" extra, 0 if absent; it drives both the title and the brand
     * request.
     */
    private int categoryCode = 0;
    private ListView listView = null;

    /**
     * Handles the brand-list reply the same way the goods list does. The spinner is hidden in both
     * outcomes; the list is cleared and refilled on code 0, and the server message is shown in a
     * Toast otherwise.
     */
    ResultCallback<BrandListResponse> categoryCallback = new ResultCallback<BrandListResponse>() {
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
            BrandListResponse response = (BrandListResponse) respObj;
            progressBar.setVisibility(View.GONE);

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
     * Sends {"h": header, "d": {"cate": cate}} with REQ_CODE_GET_GIFTN_BRAND_LIST. The reply comes
     * back to categoryCallback as a BrandListResponse, and a JSONException is only logged.
     */
    private void requestBrands(int cate) {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject header = App.makeJsonHeader();

            data.put("cate", cate);

            json.put("h", header);
            json.put("d", data);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
        }

        ClientSession.sendData(ClientSession.REQ_CODE_GET_GIFTN_BRAND_LIST, categoryCallback, BrandListResponse.class, json);
    }

    /**
     * The key names "bcode" and "bname" must match the getIntExtra and getStringExtra calls in
     * GiftnBrandGoodListActivity.onCreate.
     */
    private void openBrandGoods(int bcode, String bname) {
        Intent intent = new Intent(context, GiftnBrandGoodListActivity.class);
        intent.putExtra("bcode", bcode);
        intent.putExtra("bname", bname);
        startActivity(intent);
    }

    /**
     * Handler given to GiftBrandAdapter. A what of 500 is a brand selection whose code and name
     * travel in the message's data Bundle rather than in arg1. A missing "bcode" reads as 0 and a
     * missing "bname" as null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 500) {
                int bcode = msg.getData().getInt("bcode");
                String bname = msg.getData().getString("bname");

                openBrandGoods(bcode, bname);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftn_category_list);
        context = this;

        progressBar = findViewById(R.id.progress_bar);
        progressBar.bringToFront();

        categoryCode = getIntent().getIntExtra("cate", 0);

        TextView textView = findViewById(R.id.tv_title);
        textView.setTypeface(App.getFont(), Typeface.BOLD);

        // Maps category codes 10 to 120, in steps of 10, to title strings. Any other code,
        // including the default 0, leaves the title empty, and the request is still sent.
        String title = "";
        switch (categoryCode) {
            case 10:
                title = getString(R.string.string_store_coffee);
                break;

            case 20:
                title = getString(R.string.string_store_bakery);
                break;

            case 30:
                title = getString(R.string.string_store_icecream);
                break;

            case 40:
                title = getString(R.string.string_store_chicken);
                break;

            case 50:
                title = getString(R.string.string_store_pizza);
                break;

            case 60:
                title = getString(R.string.string_store_burger);
                break;

            case 70:
                title = getString(R.string.string_store_cutlery);
                break;

            case 80:
                title = getString(R.string.string_store_movie);
                break;

            case 90:
                title = getString(R.string.string_store_cosmetics);
                break;

            case 100:
                title = getString(R.string.string_store_paper);
                break;

            case 110:
                title = getString(R.string.string_store_store);
                break;

            case 120:
                title = getString(R.string.string_store_car);
                break;
        }

        textView.setText(title);

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter is created before requestBrands so the reply always has somewhere to go.
        adapter = new GiftBrandAdapter(handler);

        listView = findViewById(R.id.listview_giftn_category);
        listView.setAdapter(adapter);

        requestBrands(categoryCode);
    }

    /**
     * onStart and onStop only call through to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
