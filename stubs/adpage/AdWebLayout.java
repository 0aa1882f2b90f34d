// Stand-in for MezzoMedia's AdMan SDK ad view (adpage.AdWebLayout). The ad network behind it is an
// ad service that is not rebuilt here: every request is answered as a failed load.
package adpage;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.mmc.man.data.AdData;

import adcommon.AdEventListener;

public class AdWebLayout extends FrameLayout {
    private AdData data;
    private AdEventListener listener;

    public AdWebLayout(Context context) {
        super(context);
    }

    public void isUsedBackgroundCheck(String used) {
    }

    public void setData(AdData data, AdEventListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /**
     * Answers on the given handler's thread, as the SDK does.
     */
    public void request(Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailCode(AdWebLayout.this, data != null ? data.getId() : "", "noad", "-1", "");
                }
            }
        });
    }

    public void reqeustViewability() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroy("onDestroy()", true);
    }

    /**
     * After destroy no callback reaches the listener.
     */
    public void destroy(String type, boolean dismiss) {
        listener = null;
    }
}
