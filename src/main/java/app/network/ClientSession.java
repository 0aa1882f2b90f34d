/*
 * Sends encrypted form posts to a server and turns the replies into typed response objects for a
 * callback. A caller gives sendData a request code, a JSON body, a callback and a BaseResponse
 * subclass. sendData adds a header, URL-encodes and encrypts the body into one form parameter, and
 * hands it to sendDataProc. sendDataProc maps the code to an encrypted path, decrypts it and calls
 * post. post prefixes a decrypted base URL and attaches a handler that decrypts, URL-decodes and
 * parses the reply before calling back. Every method uses one static HTTP client, and sendDataProc
 * passes the request code to post through a static field.
 */
package app.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velnelin.cashmong.common.App;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.api.result.BaseResponse;
import callback.ResultCallback;
import app.util.Crypto;
import app.util.DebugLog;
import app.util.Logger;

import org.json.JSONObject;

import storage.SharedPrefsStore;

/**
 * All members are static, so constructing an instance matters only for the client settings its
 * constructor applies.
 */
public class ClientSession {

    /**
     * SUCCESS is the status passed to onResult, and FAILURE is the error code passed to onError
     * when building the response object fails.
     */
    public final static String SUCCESS = "success";
    public final static String FAILURE = "failure";
    public final static String CURRENT_STATE_LOGOUT = "90909";

    /**
     * Written by sendDataProc just before it calls post, and read once by post. A call to post
     * that does not come through sendDataProc therefore reports whatever code the previous request
     * left here.
     */
    private static int requestCode = 0;

    /**
     * One client serves every request in the process, so the timeout and URL-encoding settings
     * below apply to all calls, but only once some ClientSession has been constructed.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    // 통신 요청 코드
    public static final int REQ_CODE_BASE = 16;
    /**
     * Each code is REQ_CODE_BASE plus an offset, so this one is 17. The offsets are not contiguous
     * (no codes are defined for 66, 67 or 73), and their order in the source does not follow their
     * values. Every value must stay distinct, because sendDataProc uses them as case labels, and a
     * duplicate label would not compile.
     */
    public static final int REQ_CODE_GET_INITDATA = REQ_CODE_BASE + 1;
    public static final int REQ_CODE_GET_POLICY = REQ_CODE_BASE + 2;
    public static final int REQ_CODE_GET_MYPAGE_INITDATA = REQ_CODE_BASE + 3;
    public static final int REQ_CODE_MEMBER_JOIN = REQ_CODE_BASE + 4;
    public static final int REQ_CODE_LOGIN = REQ_CODE_BASE + 5;
    public static final int REQ_CODE_GET_EVENT_GONGJI = REQ_CODE_BASE + 6;
    public static final int REQ_CODE_GET_RECOMM_INFO = REQ_CODE_BASE + 7;
    public static final int REQ_CODE_FIND_PW = REQ_CODE_BASE + 8;
    public static final int REQ_CODE_FIND_ID = REQ_CODE_BASE + 9;
    public static final int REQ_CODE_CHANGE_NICK = REQ_CODE_BASE + 10;
    public static final int REQ_CODE_TRANS_POINT2CASH = REQ_CODE_BASE + 11;

