// Stand-in for the AdSync SDK's Retrofit API (com.brabelor.http.api.AdSyncApiService): nothing in
// the app calls one of its requests, so it declares none.
package com.brabelor.http.api;

public interface AdSyncApiService {
}
