/*
 * Copies the result code, message, content text, package name and product id from the data object.
 * A missing key stops parsing there and leaves the later fields null.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContentResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public String _rsltEmContent;
	public String _rsltPackageName;
	public String _rsltProdId;
	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_rsltEmContent =jsonData.getString("content");
			_rsltPackageName =jsonData.getString("pack_name");
			_rsltProdId =jsonData.getString("prodId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
