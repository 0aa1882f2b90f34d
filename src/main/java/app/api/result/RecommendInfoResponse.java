/*
 * Reads the result code, message, recommendation point (pnt) and count (cnt). pnt is read first,
 * so a missing cnt still leaves it set.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendInfoResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _rsltPoint;
	public int _rsltRecommCount;
	
	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_rsltPoint = jsonData.getInt("pnt");
			_rsltRecommCount = jsonData.getInt("cnt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
