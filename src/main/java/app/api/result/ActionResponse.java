/*
 * Reads the result code and message from the data object that BaseResponse.defaultParse passes to
 * parse.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
