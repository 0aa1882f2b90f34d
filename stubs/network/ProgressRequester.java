// Stand-in for MezzoMedia's SDK request runner (network.ProgressRequester): sends the request's GET
// off the main thread and answers its listener on the given handler.
package network;

import android.content.Context;
import android.os.Handler;

import com.mmc.common.network.request.ConnectionListener;
import com.mmc.common.network.request.RequestNTCommon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.AdLayoutUtils;
import util.AdLog;
import web.WebLoadingSettings;

public class ProgressRequester {
    public interface ProgressListener {
        void show();

        void hide();
    }

    private final Context context;
    private final Handler handler;
    private ProgressListener progressListener;

    public ProgressRequester(Context context, Handler handler, boolean showProgress, boolean cancelable) {
        this.context = context;
        this.handler = handler;
    }

    public void setProgressbarListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void request(final RequestNTCommon request) {
        final ConnectionListener listener = request.getConnectionListener();
        if (!AdLayoutUtils.isOnline(context)) {
            listener.onInternetNotSupport(context, request, request.getMessage());
            return;
        }
        if (progressListener != null) progressListener.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestNTCommon.CONNECTION connection = RequestNTCommon.CONNECTION.NETWORK_ERROR;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    conn.setConnectTimeout(WebLoadingSettings.webloading_timeout);
                    conn.setReadTimeout(WebLoadingSettings.webloading_timeout);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        in.close();
                        request.parse(out.toString("UTF-8"));
                        connection = RequestNTCommon.CONNECTION.NETWORK_SUCCESS;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    AdLog.e("ProgressRequester : " + e);
                }
                final RequestNTCommon.CONNECTION result = connection;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) progressListener.hide();
                        listener.onConnection(context, result, request, request.getMessage());
                    }
                });
            }
        }).start();
    }
}
