// Stand-in for MezzoMedia's SDK init info (model.InitInfoData): the SDK's settings read from the
// JSON it was given, which it keeps to be stored and parsed again.
package model;

import org.json.JSONException;
import org.json.JSONObject;

public class InitInfoData {
    private final String json;
    private final JSONObject obj;

    public InitInfoData(String json) throws JSONException {
        this.json = json;
        this.obj = new JSONObject(json);
    }

    public String getJson() { return json; }
    public String getBridge_ver() { return obj.optString("bridge_ver"); }
    public String getSdk_url() { return obj.optString("sdk_url"); }
    /** Milliseconds between two init-info requests. */
    public String getConf_period() { return obj.optString("conf_period"); }
    public String getSdk_isLog() { return obj.optString("sdk_isLog"); }
    public String getResponse_time() { return obj.optString("response_time"); }
    public String getBrowser_for_landing() { return obj.optString("browser_for_landing"); }
    /** Seconds between two ad calls. */
    public String getAb_interval() { return obj.optString("ab_interval"); }
}
