/*
 * Reads the result code, message, policy text, provision text and policy date.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public StringBuilder _rsltPolicy = new StringBuilder();
	public StringBuilder _rsltProvision = new StringBuilder();
	public String _rsltPolicyDate;

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			// These fields are appended to rather than assigned, so parsing twice on one instance
			// joins both texts in each builder.
			_rsltPolicy.append(jsonData.getString("pol"));
			_rsltProvision.append(jsonData.getString("prov"));
			_rsltPolicyDate = jsonData.getString("pdate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
