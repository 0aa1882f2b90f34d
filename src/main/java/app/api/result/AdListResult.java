/*
 * Fills an ad list from a server JSON reply: parse reads the result code, message and count, then
 * turns each element of "list" into an AdInfo appended to _dataList. A JSONException stops parsing
 * and is only printed, so fields and items read before it remain.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AdInfo;

public class AdListResult extends BaseResponse {

	public int _rsltcode = 0;
	public String _rsltMsg;

	public int _rsltCnt = 0;
	public ArrayList<AdInfo> _dataList = new ArrayList<AdInfo>();

	@Override
	public void parse(JSONObject jobj) {

		try {

			_rsltcode = jobj.getInt("rc");
			_rsltMsg = jobj.getString("rm");
			_rsltCnt = jobj.getInt("cnt");


			if (_rsltCnt > 0) {

				JSONArray jlistArr = jobj.getJSONArray("list");
				AdInfo item = null;

				for (int i = 0; i < jlistArr.length(); i++) {

					item = new AdInfo();
					JSONObject jObj = jlistArr.getJSONObject(i);

					item.strAdKey = jObj.getString("adkey");
					item.strPackage = jObj.getString("pack");
					item.strTitle = jObj.getString("title");
					item.strIconUrl = jObj.getString("icon_url");

					_dataList.add(item);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
