/*
 * Stores the curxp value from the data object and returns it through getCurxp. It stays 0 if the
 * key is absent.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpInfoResponse extends BaseResponse {
	
	private int curXp;
	
	public int getCurxp() {
		return curXp;
	}

	@Override
	public void parse(JSONObject jsonData) {
		try {
			curXp = jsonData.getInt("curxp");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
}
