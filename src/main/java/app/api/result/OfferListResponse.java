/*
 * Reads the result code, message, count and charge history, building one ChargeHistoryItem per
 * "list" element when cnt is positive.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ChargeHistoryItem;

public class OfferListResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _rsltCnt;
	public ArrayList< ChargeHistoryItem > _dataList = new ArrayList<ChargeHistoryItem>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			_rsltCnt = jsonData.getInt("cnt");
			// With cnt 0 the "list" key is not read at all, so a reply may omit it. A positive cnt
			// with fewer elements just yields fewer items.
			if(_rsltCnt > 0)
			{
				JSONArray jsonArray = jsonData.getJSONArray("list");

				for(int idx = 0 ; idx < jsonArray.length() ; idx++ ) {
					ChargeHistoryItem infoItem = new ChargeHistoryItem();
					JSONObject infoObject = jsonArray.getJSONObject(idx);

					infoItem.iSeq = infoObject.getInt("seq");
					infoItem.iPoint = infoObject.getInt("pnt");
					infoItem.strIconUrl = infoObject.getString("icon_url");
					// A missing icon comes back as the text "null"
					if (infoItem.strIconUrl.equalsIgnoreCase("null"))
					{
						infoItem.strIconUrl = null;
					}
					
					infoItem.strTitle = infoObject.getString("title");
					infoItem.strModel = infoObject.getString("model");
					infoItem.strDate = infoObject.getString("date");
					// type is read last, so a missing type drops the whole element even though its
					// other fields were already set.
					infoItem.iType = infoObject.getInt("type");

					_dataList.add(infoItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
