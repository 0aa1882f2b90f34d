/*
 * Lets the user convert points into cash in fixed amounts. onCreate reads the starting balance
 * from the "pnt" intent extra, builds six fixed choices and shows them through PointCashAdapter.
 * The transfer button checks the selection against currentPoint and then calls requestTransfer.
 * The shared transferCallback replaces currentPoint and usePoint with the server's figures and
 * shows the server message, so later checks use the updated balance.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.PointUsageResponse;

import app.model.PointCashAdapter;
import app.model.PointCashItem;

import app.network.ClientSession;

import app.util.AlertHelper;
import app.util.CommonUtils;
import app.util.Logger;

import callback.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransPoint2CashActivity extends BaseActivity {

	private 		Context 	context				= null;
	private 		ProgressBar	progressBar			= null;

	private 		PointCashAdapter    		adapter	= null;
	private			ArrayList<PointCashItem>	items	= null;
	private 		ListView    				listView= null;

	private 		TextView    pointText= null;

	/**
	 * currentPoint is the balance every transfer check compares against; it starts from the intent
	 * extra and is overwritten by each successful transfer reply.
	 */
	private 		int					currentPoint = 0;
	private 		int					usePoint	 = 0;

	/**
	 * The balance fields are read only when _rsltcode is 0; any other code just shows _rsltMsg and
	 * leaves the balance unchanged.
	 */
	ResultCallback<PointUsageResponse> transferCallback = new ResultCallback<PointUsageResponse>() {
		// Empty because requestTransfer already shows the progress bar before sending.
		@Override
		public void onStart() {
		}

		@Override
		public void onError(String errorCode, String errorMsg) {
			progressBar.setVisibility(View.GONE);
			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onResult(String resultCode, Object obj) {
			PointUsageResponse response = (PointUsageResponse)obj;

			progressBar.setVisibility(View.GONE);

			if(response._rsltcode == 0) {
				currentPoint = response._rsltCurPoint;
				usePoint = response._rsltUsePoint;

				pointText.setText(CommonUtils.makeStringComma(currentPoint) + " p");

				AlertHelper.showAlert(context, false, "알림", response._rsltMsg, null, null, "닫기", null, null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
			} else {
				AlertHelper.showAlert(context, false, "알림", response._rsltMsg, null, null, "닫기", null, null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
			}

		}
	};

	/**
	 * Builds the six options in order; iSeq matches the list position, and iNeedCash is the amount
	 * that is both checked against the balance and sent to the server.
	 */
	private void initItems() {
		PointCashItem item = null;

		item = new PointCashItem();
		item.iSeq = 0;
		item.iNeedCash = 1000;
		item.bCheck = false;
		item.strItem = "1,000 p (최초 1회만 전환가능)";
		items.add(item);

		item = new PointCashItem();
		item.iSeq = 1;
		item.iNeedCash = 10000;
		item.bCheck = false;
		item.strItem = "10,000 p";
		items.add(item);

		item = new PointCashItem();
		item.iSeq = 2;
		item.iNeedCash = 20000;
		item.bCheck = false;
		item.strItem = "20,000 p";
		items.add(item);

		item = new PointCashItem();
		item.iSeq = 3;
		item.iNeedCash = 30000;
		item.bCheck = false;
		item.strItem = "30,000 p";
		items.add(item);

		item = new PointCashItem();
		item.iSeq = 4;
		item.iNeedCash = 40000;
		item.bCheck = false;
		item.strItem = "40,000 p";
		items.add(item);

		item = new PointCashItem();
		item.iSeq = 5;
		item.iNeedCash = 50000;
		item.bCheck = false;
		item.strItem = "50,000 p";
		items.add(item);
	}

	/**
	 * Sends the selected amount under "upnt" together with the common header; the reply goes to
	 * transferCallback.
	 */
	private void requestTransfer(int requestPoint)
	{
		progressBar.setVisibility(View.VISIBLE);

		JSONObject data = new JSONObject();
		JSONObject header = null;
		JSONObject request = new JSONObject();

		try {

			data = new JSONObject();

			header = App.makeJsonHeader();

			data.put("upnt", requestPoint);

			request.put("h", header);
			request.put("d", data);

		} catch (JSONException e) {
			Logger.d("JSONException : " + e.getMessage());
			progressBar.setVisibility(View.GONE);
		}

		ClientSession.sendData(ClientSession.REQ_CODE_TRANS_POINT2CASH, transferCallback, PointUsageResponse.class, request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trans_point2cash);

		context = this;

		progressBar = findViewById(R.id.progress_bar);
		// Brought to the front so it draws over the list while a request runs.
		progressBar.bringToFront();

		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing, which makes every option fail the balance
		// check.
		currentPoint = intent.getIntExtra("pnt", 0);

		pointText = findViewById(R.id.tv_point);
		pointText.setTypeface(App.getFont(), Typeface.BOLD);
		pointText.setText(CommonUtils.makeStringComma(currentPoint));

		TextView titleText;

		titleText = findViewById(R.id.tv_title);
		titleText.setTypeface(App.getFont(), Typeface.BOLD);

		titleText = findViewById(R.id.tv_point_unit);
		titleText.setTypeface(App.getFont(), Typeface.BOLD);

		titleText = findViewById(R.id.tv_trans_sub_title);
		titleText.setTypeface(App.getFont(), Typeface.BOLD);

		items = new ArrayList<PointCashItem>();

		initItems();

		adapter = new PointCashAdapter();
		listView = findViewById(R.id.listview);
		listView.setAdapter(adapter);
		// The bound 6 assumes initItems added exactly six items; if that list changes, this loop
		// must change too, or items.get throws or options go missing.
		for(int i = 0; i < 6; i++) {
			adapter.addItem(items.get(i));
		}
		adapter.notifyDataSetChanged();

		ImageView backImageView = findViewById(R.id.iv_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button button;
		button = findViewById(R.id.btn_trans);
		button.setTypeface(App.getFont(), Typeface.NORMAL);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A negative index means nothing is selected.
				int sel = adapter.getCurSel();
				if(sel >= 0) {
					PointCashItem selectedItem = (PointCashItem) adapter.getItem(sel);

					// For example, with 15,000 points a 10,000 request is sent, but 20,000 shows
					// the shortage alert without contacting the server.
					if (currentPoint < selectedItem.iNeedCash) {
						AlertHelper.showAlert(context, false, "알림", "포인트가 부족합니다.", null, null, "닫기", null, null, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						});
					} else {
						requestTransfer(selectedItem.iNeedCash);
					}
				} else {
					AlertHelper.showAlert(context, false, "알림", "전환할 포인트를 선택하세요.", null, null, "닫기", null, null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
				}
			}
		});

		button = findViewById(R.id.btn_cancel);
		button.setTypeface(App.getFont(), Typeface.NORMAL);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
