// Stand-in for MezzoMedia's SDK init-info request (request.InitInfoRequest): its reply is the
// SDK's settings as JSON.
package request;

import android.content.Context;
import android.os.Message;

import com.mmc.common.network.request.RequestNTCommon;
import com.mmc.man.data.AdData;

import parser.JsonParser;

public class InitInfoRequest extends RequestNTCommon {
    public InitInfoRequest(Context context, String url, Message message, AdData data) {
        super(url, message);
    }

    @Override
    public void parse(String body) throws Exception {
        JsonParser parser = new JsonParser();
        parser.stringToJsonParser(body);
        result = parser.getResult();
    }
}
