/*
 * Parses a cash update reply: the code, the message and the ccash balance, which goes to
 * App.setMyCash only on code 0.
 */
package app.api.result;

import com.velnelin.cashmong.common.App;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.VoucherInfo;

public class CashUpdateResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _rsltCash;
	public ArrayList< VoucherInfo > _dataList = new ArrayList<VoucherInfo>();

	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			// If ccash is missing, the exception fires before the check below, so App.setMyCash is
			// never reached.
			_rsltCash = jsonData.getInt("ccash");

			if(_rsltcode == 0)
				App.setMyCash(_rsltCash);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
