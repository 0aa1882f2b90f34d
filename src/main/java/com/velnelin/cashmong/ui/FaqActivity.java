/*
 * Shows the FAQ list fetched from the server. onCreate attaches an empty FaqAdapter and requests
 * the list right away. The callback hides the progress bar and, on result code 0, replaces the
 * adapter's contents with the returned entries; on any other code it shows the server's message.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.FaqListResponse;
import app.model.FaqAdapter;
import app.network.ClientSession;

import callback.ResultCallback;

public class FaqActivity extends BaseActivity {
	private ProgressBar progressBar = null;

	private Context context = null;

	private ListView listView = null;
	private FaqAdapter adapter = null;

	public FaqActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		context = this;

		progressBar = findViewById(R.id.progress_bar);
		progressBar.bringToFront();

		TextView title = findViewById(R.id.tv_title);
		title.setTypeface(App.getFont(), Typeface.BOLD);

		ImageView back_btn = findViewById(R.id.iv_back);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		adapter = new FaqAdapter();
		listView = findViewById(R.id.lv_faq);
		listView.setAdapter(adapter);

		requestFaqList();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void requestFaqList() {
		progressBar.setVisibility(View.VISIBLE);
		// The FAQ request sends no JSON body, unlike the form screens that send header h and data
		// d.
		ClientSession.sendData(ClientSession.REQ_CODE_GET_FAQ, callback, FaqListResponse.class, null);
	}

	private ResultCallback<FaqListResponse> callback = new ResultCallback<FaqListResponse>() {
		@Override
		public void onError(String code, String message) {
			// A failed fetch leaves the list as it was and shows only the generic network error,
			// with no retry.
			progressBar.setVisibility(View.GONE);

			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onResult(String code, Object data) {
			FaqListResponse rsp = (FaqListResponse) data;
			progressBar.setVisibility(View.GONE);

			// On success the adapter is cleared before adding, so a repeated response replaces
			// entries rather than appending; for example, 5 returned items leave exactly 5 rows.
			if (rsp._rsltcode == 0) {
				adapter.clear();
				for (int i = 0; i < rsp._dataList.size(); i++) {
					adapter.addItem(rsp._dataList.get(i));
				}
				adapter.notifyDataSetChanged();

			} else {
				Toast.makeText(context, rsp._rsltMsg, Toast.LENGTH_SHORT).show();
			}

		}
	};
}
