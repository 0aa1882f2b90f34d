/*
 * Key/value pair that AdUrlBuilder collects and joins into query strings.
 */
package ad.manager;

/**
 * URL 파라미터 정보 구성
 * 
 *
 */
public class UrlParam {

	private String key = "";
	private String value = "";

	public UrlParam(String k, String v) {
		this.key = k;
		this.value = v;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
