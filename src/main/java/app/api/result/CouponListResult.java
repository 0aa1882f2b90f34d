/*
 * Builds the voucher list from a server JSON reply: after the result code, message and count, each
 * "list" element becomes a VoucherInfo appended to _dataList. Parsing stops at the first
 * JSONException, which is printed, and earlier items stay in the list.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.VoucherInfo;

public class CouponListResult extends BaseResponse {

	public int _rsltcode = 0;
	public String _rsltMsg;

	public int _rsltCnt = 0;
	public ArrayList<VoucherInfo> _dataList = new ArrayList<VoucherInfo>();

	@Override
	public void parse(JSONObject jobj) {

		try {

			_rsltcode = jobj.getInt("rc");
			_rsltMsg = jobj.getString("rm");
			_rsltCnt = jobj.getInt("cnt");

			// The count only decides whether "list" is read; the loop follows the array's own
			// length.
			if (_rsltCnt > 0) {

				JSONArray jlistArr = jobj.getJSONArray("list");
				VoucherInfo item = null;

				for (int i = 0; i < jlistArr.length(); i++) {

					item = new VoucherInfo();
					JSONObject jObj = jlistArr.getJSONObject(i);

					item.iSeq = jObj.getInt("seq");
					item.iPoint = jObj.getInt("pnt");
					item.strIconUrl = jObj.getString("imgurl");

					// An image URL of literal text "null" in any case, or an empty one, is stored
					// as Java null.
					if(item.strIconUrl.equalsIgnoreCase("null") || item.strIconUrl.isEmpty()){
						item.strIconUrl = null;
					}

					item.strBrandName = jObj.getString("brandname");
					item.strGoodsName = jObj.getString("goodname");
					item.strPinCode = jObj.getString("epin");
					item.strBuyDate = jObj.getString("buydate");
					item.strExpDate = jObj.getString("exdate");
					item.strMsgType = jObj.getString("msgtype");
					item.strDescript = jObj.getString("desc");
					item.strModel = jObj.getString("model");

					_dataList.add(item);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
