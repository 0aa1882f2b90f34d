/*
 * Reads the result code, message and newnick string, so the nickname is taken exactly as the
 * server returns it.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class NickChangeResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public String _rsltNewNick;
	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_rsltNewNick =jsonData.getString("newnick");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
