/*
 * Reads the result code, message, count and brand list, packing consecutive brands two per
 * GiftBrandItem in array order.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.GiftBrandItem;

public class BrandListResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _listCnt;
	public ArrayList< GiftBrandItem > _dataList = new ArrayList<GiftBrandItem>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			_listCnt = jsonData.getInt("cnt");
			// The array is read only when cnt is positive, and the loop is bounded by the array's
			// length, not by cnt.
			if(_listCnt > 0)
			{
				JSONArray jsonArray = jsonData.getJSONArray("list");

				// Clearing first makes a repeated parse replace the list rather than append to it,
				// but only when cnt > 0.
				_dataList.clear();
				// Each item holds two brands: a left one and, if present, a right one
				for(int idx = 0 ; idx < jsonArray.length() ; idx += 2 ) {
					GiftBrandItem infoItem = new GiftBrandItem();
					JSONObject infoObject = jsonArray.getJSONObject(idx);

					infoItem.m_iSeq_Left = infoObject.getInt("seq");
					infoItem.m_iBrandCode_Left = infoObject.getInt("brandid");
					infoItem.m_strBrandName_Left = infoObject.getString("brandname");
					infoItem.m_strBrandImgUrl_Left = infoObject.getString("brandimgurl");
					
					// Example: five brands give items from indices 0-1, 2-3 and 4. At idx 4 the
					// test 4 < 4 is false, so the last item's right fields keep their defaults.
					if(idx < jsonArray.length()-1) {
						infoObject = jsonArray.getJSONObject(idx+1);
						infoItem.m_iSeq_Right = infoObject.getInt("seq");
						infoItem.m_iBrandCode_Right = infoObject.getInt("brandid");
						infoItem.m_strBrandName_Right = infoObject.getString("brandname");
						infoItem.m_strBrandImgUrl_Right = infoObject.getString("brandimgurl");
					}
					_dataList.add(infoItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
