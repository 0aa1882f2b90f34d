// Stand-in for MezzoMedia's SDK request base (com.mmc.common.network.request.RequestNTCommon): one
// GET request, run by network.ProgressRequester, that turns the reply into its result.
package com.mmc.common.network.request;

import android.os.Message;

public abstract class RequestNTCommon {
    public enum CONNECTION { NETWORK_SUCCESS, NETWORK_ERROR }

    protected final String url;
    protected final Message message;
    private ConnectionListener listener;
    protected Object result;

    protected RequestNTCommon(String url, Message message) {
        this.url = url;
        this.message = message;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public Object getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public Message getMessage() {
        return message;
    }

    public ConnectionListener getConnectionListener() {
        return listener;
    }

    /** Turns the reply body into the result; throws if the reply can't be read. */
    public abstract void parse(String body) throws Exception;
}
