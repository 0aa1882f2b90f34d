/*
 * Collects a cash-out request: the user picks a bank and a fixed amount from list dialogs, types
 * the account number and owner, confirms in an alert, and the form is posted as JSON through
 * ClientSession. The list dialogs and the confirm button report back through the shared handler by
 * message code: 3000 for bank, 3001 for amount and 3005 for confirmed. Selection state lives in
 * the index fields and in the selection and edit views. The balance in myCash is checked when an
 * amount is picked and again just before sending; after a successful reply it is reloaded from App
 * and the form is cleared.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.api.result.CashSetResponse;
import callback.ResultCallback;
import app.dialog.PopupListDialog;
import app.model.PopupItem;
import app.network.ClientSession;
import app.util.AlertHelper;
import app.util.CommonUtils;
import app.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqCashActivity extends BaseActivity{
	/**
	 * Index into moneyItems of the chosen amount, -1 when none; resetForm sets it back to -1.
	 */
	public int m_iSelMoney=-1;
	/**
	 * Last amount index that passed the balance check, restored when a newer pick is too large.
	 */
	public int m_iSelMoneyOld=-1;
	/**
	 * Index into bankItems, -1 when none; passed to the bank dialog as its preselected row.
	 */
	public int m_iSelBank=-1;
	
	/**
	 * Balance used by both affordability checks; read from App on create and after a successful
	 * request.
	 */
	private int myCash = 0;
	private ArrayList<PopupItem> bankItems = null;
	private ArrayList<PopupItem> moneyItems = null;
	private ProgressBar progressBar = null;
	private Context context = null;
	
	TextView curCashView = null;
	TextView bankSelView = null;
	TextView moneySelView = null;
	EditText ownerEdit = null;
	EditText accountEdit = null;
	
	/**
	 * The text view and its row id open the same dialog; ids not listed are ignored.
	 */
	private View.OnClickListener selectClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.tv_sel_bank:				
				case R.id.rl_bank:					
					showBankDialog();
					
					break;
				case R.id.tv_sel_money:
				case R.id.rl_sel_money:					
					showMoneyDialog();
					
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Runs on the thread that created the activity, so the dialog callbacks and the confirm button
	 * can update views here; arg1 carries the picked row index for 3000 and 3001.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				// bank picked in the list dialog
				case 3000:
					onBankSelected(msg);
					break;
				// amount picked in the list dialog
				case 3001:
					onMoneySelected(msg);
					break;
				// request confirmed in the alert
				case 3005:
					requestCashAfterCheck();
					break;
			}
		}		
	};
	
	/**
	 * Worked case: with myCash 35000 and old index 0, picking index 2 parses 40000 and fails the
	 * check, so index 0 and its text are put back instead of the new pick. A negative arg1 changes
	 * only the index and leaves the text as is.
	 */
	private void onMoneySelected(Message msg) {
		m_iSelMoney = msg.arg1;
		if(m_iSelMoney>=0) {
			// moneyItems keeps plain digit strings so this parse works; the dialog shows formatted
			// copies.
			int reqCash = Integer.parseInt(moneyItems.get(m_iSelMoney).m_strItem);
			if(myCash<reqCash) {
				
				if(m_iSelMoneyOld>=0) {
					m_iSelMoney = m_iSelMoneyOld;
					moneySelView.setText(CommonUtils.makeStringComma(moneyItems.get(m_iSelMoneyOld).m_strItem));
				}
				else {
					moneySelView.setText("");
				}
				Toast.makeText(context, "보유 캐시가 부족합니다.", Toast.LENGTH_LONG).show();
				return;
			}
			else {
				m_iSelMoneyOld = m_iSelMoney;
			}
			
			if(m_iSelMoney>=0)
				moneySelView.setText(CommonUtils.makeStringComma(moneyItems.get(m_iSelMoney).m_strItem));
			else moneySelView.setText("");
		}
	}

	
	/**
	 * The name text set here, not the index, is what requestCash checks and sendRequest sends.
	 */
	private void onBankSelected(Message msg) {
		m_iSelBank = msg.arg1;
		if(m_iSelBank>=0)
			bankSelView.setText(bankItems.get(m_iSelBank).m_strItem);		
	}
	
	/**
	 * Checks the four inputs in order and stops at the first empty one with its own toast. Only
	 * when all are filled does it open the confirm alert, whose positive button posts 3005, so the
	 * send happens later from the handler.
	 */
	private void requestCash() {
		String selBank = bankSelView.getText().toString();
		String account = accountEdit.getText().toString();
		String owner = ownerEdit.getText().toString();
		// The amount is validated here by its shown text, not by m_iSelMoney.
		String cash = moneySelView.getText().toString();
		
		if(selBank.isEmpty()) {
			Toast.makeText(context, getString(R.string.string_usecash_sel_bank), Toast.LENGTH_LONG).show();
			return ;
		}		
		if(account.isEmpty()) {
			Toast.makeText(context, getString(R.string.string_usecash_input_account), Toast.LENGTH_LONG).show();
			return ;
		}
		if(owner.isEmpty()) {
			Toast.makeText(context, getString(R.string.string_usecash_input_owner), Toast.LENGTH_LONG).show();
			return ;
		}
		if(cash.isEmpty()) {
			Toast.makeText(context, getString(R.string.string_usecash_sel_req_cash), Toast.LENGTH_LONG).show();
			return ;
		}
		
		AlertHelper.showAlert(context, true, "출금 신청 확인", "입력 정보를 다시한번 확인해주세요.\n\n입력된 정보로 출금신청 하시겠습니까?", null, "취소", "신청", null, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {				
			}
		}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				handler.sendEmptyMessage(3005);
			}
		});		
	}

	/**
	 * Hides the progress bar on every reply or error. On result code 0 the balance is reread from
	 * App and redrawn, and the form is cleared; any other code keeps the form and shows the server
	 * message for longer.
	 */
	private ResultCallback<CashSetResponse> requestCallback = new ResultCallback<CashSetResponse>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onResult(String code, Object result) {
			CashSetResponse cashSetResponse = (CashSetResponse) result;
			
			progressBar.setVisibility(View.GONE);
			if(cashSetResponse._rsltcode==0) {
				myCash = App.getMyCash();
				updateCashText();
				Toast.makeText(context, cashSetResponse._rsltMsg, Toast.LENGTH_SHORT).show();
				resetForm();
			}
			else
				Toast.makeText(context, cashSetResponse._rsltMsg, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(String errCode, String errMsg) {
			progressBar.setVisibility(View.GONE);
			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * Rechecks the balance against the raw amount at m_iSelMoney, because myCash is reloaded after
	 * each successful request and may be lower than when the amount was picked.
	 */
	private void requestCashAfterCheck() {
		String selBank = bankSelView.getText().toString();
		String account = accountEdit.getText().toString();
		String owner = ownerEdit.getText().toString();
		int cash = Integer.parseInt(moneyItems.get(m_iSelMoney).m_strItem);
		
		if(myCash<cash) {
			Toast.makeText(context, "보유 캐시가 부족합니다.", Toast.LENGTH_LONG).show();
			return ;
		}

		sendRequest(selBank, account, owner, cash);
	}

	/**
	 * Builds {"h": header, "d": {bank, accnt, owner, cashout}} with cashout as an int. If a put
	 * throws, the exception is only logged and the partly built body is still sent.
	 */
	private void sendRequest(String selBank, String account, String owner, int cash) {

		progressBar.setVisibility(View.VISIBLE);
		JSONObject jsonBody = new JSONObject();
		try {
			JSONObject jsonData = new JSONObject();
			JSONObject header = App.makeJsonHeader();
			jsonData.put("bank", selBank);
			jsonData.put("accnt", account);
			jsonData.put("owner", owner);
			jsonData.put("cashout", cash);

			jsonBody.put("h", header);
			jsonBody.put("d", jsonData);
		} catch (JSONException e) {
			Logger.d("JSONException : " + e.getMessage());
		}
		ClientSession.sendData(ClientSession.REQ_CODE_CASHOUT_CASH, requestCallback, CashSetResponse.class, jsonBody);		
	}
	
	/**
	 * Clears both indices and all four fields, so requestCash's empty-text checks block another
	 * send until the form is filled again.
	 */
	private void resetForm() {
		m_iSelBank = -1;
		m_iSelMoney = -1;
		ownerEdit.setText("");
		bankSelView.setText("");
		accountEdit.setText("");
		moneySelView.setText("");
	}

	/**
	 * Code 3000 routes the pick to onBankSelected; m_iSelBank marks the current row.
	 */
	private void showBankDialog() {
		PopupListDialog dlg = new PopupListDialog(context, 
				3000,
				330, 55,
				m_iSelBank,
				bankItems,
				handler);
		dlg.show();
	}
	
	private void showMoneyDialog() {

		// Copies each item with formatted text so the dialog shows display strings while
		// moneyItems keeps digits for parsing; the copies keep the same order, so the returned
		// index matches moneyItems.
		ArrayList<PopupItem> commaItems = new ArrayList<PopupItem>();
		
		for(int i = 0;i<moneyItems.size();i++) {
			PopupItem commaItem = new PopupItem();
			commaItem.m_bCheck = moneyItems.get(i).m_bCheck;
			commaItem.m_strItem = CommonUtils.makeStringComma(moneyItems.get(i).m_strItem);
			commaItems.add(commaItem);
		}
		
		// With no amounts, no dialog is shown.
		if(commaItems.size()>0) {
			PopupListDialog dlg = new PopupListDialog(context, 
					3001,
					330, 20,
					m_iSelMoney,
					commaItems,
					handler);
			dlg.show();
		}		
	}
	
	private void updateCashText() {
		// Balance formatted by CommonUtils with a trailing " P" unit.
		String strCash = CommonUtils.makeStringComma(myCash) + " P";
		curCashView.setText(strCash);
	}

	/**
	 * setContentView must run before any findViewById; context is set before any click can open a
	 * dialog or toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_req_cash);

		context = this;
		progressBar = findViewById(R.id.progress_bar);
		
		myCash = App.getMyCash();
		bankItems = new ArrayList<PopupItem>();
		moneyItems = new ArrayList<PopupItem>();
		bankItems.clear();
		
		String[] bankNames = {"국민은행", "기업은행", "농협", "신한은행",
								"우리은행", "우체국", "하나은행", "카카오뱅크",
								"케이뱅크", "제일은행", "경남은행", "광주은행",
								"대구은행", "부산은행", "새마을금고", "수협",
								"전북은행", "제주은행", "스탠다드차타드은행"};
		// Each bank becomes an unchecked PopupItem; list order is the index that m_iSelBank refers
		// to.
		for(int i = 0;i<19;i++) {
			PopupItem item = new PopupItem();
			item.m_bCheck = false;
			item.m_strItem = bankNames[i];
			bankItems.add(item);
		}
		
		moneyItems.clear();
		// The four fixed amounts are stored unformatted for Integer.parseInt.
		String[] cashes = {"20000", "30000", "40000", "50000"};
		for(int i = 0;i<4;i++) {
			PopupItem item = new PopupItem();
			item.m_bCheck = false;
			item.m_strItem = cashes[i];
			moneyItems.add(item);
		}

		ImageView backBtn = findViewById(R.id.iv_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ReqCashActivity.this.finish();
			}
		});
		
		curCashView = findViewById(R.id.tv_cur_cash);
		curCashView.setTypeface(App.getFont(), Typeface.BOLD);
		// Draws the starting balance read above.
		updateCashText();
		
		bankSelView = findViewById(R.id.tv_sel_bank);
		bankSelView.setTypeface(App.getFont(), Typeface.BOLD);
		bankSelView.setOnClickListener(selectClickListener);
		
		moneySelView = findViewById(R.id.tv_sel_money);
		moneySelView.setTypeface(App.getFont(), Typeface.BOLD);
		moneySelView.setOnClickListener(selectClickListener);
		
		ownerEdit = findViewById(R.id.ed_bank_owner);
		ownerEdit.setTypeface(App.getFont(), Typeface.BOLD);
		accountEdit = findViewById(R.id.ed_account);
		accountEdit.setTypeface(App.getFont(), Typeface.BOLD);
		
		TextView tv = findViewById(R.id.tv_title);
		tv.setTypeface(App.getFont(), Typeface.BOLD);	
		tv = findViewById(R.id.tv_bank_owner);
		tv.setTypeface(App.getFont(), Typeface.BOLD);
		tv = findViewById(R.id.tv_bank);
		tv.setTypeface(App.getFont(), Typeface.BOLD);
		tv = findViewById(R.id.tv_account);
		tv.setTypeface(App.getFont(), Typeface.BOLD);
		tv = findViewById(R.id.tv_sel_money_title);
		tv.setTypeface(App.getFont(), Typeface.BOLD);
		
		tv = findViewById(R.id.tv_cash_explain);
		tv.setTypeface(App.getFont(), Typeface.BOLD);
		// Policy notice text shown under the form.
		String strExplain = "";
		strExplain += "※ 출금 정책\n";
		strExplain += "- 수수료 500원을 제외한 금액이 입금 됩니다.\n";
		strExplain += "- 예금주와 계좌번호가 일치해야 정상 처리 됩니다.\n";
		strExplain += "- 출금신청은 주 1회(일요일~토요일까지) 가능하며,\n";
		strExplain += "- 차주 월요일(휴무 시 다음 영업일)에 일괄지급 처리 됩니다.";
		tv.setText(strExplain);
		
		Button btn = findViewById(R.id.btn_req_cash);
		// Starts validation; the request is sent only after the confirm alert.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestCash();
			}
		});
		
		btn = findViewById(R.id.btn_cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ReqCashActivity.this.finish();
			}
		});		
	}
}
