package app.network3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.RealInterceptorChain;

/** Opens a connection to the target server and proceeds to the next interceptor. */
public final class ConnectInterceptor implements Interceptor {
	public final OkHttpClient client;

	public ConnectInterceptor(OkHttpClient client) {
		this.client = client;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// The cast requires the chain to be a RealInterceptorChain.
		RealInterceptorChain realChain = (RealInterceptorChain) chain;
		Request request = realChain.request();
		StreamAllocation streamAllocation = realChain.streamAllocation();

		// Extensive health checks are requested for every non-GET request.
		boolean doExtensiveHealthChecks = !request.method().equals("GET");

		// Java evaluates arguments left to right, so connection() returns the connection that
		// newStream just chose.
		return realChain.proceed(request, streamAllocation,
			streamAllocation.newStream(client, chain, doExtensiveHealthChecks),
			streamAllocation.connection());
	}
}
