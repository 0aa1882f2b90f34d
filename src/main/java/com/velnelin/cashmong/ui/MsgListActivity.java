/*
 * Shows a list of messages fetched from the server for the signed-in user. onCreate sets up the
 * views and an empty MsgAdapter on the list, then calls loadMessages. loadMessages shows the
 * spinner and sends a request with request code REQ_CODE_GET_MSGLIST. The result callback hides
 * the spinner, then either refills the adapter or shows the server's message in a toast. The
 * progress bar, context and adapter must be assigned before loadMessages runs, because both it and
 * its callback use them.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.model.MsgAdapter;

import app.api.result.QnaListResponse;

import app.util.Logger;

import app.network.ClientSession;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgListActivity extends BaseActivity {
    private ProgressBar progressBar = null;
    /**
     * Held so the anonymous callback can build toasts without naming the outer activity.
     */
    private Context context = null;
    private ListView listView = null;
    /**
     * Created once in onCreate; every load empties it and refills it.
     */
    private MsgAdapter msgAdapter = null;
    /**
     * Sends the message-list request and returns without a result; the list changes only when the
     * callback below runs.
     */
    private void loadMessages() {
        progressBar.setVisibility(View.VISIBLE);

        // The request is an envelope of the form {"h": header, "d": {"idx": my index}}, the same
        // shape the other screens use.
        JSONObject requestObject = new JSONObject();
        JSONObject header = null, data = null;

        try {
            data = new JSONObject();
            header = App.makeJsonHeader();
            data.put("idx", App.getMyIdx());

            requestObject.put("h", header);
            requestObject.put("d", data);
        } catch (JSONException e) {
            // A JSON failure is only logged, so the envelope may be partly filled when it is sent
            // below.
            Logger.d("JSONException : " + e.getMessage());
        }

        // The response class argument tells ClientSession which type to build, and onResult casts
        // its data back to that type.
        ClientSession.sendData(ClientSession.REQ_CODE_GET_MSGLIST, new ResultCallback<QnaListResponse>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String code, Object data) {
                QnaListResponse outData = (QnaListResponse) data;
                progressBar.setVisibility(View.GONE);

                // A result code of 0 means success; any other value carries a message for the user
                // in _rsltMsg.
                if (outData._rsltcode == 0) {
                    // Cleared first so that a reload replaces the old rows instead of adding to
                    // them; an empty _dataList leaves an empty list.
                    msgAdapter.clear();
                    for (int i = 0; i < outData._dataList.size(); i++) {
                        msgAdapter.addItem(outData._dataList.get(i));
                    }
                    // The adapter is filled item by item, so the list is told about the change
                    // only once, after the loop.
                    msgAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, outData._rsltMsg, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Network or transport failure: the old rows stay on screen and a fixed error
                // string is shown.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, R.string.string_network_error_msg,
                        Toast.LENGTH_SHORT).show();
            }
        }, QnaListResponse.class, requestObject);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msglist);

        context = this;
        progressBar = findViewById(R.id.progress_bar);
        // Raised so the spinner draws over the list instead of under it.
        progressBar.bringToFront();

        ((TextView) findViewById(R.id.tv_title)).setTypeface(App.getFont(),
                Typeface.BOLD);
        ((ImageView) findViewById(R.id.iv_back))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        // The adapter is attached before loadMessages is called, so the callback always has a
        // bound adapter to fill.
        msgAdapter = new MsgAdapter();
        listView = findViewById(R.id.lv_msglist);
        listView.setAdapter(msgAdapter);

        loadMessages();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