    public static final int REQ_CODE_HISTORY_POINT2CASH = REQ_CODE_BASE + 12;
    public static final int REQ_CODE_HISTORY_RECOMMEND = REQ_CODE_BASE + 13;
    public static final int REQ_CODE_HISTORY_CHARGE = REQ_CODE_BASE + 14;
    public static final int REQ_CODE_HISTORY_USE = REQ_CODE_BASE + 15;
    public static final int REQ_CODE_HISTORY_ADLIST = REQ_CODE_BASE + 16;
    public static final int REQ_CODE_CHANGE_APP_PW = REQ_CODE_BASE + 17;
    public static final int REQ_CODE_MYINFO_MODIFY = REQ_CODE_BASE + 18;
    public static final int REQ_CODE_GET_GONGJI = REQ_CODE_BASE + 19;
    public static final int REQ_CODE_REQUEST_ASK = REQ_CODE_BASE + 20;
    public static final int REQ_CODE_GET_FAQ = REQ_CODE_BASE + 21;
    public static final int REQ_CODE_MEMBER_OUT = REQ_CODE_BASE + 22;
    public static final int REQ_CODE_UPLOAD_AUTO = REQ_CODE_BASE + 23;
    public static final int REQ_CODE_AUTO_LIST = REQ_CODE_BASE + 24;
    public static final int REQ_CODE_GET_GPA_ADLIST = REQ_CODE_BASE + 25;
    public static final int REQ_CODE_CHECK_VALID_GPA = REQ_CODE_BASE + 30;
    public static final int REQ_CODE_GET_INVITE_INFO= REQ_CODE_BASE + 31;
    public static final int REQ_CODE_SAVE_REGISTRATION_ID= REQ_CODE_BASE + 32;
    public static final int REQ_CODE_AUTO_LIST_COUNT = REQ_CODE_BASE + 33;
    public static final int REQ_CODE_GET_EM_GONGJI = REQ_CODE_BASE + 34;
    public static final int REQ_CODE_GET_ADLIST_INNO= REQ_CODE_BASE + 35;
    public static final int REQ_CODE_CHECK_VALID_INNO= REQ_CODE_BASE + 36;
    public static final int REQ_CODE_REQ_INNO_ADITEM_CHARGE= REQ_CODE_BASE + 37;
    public static final int REQ_CODE_REQ_INSTALLED_AD_LST= REQ_CODE_BASE + 38;
    public static final int REQ_CODE_GET_ADLST_FLEX= REQ_CODE_BASE + 39;
    public static final int REQ_CODE_REQ_RESULT_FLEX= REQ_CODE_BASE + 40;
    public static final int REQ_CODE_REQ_CHECK_TRAFFIC= REQ_CODE_BASE + 41;
    public static final int REQ_CODE_REQ_LOG_TRAFFIC= REQ_CODE_BASE + 42;
    public static final int REQ_CODE_CASHOUT_CASH= REQ_CODE_BASE + 43;
    public static final int REQ_CODE_REQ_VIDEO_CASH= REQ_CODE_BASE + 44;
    public static final int REQ_CODE_SEND_AUTOSET= REQ_CODE_BASE + 45;
    public static final int REQ_CODE_SEND_TRACKING= REQ_CODE_BASE + 46;
    public static final int REQ_CODE_ADJOIN_STAT= REQ_CODE_BASE + 47;
    public static final int REQ_CODE_NAS_CHARGE= REQ_CODE_BASE + 48;
    public static final int REQ_CODE_ADLIST_ALL= REQ_CODE_BASE + 49;

    public static final int REQ_CODE_RESULT_ISCREEN= REQ_CODE_BASE + 52;
    public static final int REQ_CODE_REQUEST_COWORK= REQ_CODE_BASE + 53;
    public static final int REQ_CODE_BAGCHI_POINT= REQ_CODE_BASE + 54;
    public static final int REQ_CODE_SM_POINT= REQ_CODE_BASE + 55;
    public static final int REQ_CODE_SM_POINT_CHARGE= REQ_CODE_BASE + 56;
    public static final int REQ_CODE_CHARGE_XP= REQ_CODE_BASE + 58;
    public static final int REQ_CODE_ROULETTE_STATE= REQ_CODE_BASE + 59;
    public static final int REQ_CODE_ROULETTE_START= REQ_CODE_BASE + 60;
    public static final int REQ_CODE_ROULETTE_FINISH= REQ_CODE_BASE + 61;
    public static final int REQ_CODE_AD_JOIN_START= REQ_CODE_BASE + 62;
    public static final int REQ_CODE_AD_JOIN_END= REQ_CODE_BASE + 63;
    public static final int REQ_CODE_ADLIST_MISSION= REQ_CODE_BASE + 64;
    public static final int REQ_CODE_AD_VALID_MISSION= REQ_CODE_BASE + 65;
    public static final int REQ_CODE_AD_END_MISSION= REQ_CODE_BASE + 66;
    public static final int REQ_CODE_CHANGE_PHONENUMBER = REQ_CODE_BASE + 67;
    public static final int REQ_CODE_AD_START_MISSION = REQ_CODE_BASE + 68;
    public static final int REQ_CODE_ANALYSIS_LOG = REQ_CODE_BASE + 69;
    public static final int REQ_CODE_REQ_M_ADLIST = REQ_CODE_BASE + 70;
    public static final int REQ_CODE_REQ_M_DUPLICATE = REQ_CODE_BASE + 71;
    public static final int REQ_CODE_REQ_M_VALIDOK = REQ_CODE_BASE + 72;
    public static final int REQ_CODE_GET_MSGLIST = REQ_CODE_BASE + 73;
    public static final int REQ_CODE_SET_NAVER_ID = REQ_CODE_BASE + 75;
    public static final int REQ_CODE_GET_NAVER_ID = REQ_CODE_BASE + 76;
    public static final int REQ_CODE_NAVER_CHARGE = REQ_CODE_BASE + 74;
    public static final int REQ_CODE_KAKAO_CHARGE = REQ_CODE_BASE + 79;
    public static final int REQ_CODE_SET_KAKAO_ID = REQ_CODE_BASE + 77;
    public static final int REQ_CODE_GET_KAKAO_ID = REQ_CODE_BASE + 78;


