/*
 * Reads the result code and message plus the event title ("tit") and event text ("evnt"). A
 * missing key leaves the remaining fields null.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class EventResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public String _rsltEventTitle;
	public String _rsltEventGongji;
	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			_rsltEventTitle =jsonData.getString("tit");
			_rsltEventGongji =jsonData.getString("evnt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
