/*
 * Parses the point history reply into PointHistoryItem entries with point amount and date, reading
 * "list" only when the count is positive; a JSONException ends parsing and is only printed,
 * keeping items added so far.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.PointHistoryItem;

public class PointHistoryResult extends BaseResponse {

	public int _rsltcode = 0;
	public String _rsltMsg;

	public int _rsltCnt = 0;
	public ArrayList<PointHistoryItem> _dataList = new ArrayList<PointHistoryItem>();

	@Override
	public void parse(JSONObject jobj) {

		try {

			_rsltcode = jobj.getInt("rc");
			_rsltMsg = jobj.getString("rm");
			_rsltCnt = jobj.getInt("cnt");
			

			if (_rsltCnt > 0) {

				JSONArray jlistArr = jobj.getJSONArray("list");
				PointHistoryItem item = null;

				for (int i = 0; i < jlistArr.length(); i++) {

					item = new PointHistoryItem();
					JSONObject jObj = jlistArr.getJSONObject(i);

					// Numbered by position from 1, so the first entry is 1.
					item.iSeq = i + 1;
					item.iPoint = jObj.getInt("pnt");
					item.strDate = jObj.getString("date");

					_dataList.add(item);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
