/*
 * Screen for editing the user's nickname, phone number, sex and birthday, prefilled from the
 * values held by App. submitModify checks the edits against length rules and against snapshots
 * taken in onCreate. Only a valid, changed form is wrapped as an h/d JSON request and sent through
 * ClientSession. The reply arrives in responseCallback, which writes the server's returned values
 * back into App and closes the screen on success. The click listener and updateSexButtons share
 * selectedSex, and long presses on the male and female buttons switch a tester flag in
 * CommonUtils.
 */
package com.velnelin.cashmong.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import app.util.CommonUtils;
import app.util.Logger;

import callback.ResultCallback;

import app.network.ClientSession;

import app.api.result.ProfileUpdateResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.elteza.AdvertiseDb;

public class UserInfoModifyActivity extends BaseActivity
{
	private Context             context           = null;
	private ProgressBar         progressBar       = null;
	private EditText            nickInput         = null;
	private EditText            phoneInput        = null;
	private Button              maleButton        = null;
	private Button              femaleButton      = null;
	private EditText            birthInput        = null;
	/**
	 * Length of the nickname encoded as KSC5601, where an ASCII letter or digit counts 1 byte and
	 * a Hangul syllable counts 2. The text watcher keeps it current, and submitModify recomputes
	 * it before the minimum check.
	 */
	private int                 nickByteLength    = 0;
	/**
	 * These snapshot values are captured at the end of field setup in onCreate; submitModify
	 * compares against them to refuse a request when nothing changed.
	 */
	private String              originalNick      = null;
	private String              originalPhone     = null;
	private boolean             originalMale      = false;
	private boolean             originalFemale    = false;
	private String              originalBirth     = null;
	/**
	 * 1 means male and 2 means female; it starts from App.getSex() and only the sex button clicks
	 * change it.
	 */
	private int                 selectedSex       = 0;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_modify);

		context = this;
		progressBar = findViewById(R.id.progress_bar);
		// Raised above sibling views so the spinner shown during a request is drawn over the form.
		progressBar.bringToFront();

		ImageView backButton = findViewById(R.id.iv_back);
		backButton.setOnClickListener(clickListener);

		nickInput = findViewById(R.id.ed_nick);
		nickInput.setTypeface(App.getFont(), Typeface.NORMAL);
		nickInput.setText(App.getNickName());
		nickInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				try
				{
					byte[] nickBytes = nickInput.getText().toString().getBytes("KSC5601");
					nickByteLength = nickBytes.length;
				}
				catch (UnsupportedEncodingException e)
				{
					// If the charset is unavailable, the previous byte length is kept.
					e.printStackTrace();
				}
			}
		});

		phoneInput = findViewById(R.id.ed_phone);
		phoneInput.setTypeface(App.getFont(), Typeface.NORMAL);
		phoneInput.setText(App.getPhoneNo());

		maleButton = findViewById(R.id.btn_male);
		maleButton.setOnClickListener(clickListener);
		maleButton.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override public boolean onLongClick(View v)
			{
				// A long press on the male button sends a remove-activities request. A 200 reply
				// enables tester mode and wipes the local advertising history; any other status or
				// a failure disables it.
				ClientSession.requestRemoveActivities(getApplicationContext(), new JsonHttpResponseHandler()
				{
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
					{
						super.onFailure(statusCode, headers, throwable, errorResponse);

						CommonUtils.setTester(false);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response)
					{
						super.onSuccess(statusCode, headers, response);

						if (statusCode == 200)
						{
							CommonUtils.setTester(true);

							AdvertiseDb.deleteAdvertiseHistory(getApplicationContext());

							// The reply arrives asynchronously, so the button may no longer be on
							// screen by then, and the snackbar needs a shown anchor.
							if (maleButton != null && maleButton.isShown())
							{
								Snackbar.make(maleButton, "SUCCESS : Clear AD History!", Snackbar.LENGTH_SHORT).show();
							}
						}
						else
						{
							CommonUtils.setTester(false);
						}
					}
				});

				// Returning false leaves the long press unconsumed, so Android still delivers the
				// ordinary click afterwards and the male selection is made as well.
				return false;
			}
		});
		femaleButton = findViewById(R.id.btn_female);
		femaleButton.setOnClickListener(clickListener);
		femaleButton.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override public boolean onLongClick(View v)
			{
				// A long press on the female button only ever turns tester mode off, never on; its
				// snackbar is anchored on the male button.
				if (CommonUtils.isTester() == true)
				{
					CommonUtils.setTester(false);
					Snackbar.make(maleButton, "DISABLE : TEST MODE!", Snackbar.LENGTH_SHORT).show();
				}
				return false;
			}
		});

		birthInput = findViewById(R.id.ed_birth);
		birthInput.setTypeface(App.getFont(), Typeface.NORMAL);
		birthInput.setText(App.getBirthDay());
		birthInput.setOnClickListener(clickListener);

		// Snapshots are taken after the fields are filled from App; taken earlier, the unchanged
		// check in submitModify would compare against the layout's initial text.
		originalNick = nickInput.getText().toString();
		originalPhone = phoneInput.getText().toString();
		selectedSex = App.getSex();
		originalMale = App.getSex() == 1 ? true : false;
		originalFemale = App.getSex() == 2 ? true : false;
		originalBirth = birthInput.getText().toString();

		Button modifyButton = findViewById(R.id.btn_modify);
		modifyButton.setTypeface(App.getFont(), Typeface.BOLD);
		modifyButton.setOnClickListener(clickListener);
		modifyButton.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View view)
			{
				return false;
			}
		});
		Button cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setTypeface(App.getFont(), Typeface.BOLD);
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View view)
			{
				return false;
			}
		});

		((TextView)findViewById(R.id.tv_title)).setTypeface(App.getFont(), Typeface.BOLD);
		((TextView)findViewById(R.id.tv_nick)).setTypeface(App.getFont(), Typeface.BOLD);
		((TextView)findViewById(R.id.tv_nick_desc)).setTypeface(App.getFont(), Typeface.NORMAL);
		((TextView)findViewById(R.id.tv_phone)).setTypeface(App.getFont(), Typeface.BOLD);
		((TextView)findViewById(R.id.tv_phone_desc)).setTypeface(App.getFont(), Typeface.NORMAL);
		((TextView)findViewById(R.id.tv_sex)).setTypeface(App.getFont(), Typeface.BOLD);
		((TextView)findViewById(R.id.tv_birth)).setTypeface(App.getFont(), Typeface.BOLD);

		// Keeps the keyboard closed on entry even though an EditText may take focus first.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

    @Override protected void onResume()
    {
        super.onResume();

        // Re-applies the button highlight from selectedSex each time the screen returns to the
        // foreground, which also covers the first display after onCreate.
        updateSexButtons();
    }

    private void showDatePicker()
	{
		String birthDate = birthInput.getText().toString();
		// Defaults used when no birthday is set yet, so the picker opens at 1 January 2001.
		int year = 2001;
		int month = 1;
		int day = 1;
		if (birthDate != null && birthDate.isEmpty() == false)
		{
			// stored as "yyyy.M.d"
			String[] parts = birthDate.split("\\.");
			year = Integer.valueOf(parts[0]);
			month = Integer.valueOf(parts[1]);
			day = Integer.valueOf(parts[2]);
		}

		int theme = android.R.style.Theme_Holo_Light_Dialog;

		ContextThemeWrapper context = new ContextThemeWrapper(UserInfoModifyActivity.this, theme);

		// From Android M on, the plain activity context replaces the Holo-themed wrapper, so there
		// the dialog follows the activity theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			context = UserInfoModifyActivity.this;
		}

		// The stored month is shifted to the picker's zero-based month, so a birthday of 1995.3.7
		// opens the picker with month index 2.
		DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d)
            {
				String strText = "";
				strText += y;
				strText += ".";
				// DatePicker months run from 0 to 11, so one is added back; picking 7 March 1995
				// gives m = 2 and the text 1995.3.7, with no zero padding.
				strText += m + 1;
				strText += ".";
				strText += d;

				birthInput.setText(strText);
            }
        }, year, month -1, day);
		datePickerDialog.show();
	}

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_cancel:
				// The back arrow and cancel both close the screen without sending anything.
				case R.id.iv_back:
				{
					finish();
					break;
				}
				case R.id.btn_modify:
				{
					submitModify();
					break;
				}
				case R.id.btn_male:
				{
					selectedSex = 1;
					updateSexButtons();
					break;
				}
				case R.id.btn_female:
				{
					selectedSex = 2;
					updateSexButtons();
					break;
				}
				case R.id.ed_birth:
				{
					showDatePicker();
					break;
				}
			}
		}
	};

	private void submitModify()
	{
		String inputNick = nickInput.getText().toString();
		String inputPhone = phoneInput.getText().toString();
		String inputBirth = birthInput.getText().toString();

		// Derived the same way as originalMale and originalFemale, so the two pairs compare
		// directly.
		boolean male = (1 == selectedSex) ? true : false;
		boolean female = (2 == selectedSex) ? true : false;

		try
		{
			// Recomputed here because the watcher was added after the prefill and only runs on an
			// edit; without this, an untouched prefilled nickname would still count 0 bytes and be
			// rejected.
			byte[] nickBytes = inputNick.toString().getBytes("KSC5601");
			nickByteLength = nickBytes.length;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// Needs at least 4 KSC5601 bytes: abc (3 bytes) fails and abcd passes, while one Hangul
		// syllable (2 bytes) fails and two pass.
		if (nickByteLength < 4)
		{
			Toast.makeText(context, "\uB2C9\uB124\uC784\uC740 \uC601\uBB38/\uC22B\uC790 4\uAE00\uC790 \uC774\uC0C1 , \uD55C\uAE00 2\uAE00\uC790 \uC774\uC0C1\uC785\uB2C8\uB2E4.", Toast.LENGTH_SHORT).show();
			return;
		}

		// Counts characters, not digits, so any 10 characters pass this check.
		if (inputPhone.length() < 10)
		{
			Toast.makeText(context, "\uC785\uB825\uD558\uC2E0 \uD734\uB300\uD3F0 \uBC88\uD638\uC758 \uAE38\uC774\uAC00 \uC9E7\uC2B5\uB2C8\uB2E4.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (inputBirth.isEmpty())
		{
			Toast.makeText(context, "\uC0DD\uC77C\uC744 \uC120\uD0DD\uD574 \uC8FC\uC138\uC694.", Toast.LENGTH_SHORT).show();
			return;
		}

		// The request is stopped here only when all five values match their snapshots; a change to
		// any one of them sends it.
		if (originalNick.equals(inputNick) && originalPhone.equals(inputPhone)
				&& originalBirth.equals(inputBirth) && originalMale == male && originalFemale == female)
		{
			Toast.makeText(context, "\uBCC0\uACBD\uB41C \uC815\uBCF4\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4.", Toast.LENGTH_SHORT).show();
			return;
		}

		// Shown before the request; both onResult and onError hide it again.
		progressBar.setVisibility(View.VISIBLE);

		JSONObject requestData = new JSONObject();
		try
		{
			JSONObject jsonData = new JSONObject();
			JSONObject jsonHeader = App.makeJsonHeader();
			jsonData.put("nick", inputNick);
			jsonData.put("phone", inputPhone);
			jsonData.put("birth", inputBirth);
			jsonData.put("sex", selectedSex);

			// The request is an object with the App header under h and the edited fields under d.
			requestData.put("h", jsonHeader);
			requestData.put("d", jsonData);
		}
		catch (JSONException e)
		{
			Logger.d("JSONException : " + e.getMessage());
			progressBar.setVisibility(View.GONE);
		}

		// The reply is parsed into ProfileUpdateResult and delivered to responseCallback.
		ClientSession.sendData(ClientSession.REQ_CODE_MYINFO_MODIFY, responseCallback, ProfileUpdateResult.class, requestData);
	}

    /**
     * Both buttons are cleared first so that exactly one stays selected; selectedSex 1 lights
     * male, and any other value lights female.
     */
    private void updateSexButtons()
    {
		maleButton.setSelected(false);
		femaleButton.setSelected(false);

    	if (selectedSex == 1)
    	{
			maleButton.setSelected(true);
    	}
    	else
    	{
			femaleButton.setSelected(true);
    	}
    }

	ResultCallback<ProfileUpdateResult> responseCallback = new ResultCallback<ProfileUpdateResult>()
	{
		@Override
		public void onStart() { }

		@Override
		public void onResult(String code, Object result)
		{
			ProfileUpdateResult rslt = (ProfileUpdateResult) result;

			progressBar.setVisibility(View.GONE);

			// A result code of 0 means success. App is then updated from the values the server
			// returned rather than from the local inputs, so later screens read what the server
			// stored.
			if (rslt._rsltcode == 0)
			{
				App.setNickName(rslt._rsltNewNick);
				App.setPhoneNo(rslt._rsltNewPhone);
				App.setBirthDay(rslt._rsltNewBirth);
				App.setSex(rslt._rsltNewSex);

				Toast.makeText(context, rslt._rsltMsg, Toast.LENGTH_SHORT).show();

				// 창 닫기
				finish();
			}
			else
			{
				// On a nonzero code the screen stays open with the inputs intact, so the user can
				// correct them and resubmit.
				Toast.makeText(context, rslt._rsltMsg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(String code, String msg)
		{
			// Network errors show a fixed string resource instead of a server message.
			progressBar.setVisibility(View.GONE);
			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
		}
	};
}
