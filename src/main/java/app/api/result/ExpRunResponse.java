/*
 * Reads curxp and run from the data object. curxp is read first, so a missing run still leaves
 * curxp set.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpRunResponse extends BaseResponse{

	
	private String run;
	private int curXp;
	
	
	public int getCurxp() {
		return curXp;
	}
	
	public String getRun() {
		return run;
	}
	
	@Override
	public void parse(JSONObject jsonData) {
		try {
			curXp = jsonData.getInt("curxp");
			run = jsonData.getString("run");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
