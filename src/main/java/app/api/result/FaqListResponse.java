/*
 * Reads the result code, message and FAQ entries, turning each "list" element's seq, title and msg
 * into a FaqItem in order.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FaqItem;

public class FaqListResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	/**
	 * parse adds to this list without clearing it first.
	 */
	public ArrayList< FaqItem > _dataList = new ArrayList<FaqItem>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			// Here "list" is read with no count check. If it is missing, no items are added at
			// all.
			JSONArray jsonArray = jsonData.getJSONArray("list");

			for(int idx = 0 ; idx < jsonArray.length() ; idx++ ) {
				FaqItem infoItem = new FaqItem();
				JSONObject infoObject = jsonArray.getJSONObject(idx);

				infoItem.m_idx = infoObject.getInt("seq");
				infoItem.m_strTitle = infoObject.getString("title");
				infoItem.m_strBody = infoObject.getString("msg");

				_dataList.add(infoItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
