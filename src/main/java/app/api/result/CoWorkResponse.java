/*
 * A response that carries only a result code and a message read from JSON.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class CoWorkResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;


	/**
	 * Reads only rc and rm. No other data is taken.
	 */
	@Override
	public void parse(JSONObject jsonData) {
		// One try covers both reads. A missing or non-numeric rc skips rm, while a missing rm
		// leaves rc already set. The error is only printed.
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
