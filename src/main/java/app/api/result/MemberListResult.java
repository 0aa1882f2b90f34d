/*
 * Turns the referral history reply into RecommendHistoryItem entries, reading "list" only when the
 * count is above zero and iterating the array's actual length. A JSONException ends parsing and is
 * only printed.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.RecommendHistoryItem;

public class MemberListResult extends BaseResponse {

	public int _rsltcode = 0;
	public String _rsltMsg;

	public int _rsltCnt = 0;
	public ArrayList<RecommendHistoryItem> _dataList = new ArrayList<RecommendHistoryItem>();

	@Override
	public void parse(JSONObject jobj) {

		try {

			_rsltcode = jobj.getInt("rc");
			_rsltMsg = jobj.getString("rm");
			_rsltCnt = jobj.getInt("cnt");


			if (_rsltCnt > 0) {

				JSONArray jlistArr = jobj.getJSONArray("list");
				RecommendHistoryItem item = null;

				for (int i = 0; i < jlistArr.length(); i++) {

					item = new RecommendHistoryItem();
					JSONObject jObj = jlistArr.getJSONObject(i);

					// The sequence number is the 1-based array position, not a server value: the
					// third element gets 3.
					item.iSeq = i + 1;
					item.iState = jObj.getInt("stat");
					item.strNick = jObj.getString("nick");
					item.strDate = jObj.getString("date");

					_dataList.add(item);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
