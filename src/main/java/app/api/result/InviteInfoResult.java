/*
 * Copies the invite message, image URL, title and link from a server JSON reply into public fields
 * after the result code and message; a missing key stops parsing, leaving later fields null.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteInfoResult extends BaseResponse {

	public int _rsltcode = 0;
	public String _rsltMsg;

	public String _rsltInviteMessage;
	public String _rsltInviteImageUrl;
	public String _rsltInviteTitle;
	public String _rsltInviteAppLinkUrl;

	@Override
	public void parse(JSONObject jobj) {

		try {

			_rsltcode = jobj.getInt("rc");
			_rsltMsg = jobj.getString("rm");

			_rsltInviteMessage = jobj.getString("msg");
			_rsltInviteImageUrl = jobj.getString("img");
			_rsltInviteTitle = jobj.getString("title");
			_rsltInviteAppLinkUrl = jobj.getString("link");


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
