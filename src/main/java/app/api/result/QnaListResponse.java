/*
 * Reads the result code, message, count and question messages, turning each list element into a
 * MsgItem.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.MsgItem;

public class QnaListResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _rsltCnt;
	/**
	 * Filled only when cnt is positive, and never cleared first.
	 */
	public ArrayList< MsgItem > _dataList = new ArrayList<MsgItem>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			_rsltCnt = jsonData.getInt("cnt");
			if(_rsltCnt > 0)
			{
				JSONArray jsonArray = jsonData.getJSONArray("list");

				for(int idx = 0 ; idx < jsonArray.length() ; idx++ ) {
					MsgItem infoItem = new MsgItem();
					JSONObject infoObject = jsonArray.getJSONObject(idx);

					// These keys carry a leading underscore, unlike the seq, title and msg keys of
					// the FAQ and notice lists. Any missing key drops that element and every one
					// after it.
					infoItem.m_idx = infoObject.getInt("_seq");
					infoItem.m_strTitle = infoObject.getString("_title");
					infoItem.m_strBody = infoObject.getString("_msg");
					infoItem.m_strDate = infoObject.getString("_regdate");

					_dataList.add(infoItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
