/*
 * Holds one shared HTTP setup, a base URL and an optional OkHttp client, and builds
 * AdSyncApiService instances from it through Retrofit with Gson. Callers set the server URL and
 * either a ready client or a header map first, then call getApiService. Each service takes the
 * values current at that call, so later changes reach only services built afterwards. With no URL
 * set, CSyncApi.API_HOST is used; with no client, Retrofit creates its own default client.
 */
package com.brabelor.http;

import com.brabelor.http.api.AdSyncApiService;
import com.brabelor.lib.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static HttpManager sHttpManager;

    private String mBaseUrl;
    private OkHttpClient mClient;

    private HttpManager() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpManager getInstance() {
        if(sHttpManager == null) {
            sHttpManager = new HttpManager();
        }
        return sHttpManager;
    }

    /**
     * Builds a new Retrofit instance on every call, so callers can keep the returned service
     * instead of asking for a new one per request.
     */
    public AdSyncApiService getApiService() {
        if(mBaseUrl == null) {
        	mBaseUrl = CSyncApi.API_HOST;
        }
        Retrofit retrofit;
        // Without a client, no custom headers or logging are applied; those exist only once
        // setHeader or setClient has run.
        if(mClient == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(mClient)
                    .build();
        }
        return retrofit.create(AdSyncApiService.class);
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServerUrl() {
    	return mBaseUrl;
    }

    public void setClient(OkHttpClient client) {
        mClient = client;
    }

    /**
     * Only the first effective call builds a client: once mClient exists, from here or from
     * setClient, the method returns at once and ignores the new map. Calling setClient(null) makes
     * it effective again.
     */
    public void setHeader(final Map<String, String> headers) {
        if(mClient != null) return;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        
        // In debug builds a BODY-level logging interceptor is added after the header interceptor,
        // so it logs requests with the rewritten headers.
        if (LogUtil.isDebug()) {
        mClient = builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request original = chain.request();
                // Headers.of is evaluated on each request from the captured map, so later changes
                // to the caller's map show in later requests. It replaces the request's headers
                // rather than adding to them, and keeps the method and body.
                Request request = original.newBuilder()
                        .headers(Headers.of(headers))
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        })
        .addInterceptor(loggingInterceptor)
        .build();
        } else {
        mClient = builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .headers(Headers.of(headers))
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        })
        .build();
        }
    }

    /**
     * true picks API_HOST_DEV; false picks API_HOST, the same value getApiService falls back to
     * when no URL is set.
     */
    public void setServerUrl(boolean isDev) {
        if(isDev) {
            mBaseUrl = CSyncApi.API_HOST_DEV;
        } else {
        	mBaseUrl = CSyncApi.API_HOST;
        }
    }

    /**
     * Passing null restores the default, because getApiService substitutes API_HOST for a null
     * URL. Retrofit rejects a base URL without a trailing slash only when getApiService builds it.
     */
    public void setServerUrl(String serverUrl) {
    	mBaseUrl = serverUrl;
    }
}
