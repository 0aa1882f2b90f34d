/*
 * Builds the query strings for the ad request and the init-info request and passes them through
 * AesCipher. buildAdUrl and buildInitUrl each replace the shared params list, fill it with
 * UrlParam pairs taken from AdData and DeviceInfo, and join them with makeUrl. banner and config
 * wrap that result with makeAES. config also prepends the host, chosen by request mode, and the
 * init path. After a build, params holds only the pairs of that most recent build.
 */
package ad.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mmc.man.data.AdData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import util.AdLayoutUtils;
import util.AdLog;
import util.AesCipher;
import util.SdkConstants;

/**
 * Builder 패턴으로 Request URL을 만들어주는 클래스
 * 
 *
 */
public class AdUrlBuilder {
	private Context context = null;
	/**
	 * Replaced at the start of every build. Two builds running at once on one builder would share
	 * and overwrite this list.
	 */
	private ArrayList<UrlParam> params = new ArrayList<UrlParam>();
	private AdData ad = null;

	public AdUrlBuilder(Context context, AdData ad) {
		this.context = context;
		this.ad = ad;
	}

	/**
	 * 광고 요청 파라미터
	 */
	@SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.N)
	private String buildAdUrl(String d_adid, String adType) {
		// Without this reset, a second call on the same builder would append to the previous
		// request's pairs.
		params = new ArrayList<UrlParam>();

		DeviceInfo deviceInfo = new DeviceInfo(context, ad);

		params.add(new UrlParam("a_publisher", String.valueOf(ad.getPublisher())));
		params.add(new UrlParam("a_media", String.valueOf(ad.getMedia())));
		params.add(new UrlParam("a_section", String.valueOf(ad.getSection())));
		
		// d_adid is left out entirely, not sent empty, when checkNullString flags it.
		if (!AdLayoutUtils.checkNullString(d_adid)) {
			params.add(new UrlParam("d_adid", d_adid)); // 디바이스id
		}

		// Values set on AdData are encoded here. The DeviceInfo fallbacks are added without
		// getEncode.
		if (AdLayoutUtils.checkNullString(ad.getAppName())) {
			params.add(new UrlParam("d_app_name", deviceInfo.getAppName())); // 앱 명
		} else {
			params.add(new UrlParam("d_app_name", AdLayoutUtils.getEncode(ad.getAppName())));
		}
		if (AdLayoutUtils.checkNullString(ad.getAppId())) {
			params.add(new UrlParam("d_app_id", deviceInfo.getAppId())); // 패키지명
		} else {
			params.add(new UrlParam("d_app_id", AdLayoutUtils.getEncode(ad.getAppId())));
		}
		
		params.add(new UrlParam("d_app_ver", deviceInfo.getVersionName())); // 앱 버전
		params.add(new UrlParam("i_banner_w", String.valueOf(ad.getAdAreaWidth()))); // 배너 요청 너비
		params.add(new UrlParam("i_banner_h", String.valueOf(ad.getAdAreaHeight()))); // 배너 요청 높이
		params.add(new UrlParam("i_inter_multi", "N")); // 중복처리

		params.add(new UrlParam("d_os_index", "3")); // OS 구분값

		// 통합형 추가요청
		if (!AdLayoutUtils.checkNullString(ad.getKeyword())) {
			params.add(new UrlParam("keyword", AdLayoutUtils.getEncode(ad.getKeyword())));
		}
		if (!AdLayoutUtils.checkNullString(ad.getUserAge())) {
			params.add(new UrlParam("u_age", AdLayoutUtils.getEncode(ad.getUserAge())));
		}
		if (!AdLayoutUtils.checkNullString(ad.getUserEmail())) {
			params.add(new UrlParam("m2_ml_email", AdLayoutUtils.getEncode(ad.getUserEmail())));
		}
		if (!AdLayoutUtils.checkNullString(ad.getAccount())) {
			params.add(new UrlParam("u_ml_id", AdLayoutUtils.getEncode(ad.getAccount())));
		}
		if (!AdLayoutUtils.checkNullString(ad.getUserGender())) {
			params.add(new UrlParam("u_gender", AdLayoutUtils.getEncode(ad.getUserGender())));
		}
		// u_age_level is always sent, whatever AdData holds, unlike the optional fields above.
		params.add(new UrlParam("u_age_level", String.valueOf(ad.getUserAgeLevel())));
		// A fresh UUID is generated per build, so every request carries a distinct id.
		params.add(new UrlParam("i_request_id", AdLayoutUtils.getUUIDKey())); // 광고요청별아이디

		// 비디오 추가요청
		boolean isVideoAd = false;
		// Only API mode "4" counts as video. It also switches the response format to xml when
		// adType is "ssp".
		if ("4".equals(ad.getApiMode())) {
			isVideoAd = true;
		}
		// 영상 광고 크기 정하기
		if (isVideoAd) {
			if (!"ssp".equals(adType)) {
				// Non-ssp video is sized landscape, with width the larger device side and height
				// the smaller. For example, a 1080x2340 device gives i_video_w 2340 and i_video_h
				// 1080.
				if (deviceInfo.getDeviceSize()[0] > deviceInfo.getDeviceSize()[1]) {
					params.add(new UrlParam("i_video_w", String.valueOf(deviceInfo.getDeviceSize()[0]))); // width
				} else {
					params.add(new UrlParam("i_video_w", String.valueOf(deviceInfo.getDeviceSize()[1]))); // width
				}
				
				params.add(new UrlParam("i_video_h", String.valueOf(Math.min(deviceInfo.getDeviceSize()[0], deviceInfo.getDeviceSize()[1])))); // height

				if (ad.getvCode() != null && !"".equals(ad.getvCode())) {
					params.add(new UrlParam("m_vcode", ad.getvCode()));
				}
				if (ad.getvCategory() != null && !"".equals(ad.getvCategory())) {
					params.add(new UrlParam("i_video_category", ad.getvCategory()));
				}
			} else {
				// ssp video takes the ad area size as is.
				params.add(new UrlParam("i_video_w", String.valueOf(ad.getAdAreaWidth()))); // width
				params.add(new UrlParam("i_video_h", String.valueOf(ad.getAdAreaHeight()))); // height
			}
		} else if ("2".equals(ad.getApiMode())) {
			// In modes "2" and "3", a width under 640 is sent as is, while 640 or more is sent as
			// 1024. For example, 600 stays 600 and 720 becomes 1024, and the height is always the
			// ad area height.
			if (ad.getAdAreaWidth() < 640) {
				params.add(new UrlParam("i_video_w", String.valueOf(ad.getAdAreaWidth())));
				params.add(new UrlParam("i_video_h", String.valueOf(ad.getAdAreaHeight())));
			} else {
				params.add(new UrlParam("i_video_w", "1024"));
				params.add(new UrlParam("i_video_h", String.valueOf(ad.getAdAreaHeight())));
			}
		} else if ("3".equals(ad.getApiMode())) {

			if (ad.getAdAreaWidth() < 640) {
				params.add(new UrlParam("i_video_w", String.valueOf(ad.getAdAreaWidth())));
				params.add(new UrlParam("i_video_h", String.valueOf(ad.getAdAreaHeight())));
			} else {
				params.add(new UrlParam("i_video_w", "1024"));
				params.add(new UrlParam("i_video_h", String.valueOf(ad.getAdAreaHeight())));
			}
		}
		/**
		 * 디바이스 정보
		 */
		String screen = deviceInfo.getScreen();
		params.add(new UrlParam("d_screen", screen)); // 스크린 해상도
		// Maker, model and carrier are free text from the device, so they are encoded, while OS,
		// size and language fields are not.
		params.add(new UrlParam("d_maker", AdLayoutUtils.getEncode(deviceInfo.getDeviceMaker()))); // 기기제조사
		params.add(new UrlParam("d_model", AdLayoutUtils.getEncode(deviceInfo.getDeviceModel()))); // 기기모델명
		params.add(new UrlParam("d_carrier", AdLayoutUtils.getEncode(deviceInfo.getCarrier()))); // 통신사명
		params.add(new UrlParam("d_os", deviceInfo.getOS())); // 디바이스 os
		params.add(new UrlParam("d_osv", deviceInfo.getOSVersion())); // 디바이스
																		// os버전
		params.add(new UrlParam("d_w", String.valueOf(deviceInfo.getDeviceSize()[0]))); // 디바이스
																						// 너비
		params.add(new UrlParam("d_h", String.valueOf(deviceInfo.getDeviceSize()[1]))); // 디바이스
																						// 높이
		params.add(new UrlParam("d_densty", String.valueOf(deviceInfo.getDensityDpi())));
		params.add(new UrlParam("d_orientation", deviceInfo.getOrientations())); // 화면 방향
		params.add(new UrlParam("d_language", deviceInfo.getLanguage())); // 단말기
																			// 언어

		// 네트워크 정보
		try {
			// The network and telephony pairs are sent only when isReadPhone is "1". An exception
			// stops adding the rest of the four, but pairs already added stay in the list.
			if ("1".equals(ad.isReadPhone())) {
				params.add(new UrlParam("d_network_index", deviceInfo.getNetworkInfo()[0]));
				params.add(new UrlParam("d_network", deviceInfo.getNetworkInfo()[1]));
				params.add(new UrlParam("d_mcc", deviceInfo.getTeleInfo(0)));
				params.add(new UrlParam("d_mnc", deviceInfo.getTeleInfo(1)));
			}
		} catch (Exception e) {
			AdLog.e("apimanager.makeOriginAd : " + Log.getStackTraceString(e));
		}

		params.add(new UrlParam("d_sdk_v", deviceInfo.getSDKVersion())); // SDK
																			// 버전
		params.add(new UrlParam("d_sdk_date", "20210419")); // SDK
															// 날짜
		params.add(new UrlParam("d_sdk_minsdk", "23")); // 최소
														// SDK
		params.add(new UrlParam("d_sdk_targetsdk", "30")); // 타깃
															// SDK
		params.add(new UrlParam("u_gps_flag", deviceInfo.getGpsFlag())); // GPS 플래그
		// Each coordinate is checked separately, so latitude can be sent without longitude.
		if ("1".equals(ad.isLocation())) {
			if (!AdLayoutUtils.checkNullString(deviceInfo.getGeoLat())) {
				params.add(new UrlParam("d_geo_lat", deviceInfo.getGeoLat())); // 디바이스위치
																				// (위도)
			}
			if (!AdLayoutUtils.checkNullString(deviceInfo.getGeoLon())) {
				params.add(new UrlParam("d_geo_lon", deviceInfo.getGeoLon())); // 디바이스위치
																				// (경도)
			}
		}
		params.add(new UrlParam("d_used_type", deviceInfo.getUsedType())); // 기기
																			// 사용
																			// 유형

		params.add(new UrlParam("i_rich_flag", "0")); // 리치미디어 광고 사용 플래그
		// Only ssp video asks for xml. Every other request, including non-ssp video, asks for
		// json.
		if (isVideoAd && "ssp".equals(adType)) {
			params.add(new UrlParam("i_response_format", "xml")); // xml or json
		} else {
			params.add(new UrlParam("i_response_format", "json")); // xml or json
		}
		params.add(new UrlParam("i_native_asset", ad.isNativeAssetModule())); // native & nativeAsset

		
		// The store URL is encoded as EUC-KR. If encoding throws, including on a null URL, the key
		// is still sent with an empty value.
		if (!"".equals(ad.getStoreUrl())) {
			String storeUrl = "";
			try {
				storeUrl = URLEncoder.encode(ad.getStoreUrl(), "EUC-KR");
			} catch (Exception e1) {
				AdLog.e("makeOriginAd2 : " + Log.getStackTraceString(e1));
			}
			params.add(new UrlParam("i_app_storeurl", storeUrl));
		}
		if (!AdLayoutUtils.checkNullString(ad.getExternal())) {
			// makeUrl writes this value as is without its key, so it must already contain its own
			// key=value text.
			params.add(new UrlParam("external", ad.getExternal()));
		}

		return makeUrl(params);
	}

	/**
	 * 광고 정보 초기화 위한 파라미터 설정
	 */
	private String buildInitUrl(String d_adid) {
		// The init request carries at most three pairs: the optional d_adid, the OS index and the
		// response format.
		params = new ArrayList<UrlParam>();
		if (!AdLayoutUtils.checkNullString(d_adid)) {
			params.add(new UrlParam("d_adid", d_adid)); // 디바이스id
		}
		params.add(new UrlParam("d_os_index", "3")); // OS index
		params.add(new UrlParam("i_response_format", "json")); // response format
		return makeUrl(params);
	}
	/**
	 * 배너 광고 요청 파라미터를 만들어 AES 처리 후 반환
	 */
	public String banner(String d_adid, String adType, boolean goEncrypt) throws UnsupportedEncodingException {
		// The builder's params are rebuilt before encoding, so repeated calls produce fresh
		// request ids.
		String url = this.buildAdUrl(d_adid, adType);
		url = makeAES(url, goEncrypt);
		return url;
	}

	/**
	 * 광고 정보 초기화 요청 URL 생성
	 */
	public String config(String d_adid, boolean goEncrypt) throws UnsupportedEncodingException {
		String initInfoUrl = this.buildInitUrl(d_adid);
		StringBuilder builder = new StringBuilder();
		// Dev mode swaps only the host. The path and the e_version suffix stay the same.
		if ("dev".equals(ad.getRequestmode())) {
			builder.append("http://203.0.113.10");
		} else {
			builder.append(SdkConstants.DOMAIN);
		}
		builder.append("/init_info.example");
		// The result has the form host/init_info.example/?m_i=<encoded params>&e_version=2, and
		// the encoded text is appended without further URL encoding.
		builder.append("/?m_i=" + makeAES(initInfoUrl, goEncrypt) + "&e_version=2");
		return builder.toString();
	}

	/**
	 * AES 처리한 파라미터 문자열 반환
	 */
	public String makeAES(String rtnUrl, boolean goEncrypt) throws UnsupportedEncodingException {
		String aesUrl = "";
		// This logs the plain query with a host and path for inspection. The returned value
		// contains only the encoded parameters.
		if ("dev".equals(ad.getRequestmode())) {
			AdLog.d("## 암호화 적용 전(full url) : http://203.0.113.10/get_ad.example/?" + rtnUrl + "&e_version=2\n\n");
		} else {
			AdLog.d("## 암호화 적용 전(full url) :" + SdkConstants.DOMAIN + "/get_ad.example/?" + rtnUrl + "&e_version=2\n\n");
		}

		// goEncrypt is passed straight to AesCipher, which decides how it affects the output.
		aesUrl = AesCipher.AES_Encode(rtnUrl, goEncrypt);
		AdLog.d(">>>암호화 :" + aesUrl + "\n\n");
		// The decoded text is used only for logging. The method returns the encoded string.
		String decoded = AesCipher.AES_Decode(aesUrl, goEncrypt);
		AdLog.d(">>>복호화 :" + decoded + "\n\n");

		return aesUrl;
	}

	/**
	 * uri params(UrlParam 목록) 입력에 따른 URL생성
	 */
	public String makeUrl(ArrayList<UrlParam> params) {
		// Keys and values are joined as given, without URL encoding; free-text values are encoded
		// where they are added.
		int cnt = params.size();
		StringBuilder urlBuilder = new StringBuilder();

		for (int i = 0; i < cnt; i++) {
			UrlParam param = params.get(i);
			// Each pair except the first gets a leading "&". For example, [a=1, b=2] gives
			// "a=1&b=2", and an empty list gives "".
			if (i > 0) {
				urlBuilder.append("&");
			}
			// external 값은 키 없이 그대로 붙인다
			if ("external".equals(param.getKey())) {
				// For example, an external value "x=5" after a=1 gives "a=1&x=5".
				urlBuilder.append(param.getValue());
			}else{
				urlBuilder.append(param.getKey() + "=" + param.getValue());
			}
		}
		return urlBuilder.toString();
	}
}
