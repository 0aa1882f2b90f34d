/*
 * Reads the result code, message and current cash. App.setMyCash is updated only when the code is
 * 0.
 */
package app.api.result;

import com.velnelin.cashmong.common.App;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.VoucherInfo;

public class CashSyncResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _rsltCash;
	public ArrayList< VoucherInfo > _dataList = new ArrayList<VoucherInfo>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_rsltCash = jsonData.getInt("ccash");
			// A nonzero code leaves the stored cash unchanged, while _rsltCash still holds the
			// server's value.
			if(_rsltcode == 0) {
				App.setMyCash(_rsltCash);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
