/*
 * Reads the result code and message and passes the server's mycash value to App.setMyCash,
 * whatever the result code.
 */
package app.api.result;

import com.velnelin.cashmong.common.App;

import org.json.JSONException;
import org.json.JSONObject;

public class CashSetResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	
	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			App.setMyCash(jsonData.getInt("mycash"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