    /**
     * These four fill offsets 26 to 29, which the block above skips between 41 and 46.
     */
    public static final int REQ_CODE_GET_GIFTN_BRAND_LIST= REQ_CODE_BASE + 26;
    public static final int REQ_CODE_GET_GIFTN_BRAND_GOODS_LIST= REQ_CODE_BASE + 27;
    public static final int REQ_CODE_GET_GIFTN_BRAND_GOODS_DETAIL_INFO= REQ_CODE_BASE + 28;
    public static final int REQ_CODE_GET_GIFTN_GOODS_PURCHASE= REQ_CODE_BASE + 29;

    public static final String REQ_RESULT_ADLIST_MISSION= "";
    public static final String REQ_RESULT_AD_JOIN_START= "";
    public static final String REQ_RESULT_AD_JOIN_END= "";
    public static final String REQ_RESULT_AD_VALID_MISSION= "";
    public static final String REQ_RESULT_AD_END_MISSION= "";
    public static final String REQ_RESULT_CHANGE_PHONENUMBER= "";
    public static final String REQ_RESULT_AD_START_MISSION = "";
    public static final String REQ_RESULT_REQ_M_ADLIST = "";
    public static final String REQ_RESULT_CHARGE_XP = "";
    public static final String REQ_RESULT_REQ_M_DUPLICATE = "";
    public static final String REQ_RESULT_REQ_M_VALIDOK = "";
    public static final String REQ_RESULT_REQ_MSGLIST = "";
    public static final String REQ_RESULT_ROULETTE_STATE = "";
    public static final String REQ_RESULT_ROULETTE_START = "";
    public static final String REQ_RESULT_ROULETTE_FINISH = "";
    public static final String REQ_RESULT_ANALYSIS_LOG = "";
    public static final String REQ_REQUEST_GET_NAVER_ID = "";
    public static final String REQ_REQUEST_SET_NAVER_ID = "";


    /**
     * Changes the shared static client, so every instance reapplies the same two settings. Turning
     * off URL encoding stops the client from re-encoding the decrypted URLs. The timeout of 30000
     * ms is 30 seconds.
     */
    public ClientSession() {
        client.setURLEncodingEnabled(false);
        client.setTimeout(30000);
    }

