/*
 * Reads the result code and message, then the updated nickname, phone, birth and sex values from a
 * server JSON reply; a missing key stops parsing and is printed, leaving later fields unset.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdateResult extends BaseResponse {

	public int _rsltcode = 0;
	public String _rsltMsg;

	public String _rsltNewNick;
	public String _rsltNewPhone;
	public String _rsltNewBirth;
	public int _rsltNewSex;

	@Override
	public void parse(JSONObject jobj) {

		try {

			_rsltcode = jobj.getInt("rc");
			_rsltMsg = jobj.getString("rm");
			
			_rsltNewNick = jobj.getString("newnick");
			_rsltNewPhone = jobj.getString("newphone");
			_rsltNewBirth = jobj.getString("newbirth");
			_rsltNewSex = jobj.getInt("newsex");
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
