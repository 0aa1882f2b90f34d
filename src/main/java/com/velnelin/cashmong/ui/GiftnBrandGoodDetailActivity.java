/*
 * Shows one gift item fetched by its goods code and lets the user buy it. onCreate reads the "gid"
 * extra, binds the views, puts an empty GoodsInfo in goodsDetail and calls requestDetail.
 * detailCallback replaces goodsDetail with the server's item and calls showDetail to fill the
 * views. The buy button builds a confirmation message, and on confirm requestPurchase sends
 * goodsDetail's brand and goods codes. purchaseCallback shows the server message and, on success,
 * closes this screen and opens HistoryUseActivity; both requests share one ProgressBar, shown when
 * sent and hidden in each callback.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.GoodsDetailResponse;
import app.api.result.ResultResponse;
import app.model.GoodsInfo;
import app.network.ClientSession;
import app.util.AlertHelper;
import app.util.CommonUtils;
import app.util.Logger;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftnBrandGoodDetailActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate; the callbacks use it for Toasts, Glide and intents.
     */
    private Context context = null;
    private ProgressBar progressBar = null;

    /**
     * Handles the purchase reply. Both branches show the server's _rsltMsg in a one-button dialog.
     * Only _rsltcode 0 attaches a listener that finishes this screen and opens the usage history;
     * any other code leaves the user on the item page.
     */
    ResultCallback<ResultResponse> purchaseCallback = new ResultCallback<ResultResponse>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onError(String code, String message) {
            // Transport failure: the spinner is hidden so it does not keep running, and a generic
            // error Toast replaces any server message.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(String code, Object respObj) {
            ResultResponse response = (ResultResponse) respObj;
            progressBar.setVisibility(View.GONE);

            if (response._rsltcode == 0) {
                AlertHelper.showAlert(GiftnBrandGoodDetailActivity.this, false, "구매확인", response._rsltMsg, null,
                        null, "확인", null,
                        //Lsn, Rsn
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Finishing first drops this item page from the back stack, so
                                // going back from the history screen does not return here.
                                finish();

                                Intent intent = new Intent(context, HistoryUseActivity.class);
                                startActivity(intent);

                            }
                        });

            } else {

                AlertHelper.showAlert(GiftnBrandGoodDetailActivity.this, false, "구매확인", response._rsltMsg, null,
                        null, "확인", null,
                        //Lsn, Rsn
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        }
    };

    /**
     * Separate spinner for the item area; it is hidden in onCreate and again when showDetail runs.
     */
    private ProgressBar goodsProgressBar = null;

    private ImageView goodsImage = null;
    private TextView brandText = null;
    private TextView goodsNameText = null;
    private TextView priceText = null;
    private TextView explainText = null;
    private TextView commerceText = null;

    /**
     * Holds the item being shown and the one the buy button purchases. It starts as the empty
     * GoodsInfo from onCreate and is replaced by the detail response.
     */
    private GoodsInfo goodsDetail = null;

    /**
     * Handles the detail reply. Code 0 stores _detailInfo and renders it; any other code shows the
     * server message and leaves the placeholder GoodsInfo in goodsDetail.
     */
    ResultCallback<GoodsDetailResponse> detailCallback = new ResultCallback<GoodsDetailResponse>() {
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
            GoodsDetailResponse response = (GoodsDetailResponse) respObj;

            progressBar.setVisibility(View.GONE);

            if (response._rsltcode == 0) {
                // Must be assigned before showDetail, which reads all its fields from goodsDetail.
                goodsDetail = response._detailInfo;
                showDetail();

            } else {
                AlertHelper.showAlert(GiftnBrandGoodDetailActivity.this, false, "구매확인", response._rsltMsg, null,
                        null, "확인", null,
                        //Lsn, Rsn
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        }
    };

    /**
     * Fills the views from goodsDetail. It needs m_strGoodsMemo and m_strDateExpire to be
     * non-null, since isEmpty and length are called on them directly.
     */
    private void showDetail() {
        goodsProgressBar.setVisibility(View.GONE);

        Glide.with(context).load(goodsDetail.m_strImgUrl).into(goodsImage);
        brandText.setText(goodsDetail.m_strBrandName);
        goodsNameText.setText(goodsDetail.m_strGoodsName);
        // The price goes through CommonUtils.makeStringComma and gets the won suffix 원.
        priceText.setText(CommonUtils.makeStringComma(goodsDetail.m_iPrice) + "원");

        // The goods memo is shown when it has text; an empty goods memo falls back to the brand
        // memo.
        if (!goodsDetail.m_strGoodsMemo.isEmpty()) {
            explainText.setText(goodsDetail.m_strGoodsMemo);
        } else {
            explainText.setText(goodsDetail.m_strBrandMemo);
        }

        // 유효기간 정보를 만든다.
        String strCommerce = "";
        // Fixed issuer line. Each line of this block ends in \n so the three lines stack in
        // commerceText.
        String strTemp = "- 발행자 : 기프트엔\n";
        strCommerce += strTemp;

        // Expiry values shorter than 8 characters are read as a number of days from issue; longer
        // ones are printed as an end point. For example "90" yields "- 유효기간 : 발행일로 부터 90 일", while
        // an 8-character value is followed by "일 까지" (until).
        if (goodsDetail.m_strDateExpire.length() < 8) {
            strTemp = "- 유효기간 : 발행일로 부터 " + goodsDetail.m_strDateExpire;
            strCommerce += strTemp + " 일\n";
        } else {
            strTemp = "- 유효기간 : " + goodsDetail.m_strDateExpire;
            strCommerce += strTemp + " 일 까지\n";
        }

        strTemp = "- 이용조건 : 유효기간 연장 불가 상품입니다.\n";
        strCommerce += strTemp;

        commerceText.setText(strCommerce);
    }

    /**
     * Builds {"h": App header, "d": {"goodscode": code}} and sends it with
     * REQ_CODE_GET_GIFTN_BRAND_GOODS_DETAIL_INFO. The reply arrives in detailCallback as a
     * GoodsDetailResponse.
     */
    private void requestDetail(String strCommCode) {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject header = App.makeJsonHeader();

            data.put("goodscode", strCommCode);

            json.put("h", header);
            json.put("d", data);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request below is still sent with whatever
            // parts were added.
            Logger.d("JSONException : " + e.getMessage());
        }

        ClientSession.sendData(ClientSession.REQ_CODE_GET_GIFTN_BRAND_GOODS_DETAIL_INFO, detailCallback, GoodsDetailResponse.class, json);
    }

    /**
     * Sends the brand id, goods code and App.getModel() under "d", with the standard header under
     * "h". The reply is parsed as a plain ResultResponse and handled by purchaseCallback.
     */
    private void requestPurchase(GoodsInfo info) {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject header = App.makeJsonHeader();

            data.put("brandid", info.m_strBrandID);
            data.put("goodscode", info.m_strGoodsCode);
            data.put("model", App.getModel());

            json.put("h", header);
            json.put("d", data);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
        }

        ClientSession.sendData(ClientSession.REQ_CODE_GET_GIFTN_GOODS_PURCHASE, purchaseCallback, ResultResponse.class, json);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftn_detail);
        context = this;
        FirebaseAnalytics.getInstance(this);

        TextView textView = findViewById(R.id.tv_title);
        textView.setTypeface(App.getFont(), Typeface.BOLD);

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The goods code comes from the list screen under the "gid" key and is sent as-is.
        String strCommCode = getIntent().getStringExtra("gid");

        progressBar = findViewById(R.id.progress_bar);
        // bringToFront keeps the shared spinner drawn above the item views.
        progressBar.bringToFront();

        goodsProgressBar = null;
        goodsProgressBar = findViewById(R.id.prog_goods);
        goodsProgressBar.setVisibility(View.GONE);

        goodsImage = findViewById(R.id.iv_goods_img);

        brandText = findViewById(R.id.tv_goods_brand);
        brandText.setTypeface(App.getFont(), Typeface.NORMAL);

        goodsNameText = findViewById(R.id.tv_goods_info);
        goodsNameText.setTypeface(App.getFont(), Typeface.BOLD);

        priceText = findViewById(R.id.tv_goods_price);
        priceText.setTypeface(App.getFont(), Typeface.NORMAL);

        explainText = findViewById(R.id.tv_goods_explain);
        explainText.setTypeface(App.getFont(), Typeface.NORMAL);

        commerceText = findViewById(R.id.tv_goods_commerce);
        commerceText.setTypeface(App.getFont(), Typeface.NORMAL);

        Button buyButton = findViewById(R.id.btn_goods_buy);
        buyButton.setTypeface(App.getFont(), Typeface.BOLD);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strTips = "";

                // Five specific goods codes, compared case-insensitively, get an extra note on the
                // 16-digit coupon format and on where to find usage instructions. That note is
                // placed before the standard purchase question and the no-refund warning.
                if (goodsDetail.m_strGoodsCode.equalsIgnoreCase("0000006647") ||
                        goodsDetail.m_strGoodsCode.equalsIgnoreCase("0000006648") ||
                        goodsDetail.m_strGoodsCode.equalsIgnoreCase("0000006649") ||
                        goodsDetail.m_strGoodsCode.equalsIgnoreCase("0000006650") ||
                        goodsDetail.m_strGoodsCode.equalsIgnoreCase("0000006651")) {
                    strTips = "모바일문화상품권은 쿠폰길이가 16자리입니다.\r\n(형식 : 1234-1234-1234-1234)\r\n";
                    strTips += "사용방법은 본 페이지의 상품설명을 참고하시기 바랍니다.";
                    strTips += "\r\n\r\n";
                }

                strTips += "해당 상품을 구매하시겠습니까?";
                strTips += "\r\n\r\n";
                strTips += "※ 주의 : 구매하신 기프티콘은 환불 및 교환이 되지않습니다.";

                AlertHelper.showAlert(GiftnBrandGoodDetailActivity.this, false, "구매확인", strTips, null,
                        "취소", "확인", null,
                        //Lsn, Rsn
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only this right-hand confirm button sends the purchase; the
                                // cancel listener does nothing. The purchase uses goodsDetail as
                                // it stands at tap time. If the detail reply has not arrived or
                                // failed, that is still the empty GoodsInfo created in onCreate.
                                dialog.dismiss();

                                // 구입 요청을 한다.
                                requestPurchase(goodsDetail);
                            }
                        });
            }
        });

        // Placeholder so goodsDetail is not null while the detail request is in flight.
        goodsDetail = new GoodsInfo();

        requestDetail(strCommCode);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
