/*
 * Turns the data object into a result code, a message and one InstalledAppItem per "list" element,
 * copying icon, title, device, reward, install time and package name in array order.
 */
package app.api.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.InstalledAppItem;

public class AdListResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	/**
	 * parse never clears this list, so a second parse on the same instance appends to it.
	 */
	public ArrayList< InstalledAppItem > _dataList = new ArrayList<InstalledAppItem>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");

			JSONArray jsonArray = jsonData.getJSONArray("list");

			// A bad element throws and ends the loop: earlier items stay in _dataList, while that
			// element and every later one are dropped.
			for(int idx = 0 ; idx < jsonArray.length() ; idx++ ) {
				InstalledAppItem infoItem = new InstalledAppItem();
				JSONObject infoObject = jsonArray.getJSONObject(idx);
				infoItem.strIconUrl = infoObject.getString("adIconUrl");
				infoItem.strTitle = infoObject.getString("adTitle");
				infoItem.strInstallDevice = infoObject.getString("adInstallDevice");
				infoItem.iRewardPrice = infoObject.getInt("adRewardPrice");
				infoItem.strInstallTime = infoObject.getString("adInstallTime");
				infoItem.strPackageName = infoObject.getString("adPackageName");

				_dataList.add(infoItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
