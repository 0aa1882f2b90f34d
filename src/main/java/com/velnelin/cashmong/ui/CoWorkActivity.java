/*
 * A partnership inquiry form that collects a company name, homepage, contact and body and sends
 * them to the server. The OK button calls validateAndConfirm, which rejects the first empty field
 * with a toast and otherwise asks for confirmation. Confirming runs sendRequest, which shows the
 * progress bar and posts a JSON object with header h and data d through ClientSession. The
 * callback hides the progress bar and shows either a network error or the server's result message.
 * While the progress bar is visible, OK taps are ignored.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.CoWorkResponse;
import app.network.ClientSession;
import app.util.AlertHelper;
import app.util.Logger;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CoWorkActivity extends BaseActivity {

	private EditText compNameEdit = null;
	private EditText compHomepageEdit = null;
	private EditText compContactEdit = null;
	private EditText compBodyEdit = null;

	private ProgressBar progressBar = null;

	private Context context = null;

	public CoWorkActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cowork);

		context = this;

		progressBar = findViewById(R.id.progress_bar);
		progressBar.bringToFront();

		TextView title_tv = findViewById(R.id.tv_title);
		title_tv.setTypeface(App.getFont(), Typeface.BOLD);
		TextView comp_name_tv = findViewById(R.id.tv_comp_name);
		comp_name_tv.setTypeface(App.getFont(), Typeface.BOLD);
		TextView comp_homepage_tv = findViewById(R.id.tv_comp_homepage);
		comp_homepage_tv.setTypeface(App.getFont(), Typeface.BOLD);
		TextView comp_contact_tv = findViewById(R.id.tv_comp_contact);
		comp_contact_tv.setTypeface(App.getFont(), Typeface.BOLD);
		TextView comp_ask_body_tv = findViewById(R.id.tv_comp_ask_body);
		comp_ask_body_tv.setTypeface(App.getFont(), Typeface.BOLD);

		compNameEdit = findViewById(R.id.ed_comp_name);
		compNameEdit.setTypeface(App.getFont(), Typeface.NORMAL);

		compHomepageEdit = findViewById(R.id.ed_comp_homepage);
		compHomepageEdit.setTypeface(App.getFont(), Typeface.NORMAL);

		compContactEdit = findViewById(R.id.ed_comp_contact);
		compContactEdit.setTypeface(App.getFont(), Typeface.NORMAL);

		compBodyEdit = findViewById(R.id.ed_comp_ask_body);
		compBodyEdit.setTypeface(App.getFont(), Typeface.NORMAL);

		ImageView back_btn = findViewById(R.id.iv_back);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		Button okBtn = findViewById(R.id.btn_ok);
		okBtn.setTypeface(App.getFont(), Typeface.BOLD);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A visible progress bar marks a request in flight; both callback paths hide it.
				if (progressBar.isShown()) {
					return;
				}

				validateAndConfirm();
			}
		});

		Button cancelBtn = findViewById(R.id.btn_cancel);
		// Cancel leaves the screen like the back arrow, discarding any typed text.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Fields are checked in on-screen order, and only the first empty one is reported. Text made
	 * only of spaces passes, since only isEmpty is tested.
	 */
	private void validateAndConfirm() {
		String compName = compNameEdit.getText().toString();
		String compHomepage = compHomepageEdit.getText().toString();
		String compContact = compContactEdit.getText().toString();
		String compBody = compBodyEdit.getText().toString();

		if (compName.isEmpty()) {
			Toast.makeText(context, "업체명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (compHomepage.isEmpty()) {
			Toast.makeText(context, "홈페이지를 입력해 주세요.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (compContact.isEmpty()) {
			Toast.makeText(context, "연락처를 입력해 주세요", Toast.LENGTH_SHORT).show();
			return;
		}
		if (compBody.isEmpty()) {
			Toast.makeText(context, "내용을 입력해 주세요", Toast.LENGTH_SHORT).show();
			return;
		}



		AlertHelper.showAlert(context, false, "알림", "등록하시겠습니까?", null,
				"취소", "확인", null,
				new DialogInterface.OnClickListener() {
					// The cancel handler does nothing; only the confirm button leads to
					// sendRequest.
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// cancel
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// ok
						sendRequest();
					}
				});
	}

	/**
	 * Reads the fields without re-checking them, relying on validateAndConfirm having passed just
	 * before the confirm button was pressed.
	 */
	private void sendRequest() {
		String compName = compNameEdit.getText().toString();
		String compHomepage = compHomepageEdit.getText().toString();
		String compContact = compContactEdit.getText().toString();
		String compBody = compBodyEdit.getText().toString();

		progressBar.setVisibility(View.VISIBLE);

		JSONObject json_obj = new JSONObject();
		// A JSONException is only logged, and the partly built json_obj is sent anyway.
		try {
			JSONObject json_data = new JSONObject();
			JSONObject json_header = App.makeJsonHeader();

			json_data.put("compname", compName);
			json_data.put("comphomepage", compHomepage);
			json_data.put("compcontact", compContact);
			json_data.put("compbody", compBody);

			json_obj.put("h", json_header);
			json_obj.put("d", json_data);
		}
		catch (JSONException e) {
			Logger.d("JSONException : " + e.getMessage());
		}

		// The reply is parsed into CoWorkResponse and delivered to callback.
		ClientSession.sendData(ClientSession.REQ_CODE_REQUEST_COWORK, callback, CoWorkResponse.class, json_obj);
	}

	private ResultCallback<CoWorkResponse> callback = new ResultCallback<CoWorkResponse>() {
		@Override
		public void onError(String code, String message) {
			progressBar.setVisibility(View.GONE);
			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onResult(String code, Object data) {
			// The result message is shown whatever _rsltcode is, and the input fields are left as
			// typed.
			CoWorkResponse rsp = (CoWorkResponse) data;
			progressBar.setVisibility(View.GONE);

			Toast.makeText(context, rsp._rsltMsg, Toast.LENGTH_SHORT).show();
		}
	};
}
