/*
 * Runs the recommendation screen. It shows the user's point balance and friend count from the
 * server, and highlights the tier row matching App's recommended-me count. onCreate only binds
 * views, fonts and the shared click listener. Data comes from requestRecommInfo, called in every
 * onResume, so the screen refetches each time it comes back to the front. The callback copies the
 * result into the point and recommCount fields and then calls updateViews, which renders from
 * those fields and App's count. The buttons open other screens; the transfer screen receives the
 * current point value.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.util.Logger;

import app.api.result.RecommendInfoResponse;

import app.network.ClientSession;

import app.util.CommonUtils;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommManageActivity extends BaseActivity {
    private Context context = null;
    private ProgressBar progressBar = null;
    private ImageView pinImage = null;
    private ImageView pointTextImage = null;
    private TextView pointView = null;
    private ImageView peopleImage = null;
    private ImageView peopleTextImage = null;
    private TextView friendCountView = null;
    private TextView countLevel1View = null;
    private TextView percentLevel1View = null;
    private TextView countLevel2View = null;
    private TextView percentLevel2View = null;
    private TextView countLevel3View = null;
    private TextView percentLevel3View = null;
    private TextView countLevel4View = null;
    private TextView percentLevel4View = null;
    private TextView countLevel5View = null;
    private TextView percentLevel5View = null;

    /**
     * Last point value from a successful response. It stays 0 until one arrives and is passed on
     * to the transfer screen.
     */
    private int point = 0;
    /**
     * Friend count from the last successful response, shown as plain text.
     */
    private int recommCount = 0;

    /**
     * A single listener shared by the back icon, four buttons and four images, told apart by view
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The pin, point-text, people and people-text images also use this listener, but their
            // ids match no case, so tapping them does nothing.
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.btn_point_trans: {

                    Intent intent = new Intent(RecommManageActivity.this, TransPoint2CashActivity.class);
                    // Sends the value from the latest response as int extra "pnt". If no response
                    // has arrived yet, that value is 0.
                    intent.putExtra("pnt", point);
                    startActivity(intent);
                    break;
                }
                case R.id.btn_history_trans: {
                    Intent intent = new Intent(RecommManageActivity.this, HistoryPoint2CashActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.btn_history_recomm: {
                    Intent intent = new Intent(RecommManageActivity.this, HistoryRecommActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.btn_make_reocmm: {
                    Intent intent = new Intent(RecommManageActivity.this, InviteActivity.class);
                    startActivity(intent);
                    break;
                }

            }
        }
    };

    /**
     * Shows the spinner and sends a request containing only the "h" header, with no "d" block.
     * recommInfoCallback handles the reply.
     */
    private void requestRecommInfo() {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject requestBody = new JSONObject();
        JSONObject header = null;

        try {
            header = App.makeJsonHeader();
            requestBody.put("h", header);
        } catch (JSONException e) {
            Logger.d("JSONException : " + e.getMessage());
            // On a JSON failure the spinner is hidden here, but the request below is still sent
            // with whatever the body holds.
            progressBar.setVisibility(View.GONE);
        }

        ClientSession.sendData(ClientSession.REQ_CODE_GET_RECOMM_INFO, recommInfoCallback, RecommendInfoResponse.class, requestBody);
    }

    /**
     * Reads the point and recommCount fields and App's recommended-me count, so it must run after
     * the callback has stored a response.
     */
    private void updateViews() {
        pointView.setText(CommonUtils.makeStringComma(point));
        friendCountView.setText(String.valueOf(recommCount));

        // The tier highlight follows App's stored count, not the recommCount returned in this
        // response.
        int myCount = App.getRecommMeCntSucc();
        int addColor = CommonUtils.getResourceColor(context, R.color.color_cashback_add_point);
        int mainColor = CommonUtils.getResourceColor(context, R.color.color_cashback_main_cash);

        // All ten tier views are first reset to the normal colour and weight. Each resume calls
        // this again, and without the reset an earlier highlight could stay lit next to a new one.
        countLevel1View.setTextColor(addColor);
        percentLevel1View.setTextColor(addColor);
        countLevel2View.setTextColor(addColor);
        percentLevel2View.setTextColor(addColor);
        countLevel3View.setTextColor(addColor);
        percentLevel3View.setTextColor(addColor);
        countLevel4View.setTextColor(addColor);
        percentLevel4View.setTextColor(addColor);
        countLevel5View.setTextColor(addColor);
        percentLevel5View.setTextColor(addColor);

        countLevel1View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel1View.setTypeface(App.getFont(), Typeface.NORMAL);
        countLevel2View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel2View.setTypeface(App.getFont(), Typeface.NORMAL);
        countLevel3View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel3View.setTypeface(App.getFont(), Typeface.NORMAL);
        countLevel4View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel4View.setTypeface(App.getFont(), Typeface.NORMAL);
        countLevel5View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel5View.setTypeface(App.getFont(), Typeface.NORMAL);

        // Only one tier is highlighted, chosen by the highest threshold reached: 20 or more gives
        // level 5, 15 or more level 4, 10 or more level 3, 5 or more level 2, and 1 or more level
        // 1. For example, a count of 12 fails the 20 and 15 checks and passes 10, so only level 3
        // turns bold in the main colour. A count of 0 or less highlights nothing.
        if (myCount > 0) {
            if (myCount >= 20) {
                countLevel5View.setTextColor(mainColor);
                percentLevel5View.setTextColor(mainColor);
                countLevel5View.setTypeface(App.getFont(), Typeface.BOLD);
                percentLevel5View.setTypeface(App.getFont(), Typeface.BOLD);
            } else if (myCount >= 15) {
                countLevel4View.setTextColor(mainColor);
                percentLevel4View.setTextColor(mainColor);
                countLevel4View.setTypeface(App.getFont(), Typeface.BOLD);
                percentLevel4View.setTypeface(App.getFont(), Typeface.BOLD);
            } else if (myCount >= 10) {
                countLevel3View.setTextColor(mainColor);
                percentLevel3View.setTextColor(mainColor);
                countLevel3View.setTypeface(App.getFont(), Typeface.BOLD);
                percentLevel3View.setTypeface(App.getFont(), Typeface.BOLD);
            } else if (myCount >= 5) {
                countLevel2View.setTextColor(mainColor);
                percentLevel2View.setTextColor(mainColor);
                countLevel2View.setTypeface(App.getFont(), Typeface.BOLD);
                percentLevel2View.setTypeface(App.getFont(), Typeface.BOLD);
            } else if (myCount >= 1) {
                countLevel1View.setTextColor(mainColor);
                percentLevel1View.setTextColor(mainColor);
                countLevel1View.setTypeface(App.getFont(), Typeface.BOLD);
                percentLevel1View.setTypeface(App.getFont(), Typeface.BOLD);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomm_manage);

        // Stored for toasts and for colour lookups in updateViews, both run from the callback.
        context = this;
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(clickListener);
        progressBar = findViewById(R.id.progress_bar);
        // Raised so the spinner draws over the rest of the layout.
        progressBar.bringToFront();

        ((TextView) findViewById(R.id.tv_title)).setTypeface(App.getFont(), Typeface.BOLD);
        ((TextView) findViewById(R.id.tv_point_unit)).setTypeface(App.getFont(), Typeface.BOLD);
        ((TextView) findViewById(R.id.tv_desc1)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView) findViewById(R.id.tv_desc2)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView) findViewById(R.id.tv_friend_unit)).setTypeface(App.getFont(), Typeface.BOLD);
        Button transButton = findViewById(R.id.btn_point_trans);
        transButton.setOnClickListener(clickListener);
        transButton.setTypeface(App.getFont(), Typeface.BOLD);
        Button historyTransButton = findViewById(R.id.btn_history_trans);
        historyTransButton.setOnClickListener(clickListener);
        historyTransButton.setTypeface(App.getFont(), Typeface.BOLD);
        Button historyRecommButton = findViewById(R.id.btn_history_recomm);
        historyRecommButton.setOnClickListener(clickListener);
        historyRecommButton.setTypeface(App.getFont(), Typeface.BOLD);
        Button makeRecommButton = findViewById(R.id.btn_make_reocmm);
        makeRecommButton.setOnClickListener(clickListener);
        makeRecommButton.setTypeface(App.getFont(), Typeface.BOLD);
        pinImage = findViewById(R.id.iv_pin);
        pinImage.setOnClickListener(clickListener);
        pointTextImage = findViewById(R.id.iv_text_point);
        pointTextImage.setOnClickListener(clickListener);
        pointView = findViewById(R.id.tv_point);
        pointView.setTypeface(App.getFont(), Typeface.BOLD);
        peopleImage = findViewById(R.id.iv_people);
        peopleImage.setOnClickListener(clickListener);
        peopleTextImage = findViewById(R.id.iv_text_people);
        peopleTextImage.setOnClickListener(clickListener);
        friendCountView = findViewById(R.id.tv_friend_cnt);
        friendCountView.setTypeface(App.getFont(), Typeface.BOLD);
        ((TextView) findViewById(R.id.tv_recomm_state)).setTypeface(App.getFont(), Typeface.NORMAL);
        ((TextView) findViewById(R.id.tv_recomm_me_count)).setTypeface(App.getFont(), Typeface.BOLD);
        ((TextView) findViewById(R.id.tv_percent)).setTypeface(App.getFont(), Typeface.BOLD);
        // Tier views start in the normal style; updateViews applies the same reset again before it
        // highlights a tier.
        countLevel1View = findViewById(R.id.tv_cur_count_level_1);
        countLevel1View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel1View = findViewById(R.id.tv_cur_percent_level_1);
        percentLevel1View.setTypeface(App.getFont(), Typeface.NORMAL);
        countLevel2View = findViewById(R.id.tv_cur_count_level_2);
        countLevel2View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel2View = findViewById(R.id.tv_cur_percent_level_2);
        percentLevel2View.setTypeface(App.getFont(), Typeface.NORMAL);
        countLevel3View = findViewById(R.id.tv_cur_count_level_3);
        countLevel3View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel3View = findViewById(R.id.tv_cur_percent_level_3);
        percentLevel3View.setTypeface(App.getFont(), Typeface.NORMAL);
        countLevel4View = findViewById(R.id.tv_cur_count_level_4);
        countLevel4View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel4View = findViewById(R.id.tv_cur_percent_level_4);
        percentLevel4View.setTypeface(App.getFont(), Typeface.NORMAL);
        countLevel5View = findViewById(R.id.tv_cur_count_level_5);
        countLevel5View.setTypeface(App.getFont(), Typeface.NORMAL);
        percentLevel5View = findViewById(R.id.tv_cur_percent_level_5);
        percentLevel5View.setTypeface(App.getFont(), Typeface.NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching here instead of in onCreate refreshes the balance whenever the user returns,
        // for example from the transfer screen. Each resume sends a new request.
        requestRecommInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stored as a field so requestRecommInfo can pass the same instance on every call.
     */
    ResultCallback<RecommendInfoResponse> recommInfoCallback = new ResultCallback<RecommendInfoResponse>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(String code, Object data) {
            RecommendInfoResponse outData = (RecommendInfoResponse) data;

            // The spinner is hidden before the result code is checked, so it goes away on both
            // success and failure.
            progressBar.setVisibility(View.GONE);
            if (outData._rsltcode == 0) {
                // Both fields are set before updateViews, which reads them instead of reading the
                // response.
                point = outData._rsltPoint;
                recommCount = outData._rsltRecommCount;
                updateViews();
            } else {
                // On a non-zero code the fields and views keep their earlier values, and only the
                // server message is shown.
                Toast.makeText(context, outData._rsltMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String code, String msg) {
            // On a transport error the previous values stay on screen and a fixed network error
            // string is shown.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context,
                    R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
        }
    };
}
