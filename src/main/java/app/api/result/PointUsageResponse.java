/*
 * Reads the result code, message and two point values, cur_pnt and use_pnt. A missing cur_pnt
 * leaves use_pnt at 0 as well.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class PointUsageResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _rsltCurPoint;
	public int _rsltUsePoint;

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_rsltCurPoint = jsonData.getInt("cur_pnt");
			_rsltUsePoint = jsonData.getInt("use_pnt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
