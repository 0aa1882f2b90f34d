/*
 * Reads the result code, message and notices, turning each "list" element's seq, title, regdate
 * and msg into a NoticeItem in array order.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.NoticeItem;

public class NoticeListResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public ArrayList< NoticeItem > _dataList = new ArrayList<NoticeItem>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			JSONArray jsonArray = jsonData.getJSONArray("list");

			// An empty array leaves _dataList empty. A bad element ends the loop, keeping the
			// earlier notices and dropping that element and the rest.
			for(int idx = 0 ; idx < jsonArray.length() ; idx++ ) {
				NoticeItem infoItem = new NoticeItem();
				JSONObject infoObject = jsonArray.getJSONObject(idx);

				infoItem.m_idx = infoObject.getInt("seq");
				infoItem.m_strTitle = infoObject.getString("title");
				infoItem.m_strDate = infoObject.getString("regdate");
				infoItem.m_strBody = infoObject.getString("msg");

				_dataList.add(infoItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