    /**
     * Builds the full address by decrypting a base string and appending the path to it. If any
     * exception is thrown, decodeStr stays null, so null is returned and post hands null to the
     * client as the URL.
     */
    public static String getAbsoluteUrl(String requestUrl) {

        String decodeStr = null;

        try {
            // The base is decrypted again on every request rather than kept after the first call.
            String results = Crypto.AES_Decode("",  "");
            decodeStr = results + requestUrl;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decodeStr;
    }

    /**
     * The callback sees onStart first. It then gets either onResult with SUCCESS and a filled
     * response object, or onError with an HTTP status or FAILURE. responseClass must be a
     * BaseResponse subclass with a no-argument constructor.
     */
    public static void post(final String url, RequestParams params, final ResultCallback<?> callback, final Class<?> responseClass) {

        // Resolved once, outside the handler, so onStart logs exactly the address that was posted
        // to.
        final String fullUrl = getAbsoluteUrl(url);
        // The handler answers for this request's code, not the shared one a later request changes.
        final int reqCode = requestCode;

        client.post(fullUrl, params, new JsonHttpResponseHandler() {


            @Override
            public void onRetry(int retryNo) {
                // 요청이 재시도될 때 호출된다.
                DebugLog.d("ClientSession onRetry : m_nReqCode=" + reqCode);
            }

            @Override
            public void onStart() {
                // 비동기 요청이 시작될 때 호출된다.
                DebugLog.d("request URL = " + fullUrl);
                // Forwarded before any result or error is delivered for this request.
                callback.onStart();
            }

            //JsonObject
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The body is logged only when it holds at least one field, but the callback gets
                // the error either way.
                if (errorResponse != null && errorResponse.length() > 0 ) {
                    DebugLog.d("ClientSession onFailure1 : m_nReqCode=" + reqCode + "|failCode=" + statusCode + "|errorResponse=" + errorResponse.toString());
                }

                // The HTTP status, as a string, becomes the error code. The label "onFailure1"
                // lets the caller tell this failure from the string-body failure below.
                callback.onError(String.valueOf(statusCode), "onFailure1");
            }

            //JsonObject
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The object is created by reflection from the canonical name. A nested class
                    // would therefore fail here, because its canonical name uses a dot where
                    // Class.forName expects a dollar sign. A class that does not extend
                    // BaseResponse throws ClassCastException. Both cases land in the catch below.
                    BaseResponse oRespData = (BaseResponse) Class.forName(responseClass.getCanonicalName()).newInstance();
                    // A reply without this field throws JSONException, which also reaches the
                    // catch and becomes onError(FAILURE, ...).
                    String payload = response.getString("");
                    String deString = null;
                    // For these three codes the payload is used as received. Every other code's
                    // payload is AES-decrypted with the app key first. The plain-payload decision
                    // uses the captured reqCode, so it follows the request that was sent.
                    if(reqCode == ClientSession.REQ_CODE_CHECK_VALID_INNO || reqCode == ClientSession.REQ_CODE_REQ_INNO_ADITEM_CHARGE
                            || reqCode == ClientSession.REQ_CODE_ADJOIN_STAT)
                    {
                        deString = payload;
                    }
                    else
                    {
                        deString = Crypto.AES_Decode(payload, App.getKey());
                    }
                    // Undoes the request-side order in reverse: sendData URL-encodes and then
                    // encrypts, so the reply is decrypted and then URL-decoded. For example,
                    // %7B%22a%22%3A1%7D becomes {"a":1}. URLDecoder also turns each '+' into a
                    // space.
                    deString = URLDecoder.decode(deString, "UTF-8");
                    JSONObject rst = new JSONObject(deString);
                    // The response object fills itself from the parsed JSON and is then handed
                    // over with SUCCESS.
                    oRespData.defaultParse(rst);
                    callback.onResult(SUCCESS, oRespData);

                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.e("ClientSession onSuccess1 Exception : m_nReqCode=" + reqCode + ",msg=" + e.getMessage());
                    callback.onError(FAILURE, e.getMessage());
                }
            }

            //문자열
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The label "onFailure2" separates this string-body failure from the JSON-object
                // failure above.
                DebugLog.d("ClientSession onFailure2 : m_nReqCode=" + reqCode + "|failCode=" + statusCode + "|errorResponse=" + throwable.getMessage());
                callback.onError(String.valueOf(statusCode), "onFailure2");
            }

