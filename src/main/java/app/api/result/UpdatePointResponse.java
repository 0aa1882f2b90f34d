/*
 * Stores the data object's curpnt value, returned by getUpdatePoint, and leaves it at 0 when the
 * key is absent.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePointResponse  extends BaseResponse  {
	
	private int curPoint;
	
	public int getUpdatePoint() {
		return curPoint;
	}

	@Override
	public void parse(JSONObject jsonData) {
		try {
			curPoint = jsonData.getInt("curpnt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
