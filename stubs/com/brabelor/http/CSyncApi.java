// Stand-in for the AdSync SDK's server constants (com.brabelor.http.CSyncApi). The AdSync server is
// an ad service that is not rebuilt here: both hosts point at this machine.
package com.brabelor.http;

public class CSyncApi {
    public static final String API_HOST = "http://127.0.0.1/";
    public static final String API_HOST_DEV = "http://127.0.0.1/";
}
