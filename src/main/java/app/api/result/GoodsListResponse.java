/*
 * Reads the result code, message, count and a list of gift goods, building one GiftGoodsItem per
 * array element.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.GiftGoodsItem;

public class GoodsListResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _listCnt;
	public ArrayList< GiftGoodsItem > _dataList = new ArrayList<GiftGoodsItem>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_listCnt = jsonData.getInt("cnt");
			// A count of 0 or less skips the list and leaves _dataList as it was. Otherwise the
			// list is cleared and refilled from the array, and the array's length, not cnt, bounds
			// the loop.
			if(_listCnt > 0) {
				_dataList.clear();
				JSONArray jsonArray = jsonData.getJSONArray("list");
				for(int idx = 0 ; idx < jsonArray.length() ; idx++ ) {
					GiftGoodsItem infoItem = new GiftGoodsItem();
					JSONObject infoObject = jsonArray.getJSONObject(idx);
					infoItem.m_iPrice = infoObject.getInt("price");
					infoItem.m_strGoodsName = infoObject.getString("goodsname");
					infoItem.m_strGoodsImgUrl = infoObject.getString("goodsimgurl");
					infoItem.m_strBrandName = infoObject.getString("brandname");
					infoItem.m_strGoodsID = infoObject.getString("goodsid");
					_dataList.add(infoItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
