/*
 * Reads the account summary: current and accumulated cash, sex, birth, recommendation point and
 * counts, video limit and roulette point.
 */
package app.api.result;

import com.velnelin.cashmong.common.App;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoResponse extends BaseResponse {
	public int _rsltcode;
	public String _rsltMsg;
	public int _rsltCurCash;
	public int _rsltAccCash;
	public int _rsltSex;
	public String _rsltBirthDay;
	public int _rsltRecommPoint;
	public int _rsltRecommMeTotCnt;
	public int _rsltRecommMeSuccCnt;
	public int _rsltVideoLimit;
	public int _roulettePoint;	


	@Override
	public void parse(JSONObject jsonData) {
		try {
			_rsltcode = jsonData.getInt("rc");
			_rsltMsg = jsonData.getString("rm");
			_rsltCurCash = jsonData.getInt("ccash");
			_rsltAccCash = jsonData.getInt("acash");
			_rsltSex = jsonData.getInt("sex");
			_rsltBirthDay = jsonData.getString("birth");
			_rsltRecommPoint = jsonData.getInt("pnt");
			_rsltRecommMeTotCnt = jsonData.getInt("cnt");
			_rsltRecommMeSuccCnt = jsonData.getInt("succ");
			_rsltVideoLimit = jsonData.getInt("video_limt");
			_roulettePoint = jsonData.getInt("rpoint");					
			// App.setVideoPlayLimit runs only after every key above has been read, so a missing
			// key such as "video_limt" skips it. When it does run, the limit is pushed regardless
			// of the result code.
			App.setVideoPlayLimit(_rsltVideoLimit);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
