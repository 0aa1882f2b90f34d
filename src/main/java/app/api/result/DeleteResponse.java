/*
 * Reads only the result code and message from the data object passed in by
 * BaseResponse.defaultParse.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteResponse extends BaseResponse {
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