            //문자열
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The string body is parsed as a JSON object and passed to the object overload, so
                // both success paths share the same decryption and parsing. That overload catches
                // its own errors, so this catch mostly sees a body that is not a JSON object.
                try {
                    DebugLog.d("ClientSession onSuccess2 : m_nReqCode=" + reqCode);
                    JSONObject data = new JSONObject(responseString);
                    onSuccess(statusCode,headers,data);
                } catch (Exception e) {
                    DebugLog.d("ClientSession onSuccess2 Exception : m_nReqCode=" + reqCode + ",msg=" + e.getMessage());
                    callback.onError(FAILURE, e.getMessage());
                }
            }

        });
    }

    /**
     * Prepares the encrypted form parameters and then always hands them to sendDataProc, even when
     * encryption failed.
     */
    public static void sendData(int reqCode, ResultCallback<?> callback, Class<?> responseClass,  JSONObject data){
        RequestParams requestParams = new RequestParams();
        requestParams.setContentEncoding("UTF-8");
        requestParams.setForceMultipartEntityContentType(false);

        // A null body is replaced with an empty object so the header can still be added.
        if(data == null) {
            data = new JSONObject();
        }

        try {
            // The header is added only when the key is absent, so a header the caller supplied is
            // kept. If building or adding it throws, the error is logged and the request still
            // goes out.
            if(!data.has("")) {
                data.put("", App.makeJsonHeader());
            }
        }
        catch (Exception e) {
            Logger.d("Exception : " + e.getMessage());
        }

        try{

            // After the header step, the body is empty only when adding the header threw on an
            // empty body. Only in that case does the else branch run and no payload parameter get
            // sent.
            if(data.length() > 0) {
                // The body is serialized, URL-encoded as UTF-8, then AES-encrypted with the app
                // key, and stored as a single form field. For example, {"a":1} becomes
                // %7B%22a%22%3A1%7D before encryption. The debug log shows the unencrypted JSON.
                requestParams.put("", Crypto.AES_Encode(URLEncoder.encode(data.toString(),"UTF-8"), App.getKey()));
                DebugLog.d("request nReqCode : " + reqCode);
                DebugLog.d("request JsonData : " + data.toString());
            } else {
                DebugLog.d("nReqCode:"+reqCode + " | send Data : none");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        sendDataProc(reqCode, callback, responseClass, requestParams);
    }

    /**
     * Posts the stored user index to a fixed absolute URL. This bypasses getAbsoluteUrl, the
     * encryption and the request-code field, and the caller's handler receives the raw reply. If
     * no index is stored, 0 is sent.
     */
    public static void requestRemoveActivities(Context context, JsonHttpResponseHandler responseHandler) {

        RequestParams requestParams = new RequestParams();

        int useridx = SharedPrefsStore.getInt(context, "", 0);
        requestParams.put("useridx", useridx);

        client.post("https://api.example/users/remove/activities", requestParams, responseHandler);
    }

    /**
     * Turns a request code into a decrypted path and posts it. Codes without a case do nothing,
     * and their callback is never invoked, not even onStart.
     */
    public static void sendDataProc(int reqCode, ResultCallback<?> callback, Class<?> responseClass, RequestParams requestParams){
        // This must happen before post, because post copies the field when it builds the handler.
        // That copy is what decides whether the reply payload is decrypted.
        requestCode = reqCode;
        String reqUrl = "";

        // Each case assigns that code's encrypted path. Codes that share a case body are sent to
        // the same path.
        switch(reqCode)
        {
            case REQ_CODE_GET_INITDATA:
                reqUrl = "";
                break;
            case REQ_CODE_GET_POLICY:
                reqUrl = "";
                break;
            case REQ_CODE_GET_MYPAGE_INITDATA:
                reqUrl = "";
                break;
            case REQ_CODE_MEMBER_JOIN:
                reqUrl = "";
                break;
            case REQ_CODE_LOGIN:
                reqUrl = "";
                break;
            case REQ_CODE_GET_EVENT_GONGJI:
                reqUrl = "";
                break;
            case REQ_CODE_GET_RECOMM_INFO:
                reqUrl = "";
                break;
            case REQ_CODE_FIND_PW:
                reqUrl = "";
                break;
            case REQ_CODE_FIND_ID:
                reqUrl = "";
                break;
            case REQ_CODE_CHANGE_NICK:
                reqUrl = "";
                break;
            case REQ_CODE_TRANS_POINT2CASH:
                reqUrl = "";
                break;
            case REQ_CODE_HISTORY_POINT2CASH:
                reqUrl = "";
                break;
            case REQ_CODE_HISTORY_RECOMMEND:
                reqUrl = "";
                break;
            case REQ_CODE_HISTORY_CHARGE:
                reqUrl = "";
                break;
            case REQ_CODE_HISTORY_USE:
                reqUrl = "";
                break;
            case REQ_CODE_HISTORY_ADLIST:
                reqUrl = "";
                break;
            case REQ_CODE_CHANGE_APP_PW:
                reqUrl = "";
                break;
            case REQ_CODE_MYINFO_MODIFY:
                reqUrl = "";
                break;
            case REQ_CODE_GET_GONGJI:
                reqUrl = "";
                break;
            case REQ_CODE_REQUEST_ASK:
                reqUrl = "";
                break;
            case REQ_CODE_GET_FAQ:
                reqUrl = "";
                break;
            case REQ_CODE_MEMBER_OUT:
                reqUrl = "";
                break;
            case REQ_CODE_UPLOAD_AUTO:
            // These three codes share one path. Only the captured code tells their replies apart
            // in the handler.
            case REQ_CODE_NAVER_CHARGE:
            case REQ_CODE_KAKAO_CHARGE:
                reqUrl = "";
                break;
            case REQ_CODE_AUTO_LIST:
                reqUrl = "";
                break;
            case REQ_CODE_GET_GPA_ADLIST:
                reqUrl = "";
                break;
            case REQ_CODE_GET_GIFTN_BRAND_LIST:
                reqUrl = "";
                break;
            case REQ_CODE_GET_GIFTN_BRAND_GOODS_LIST:
                reqUrl = "";
                break;
            case REQ_CODE_GET_GIFTN_BRAND_GOODS_DETAIL_INFO:
                reqUrl = "";
                break;
            case REQ_CODE_GET_GIFTN_GOODS_PURCHASE:
                reqUrl = "";
                break;
            case REQ_CODE_CHECK_VALID_GPA:
                reqUrl = "";
                break;
            case REQ_CODE_GET_INVITE_INFO:
                reqUrl = "";
                break;
            case REQ_CODE_SAVE_REGISTRATION_ID:
                reqUrl = "";
                break;
            case REQ_CODE_AUTO_LIST_COUNT:
                reqUrl = "";
                break;
            case REQ_CODE_GET_EM_GONGJI:
                reqUrl = "";
                break;
            case REQ_CODE_GET_ADLIST_INNO:
                reqUrl = "";
                break;
            case REQ_CODE_CHECK_VALID_INNO:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_INNO_ADITEM_CHARGE:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_INSTALLED_AD_LST:
                reqUrl = "";
                break;
            case REQ_CODE_GET_ADLST_FLEX:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_RESULT_FLEX:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_CHECK_TRAFFIC:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_LOG_TRAFFIC:
                reqUrl = "";
                break;
            case REQ_CODE_CASHOUT_CASH:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_VIDEO_CASH:
                reqUrl = "";
                break;
            case REQ_CODE_SEND_AUTOSET:
                reqUrl = "";
                break;
            case REQ_CODE_SEND_TRACKING:
                reqUrl = "";
                break;
            case REQ_CODE_ADJOIN_STAT:
                reqUrl = "";
                break;
            case REQ_CODE_NAS_CHARGE:
                reqUrl = "";
                break;
            case REQ_CODE_ADLIST_ALL:
                reqUrl = "";
                break;
            case REQ_CODE_RESULT_ISCREEN:
                reqUrl = "";
                break;
            case REQ_CODE_REQUEST_COWORK:
                reqUrl = "";
                break;
            case REQ_CODE_BAGCHI_POINT:
                reqUrl = "";
                break;
            case REQ_CODE_SM_POINT:
                reqUrl = "";
                break;
            case REQ_CODE_SM_POINT_CHARGE:
                reqUrl = "";
                break;
            case REQ_CODE_CHARGE_XP:
                reqUrl = "";
                break;
            case REQ_CODE_ROULETTE_STATE:
                reqUrl = "";
                break;
            case REQ_CODE_ROULETTE_START:
                reqUrl = "";
                break;
            case REQ_CODE_ROULETTE_FINISH:
                reqUrl = "";
                break;
            case REQ_CODE_AD_JOIN_START:
                reqUrl = "";
                break;
            case REQ_CODE_AD_JOIN_END:
                reqUrl = "";
                break;
            case REQ_CODE_ADLIST_MISSION:
                reqUrl = "";
                break;
            case REQ_CODE_AD_VALID_MISSION:
                reqUrl = "";
                break;
            case REQ_CODE_AD_END_MISSION:
                reqUrl = "";
                break;
            case REQ_CODE_CHANGE_PHONENUMBER:
                reqUrl = "";
                break;
            case REQ_CODE_AD_START_MISSION:
                reqUrl = "";
                break;
            case REQ_CODE_ANALYSIS_LOG:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_M_ADLIST:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_M_DUPLICATE:
                reqUrl = "";
                break;
            case REQ_CODE_REQ_M_VALIDOK:
                reqUrl = "";
                break;
            case REQ_CODE_GET_MSGLIST:
                reqUrl = "";
                break;
            case REQ_CODE_SET_NAVER_ID:
            case REQ_CODE_SET_KAKAO_ID:
                reqUrl = "";
                break;
            // These two codes make no assignment, so reqUrl keeps the value it was given before
            // the switch.
            case REQ_CODE_GET_NAVER_ID:
            case REQ_CODE_GET_KAKAO_ID:
                break;
            // An unrecognized code yields null, which the check below treats as "send nothing".
            default:
                reqUrl = null;
                break;
        }

        // A null or empty path skips sending silently. The caller gets no error callback in this
        // case.
        if(reqUrl != null && !reqUrl.isEmpty()) {
            try {
                // The path is decrypted here, and post then decrypts and prepends the base, so
                // each request performs two decryptions before it is sent.
                String url = Crypto.AES_Decode(reqUrl, "");
                post(url, requestParams, callback, responseClass);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (UnsupportedOperationException e){
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }//try  ~ catch
        }//if
    }//sendDataProc()
}
