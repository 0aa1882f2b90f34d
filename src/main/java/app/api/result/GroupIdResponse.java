/*
 * Reads the result code, message and gid string. gid stays null if the code or message key is
 * missing.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupIdResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public String _gid;
	
	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_gid = jsonData.getString("gid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
