/*
 * Base for every response type. defaultParse checks the JSON envelope, keeps the header key, reads
 * the shared code and message, then hands the "d" object to the subclass's parse.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DebugLog;

public abstract class BaseResponse {
	public String _hkey;


	protected int returnCode;
	protected String returnMessage;

	public void defaultParse(JSONObject jsonObject) {
		JSONObject dataObject = null;
		try {
			DebugLog.d("Receive Data : " + jsonObject.toString());
			if(!jsonObject.has("h") || jsonObject.isNull("h")) {
				DebugLog.d("Receive Header None !!");
				return;
			}
			_hkey = jsonObject.getJSONObject("h").getString("k");

			// A header without a data object still sets _hkey but skips parse, so subclass fields
			// keep their defaults.
			if(!jsonObject.has("d") || jsonObject.isNull("d"))
				return;

			dataObject = jsonObject.getJSONObject("d");
			// If rc or rm is absent here, the exception skips parse entirely.
			this.returnCode = dataObject.getInt("rc");
			this.returnMessage = dataObject.getString("rm");
			parse(dataObject);
		} catch (JSONException e) {
			DebugLog.e(e.getMessage());
		}
	}

	abstract public void parse(JSONObject jsonData);

	public int getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

}
