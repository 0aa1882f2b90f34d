/*
 * Keeps only the curxp integer from the data object, exposed through getCurxp and left at 0 when
 * missing.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpStatusResponse  extends BaseResponse {
	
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
