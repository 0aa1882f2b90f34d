/*
 * Reads the app configuration reply and pushes most values into App's static setters as they are
 * parsed. The setters therefore run in key order, and a missing key stops the rest while earlier
 * settings stay applied. The two XP ranges are split and parsed last in their own try block, so a
 * malformed range does not undo the JSON part.
 */
package app.api.result;

import com.velnelin.cashmong.common.App;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigResult extends BaseResponse {

	public int _rsltcode = 0;
	public String _rsltMsg;

	public int _rsltJoinCash = 0;
	public int _rsltRecommCash = 0;
	public int _rsltRecommAddPercent = 0;
	public String _rsltPolicyDate;
	public String _rsltRefNick;
	public int rouletteDiscount;
	public int shboxDefRwd;
	private String xpRandomRange;
	private String xpVideoRange;

	public AppConfigResult() {
		shboxDefRwd = 0;
	}

	@Override
	public void parse(JSONObject jobj) {

		try {

			_rsltcode = jobj.getInt("rc");
			_rsltMsg = jobj.getString("rm");
			_rsltJoinCash = jobj.getInt("join_cash");
			_rsltRecommCash = jobj.getInt("recomm_cash");
			_rsltRecommAddPercent = jobj.getInt("add_per");
			_rsltPolicyDate = jobj.getString("pdate");
			_rsltRefNick = jobj.getString("ref_nick");
			rouletteDiscount = jobj.getInt("runrp");
			App.setRouletteDiscount(rouletteDiscount);
			xpRandomRange = jobj.getString("xprand");
			xpVideoRange = jobj.getString("xpvideo");

			// Only "T" in any letter case turns the flag on; any other text turns it off.
			App.setAdShown(jobj.getString("shown").equalsIgnoreCase("T") ? true : false);
			App.setAutoFlag(jobj.getInt("autoflag"));
			App.setAClick(jobj.getString("a_click"));
			App.setBClick(jobj.getString("b_click"));
			App.setCClick(jobj.getString("c_click"));
			App.setEm(jobj.getString("em"));
			App.setOfferOrder(jobj.getString("offerorder"));
			App.setVideoApplyFlag(jobj.getString("video_flag").equalsIgnoreCase("T") ? true : false);
			App.setVideoInterval(jobj.getInt("video_interval"));
			App.setVideoRandomCash(jobj.getString("video_cash"));
			App.setAutoTimer(jobj.getInt("autotimer"));
			App.setAdNotificationTimer(jobj.getInt("adnotitimer"));

			try {

				// both ranges arrive as "min,max"
				String[] xprandMinMax = xpRandomRange.split(",");
				// For "3,10" this gives min 3 and max 10; with no comma, index 1 throws, the catch
				// below swallows it, and neither XP pair is set.
				int xpRandMin = Integer.valueOf(xprandMinMax[0]);
				int xpRandMax = Integer.valueOf(xprandMinMax[1]);

				App.setXPMin(xpRandMin);
				App.setXPMax(xpRandMax);

				// Reached only when the random range parsed, so a bad video range still leaves the
				// random XP bounds set.
				String[] xpvideoMinMax = xpVideoRange.split(",");
				int xpVideoMin = Integer.valueOf(xpvideoMinMax[0]);
				int xpVideoMax = Integer.valueOf(xpvideoMinMax[1]);

				App.setVideoXPMin(xpVideoMin);
				App.setVideoXPMax(xpVideoMax);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
