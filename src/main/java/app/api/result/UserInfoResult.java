/*
 * Reads the user's index, cash, nickname, sex and birth from a server JSON reply after the result
 * code and message; any JSONException is printed and stops parsing at the failing key.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResult extends BaseResponse {

	public int _rsltcode = 0;
	public String _rsltMsg;

	public int _myIdx;
	public int _myCash;
	public String _rsltMyNick;
	public int _rsltSex;
	public String _rsltMyBirth;

	@Override
	public void parse(JSONObject jobj) {

		try {
			_rsltcode = jobj.getInt("rc");
			_rsltMsg = jobj.getString("rm");
			_myIdx = jobj.getInt("useridx");
			_myCash = jobj.getInt("ccash");
			_rsltMyNick = jobj.getString("nick");
			_rsltSex = jobj.getInt("sex");
			_rsltMyBirth = jobj.getString("birth");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
