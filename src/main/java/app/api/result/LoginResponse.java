/*
 * Copies a login reply's result code, message, user index, cash, nickname, sex, birth, phone and
 * two setting strings into public fields.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _myIdx;
	public int _myCash;
	public String _rsltMyNick;
	public int _rsltSex;
	public String _rsltMyBirth;
	public String _phone;
	public String _rsltAutoSet;
	public String _rsltAuto3gSet;
	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_myIdx = jsonData.getInt("useridx");
			// Unlike MyInfoResponse's video limit or CashSyncResponse's cash, this ccash is only
			// stored in _myCash and not passed to App.
			_myCash = jsonData.getInt("ccash");
			_rsltMyNick = jsonData.getString("nick");
			_rsltSex = jsonData.getInt("sex");
			_rsltMyBirth = jsonData.getString("birth");
			_phone = jsonData.getString("phone");
			_rsltAutoSet = jsonData.getString("autoset");
			_rsltAuto3gSet = jsonData.getString("auto3gset");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
