/*
 * Builds the Retrofit ApiService for an SDK and tags each outgoing request with headers that
 * identify the host app and device. The constructor creates the service first, then fills the
 * identity fields, which the OkHttp interceptor reads each time a request is sent. The debug flag
 * picks the development or live base URL.
 */
package com.ralnezo.sdk.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.LiveDataCallAdapterFactory;
import com.ralnezo.sdk.service.ApiService;
import com.ralnezo.sdk.util.Utils;

import device.EmulatorDetector;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

  public final String packageName;
  public final String appCode;
  public final String androidId;
  public final String widevineId;
  /**
   * Holds "true" or "false", because header values must be strings.
   */
  public final String emulator;

  public ApiService service;

  @SuppressLint("HardwareIds")
  public ApiClient(final Context context, boolean debug) {
    // Runs before the final fields below are set, which works because addGadHeaders reads them
    // only when a request runs, not when the client is built.
    createService(context, debug);
    this.emulator = Boolean.toString(EmulatorDetector.isEmulator(context));
    this.packageName = context.getPackageName();
    // String concatenation turns the numeric version code into a header value.
    this.appCode = "" + Utils.getVersionCode(context);
    this.androidId =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    this.widevineId = Utils.getDrmDeviceId();
  }

  // Attaches the device and app identification headers to every request.
  private Response addGadHeaders(Interceptor.Chain chain) throws IOException {
    // addHeader appends rather than replaces, so a request that already has one of these names
    // would carry it twice.
    Request request =
        chain
            .request()
            .newBuilder()
            .addHeader("gad-package", packageName)
            .addHeader("gad-code", appCode)
            .addHeader("gad-version", "0.6.3")
            .addHeader("gad-emulator", emulator)
            .addHeader("gad-aid", androidId)
            .addHeader("gad-widevine", widevineId)
            .build();

    return chain.proceed(request);
  }

  public final OkHttpClient createHttpClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.addInterceptor(this::addGadHeaders);
    // Only the read and write timeouts are set; the connect timeout keeps OkHttp's default.
    builder.readTimeout(10, TimeUnit.SECONDS);
    builder.writeTimeout(10, TimeUnit.SECONDS);
    return builder.build();
  }

  public final void createService(final Context context, final boolean debug) {
    Retrofit.Builder builder;
    if (debug) {
      builder =
          new Retrofit.Builder()
              .baseUrl(context.getString(R.string.gad_url_dev))
              .addCallAdapterFactory(new LiveDataCallAdapterFactory());
    } else {
      builder =
          new Retrofit.Builder()
              .baseUrl(context.getString(R.string.gad_url_live))
              .addCallAdapterFactory(new LiveDataCallAdapterFactory());
    }
    // Each call replaces service with a new instance built on a new OkHttpClient.
    service =
        builder
            .addConverterFactory(GsonConverterFactory.create())
            .client(createHttpClient())
            .build()
            .create(ApiService.class);
  }
}
