// Stand-in for MezzoMedia's SDK init-info parser (parser.JsonParser).
package parser;

import org.json.JSONException;

import model.InitInfoData;

public class JsonParser {
    private Object result;

    public void stringToJsonParser(String json) throws JSONException {
        result = new InitInfoData(json);
    }

    public Object getResult() {
        return result;
    }
}
