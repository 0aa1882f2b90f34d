// Stand-in for MezzoMedia's SDK request listener (com.mmc.common.network.request.ConnectionListener).
package com.mmc.common.network.request;

import android.content.Context;
import android.os.Message;

public interface ConnectionListener {
    void onConnection(Context context, RequestNTCommon.CONNECTION connection, RequestNTCommon request, Message message);

    void onInternetNotSupport(Context context, RequestNTCommon request, Message message);
}
