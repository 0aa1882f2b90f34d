/*
 * Fills one GoodsInfo from the data object's top-level upper-case keys, alongside the result code
 * and message.
 */
package app.api.result;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.GoodsInfo;

public class GoodsDetailResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	/**
	 * Created together with the response, so callers never get null even when parsing fails.
	 * Fields that were not read keep whatever GoodsInfo starts with.
	 */
	public GoodsInfo _detailInfo = new GoodsInfo();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			_detailInfo.m_strGoodsCode = jsonData.getString("GOODS_ID");
			_detailInfo.m_strGoodsName = jsonData.getString("GOODS_NAME");
			_detailInfo.m_strBrandID = jsonData.getString("BRAND_ID");
			_detailInfo.m_strBrandName = jsonData.getString("BRAND_NAME");
			// PRICE is read as an int while the other goods keys are read as strings. A
			// non-numeric PRICE stops parsing before IMG_URL and every key after it.
			_detailInfo.m_iPrice = jsonData.getInt("PRICE");
			_detailInfo.m_strImgUrl = jsonData.getString("IMG_URL");
			_detailInfo.m_strDateExpire = jsonData.getString("EXDATE");
			_detailInfo.m_strGoodsMemo = jsonData.getString("GOODS_MEMO");
			_detailInfo.m_strBrandMemo = jsonData.getString("BRAND_MEMO");
			_detailInfo.m_strStatus = jsonData.getString("STATUS");
			_detailInfo.m_strMsgType = jsonData.getString("MSG_TYPE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
