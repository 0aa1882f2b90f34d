/*
 * Confirms a change of the user's phone number with the server. The old number comes from the
 * "old_phone" intent extra and is shown beside the number App currently reports. The reward id
 * from App fills the email field. Send builds a request holding the app version, old and new
 * numbers and that id, and sends it with REQ_CODE_CHANGE_PHONENUMBER. On success the callback
 * stores the returned login and profile data in App, returns RESULT_OK and closes. On a non-zero
 * result code it shows the server message and closes.
 */
package com.velnelin.cashmong.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.LoginResponse;

import app.network.ClientSession;

import callback.ResultCallback;

import org.json.JSONObject;

public class PhoneNumCheckActivity extends BaseActivity {
	private TextView pastPhoneView ; 
	private TextView currentPhoneView; 
	private EditText emailEdit;
	/**
	 * Read once in onCreate and sent back unchanged as "oldphone".
	 */
	private String oldPhone ; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Portrait is requested before super.onCreate. An IllegalStateException from this call
			// is caught and printed, so the layout is still built.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonenum_check);
		oldPhone = getIntent().getStringExtra("old_phone");
		emailEdit = findViewById(R.id.ed_email);
		pastPhoneView = findViewById(R.id.tv_past_phone_num);
		currentPhoneView = findViewById(R.id.tv_current_phone_num);
		// The reward id shown here is the same value sent as "gid"; the request reads it from App,
		// not from this field.
		emailEdit.setText(App.getRewardMoneyId());
		pastPhoneView.setText(oldPhone);
		currentPhoneView.setText(App.getPhoneNo());

	}
	public void onClickCancel(View v){		  
		finish(); 
	}
	public void onClickSend(View v){
		requestPhoneChange();
	}
	private void requestPhoneChange(){
		JSONObject reqObj = new JSONObject () ; 
		try {
			JSONObject header = App.makeJsonHeader(); 
			JSONObject data = new JSONObject(); 
			data.put("appver", App.getVersionNameFromSystem(this));
			data.put("oldphone", oldPhone); 
			// The new number is the one App holds now, the same value shown in currentPhoneView.
			data.put("newphone", App.getPhoneNo()); 
			data.put("gid", App.getRewardMoneyId()); 
			reqObj.put("h", header);
			reqObj.put("d", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ClientSession.sendData(ClientSession.REQ_CODE_CHANGE_PHONENUMBER, changeCallback, LoginResponse.class, reqObj);
	}
	ResultCallback<LoginResponse> changeCallback = new ResultCallback<LoginResponse>() {
		@Override
		public void onStart() {
		}

		@Override
		public void onResult(String code, Object data) {
			LoginResponse outData = (LoginResponse) data;
			try {
				// A result code of 0 means the change was accepted. The response then carries a
				// full login, so App's session fields are overwritten with it.
				if (outData._rsltcode == 0) {
					App.setLogin(true);
					App.setMyCash(outData._myCash);
					App.setMyIdx(outData._myIdx);
					App.setNickName(outData._rsltMyNick);
					App.setSex(outData._rsltSex);
					App.setBirthDay(outData._rsltMyBirth);
					App.setHashKey(outData._hkey);
					Intent intent = new Intent();
					// RESULT_OK with an empty intent tells the calling screen that the change
					// succeeded; the caller gets no data.
					setResult(Activity.RESULT_OK, intent);
					finish();

				} else {
					Toast.makeText(PhoneNumCheckActivity.this,
							outData._rsltMsg, Toast.LENGTH_SHORT).show();
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Toast.makeText(PhoneNumCheckActivity.this,
							outData._rsltMsg, Toast.LENGTH_SHORT).show();
					finish();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		@Override
		public void onError(String code, String msg) {
		}
	};	
}
