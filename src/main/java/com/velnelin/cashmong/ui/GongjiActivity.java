/*
 * Shows the notice list fetched from the server. onCreate wires the back button, attaches an empty
 * NoticeAdapter to the list view and then calls loadNotices, which shows the progress bar and
 * sends a request with no body through ClientSession, naming NoticeListResponse as the result
 * type. responseCallback hides the bar on every outcome. On result code 0 it replaces the
 * adapter's rows with the returned list; otherwise it toasts the server's message. The adapter
 * must exist before loadNotices runs, because the callback writes into it.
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

import callback.ResultCallback;
import app.model.NoticeAdapter;
import app.network.ClientSession;
import app.api.result.NoticeListResponse;

/**
 * 공지창
 */
public class GongjiActivity extends BaseActivity 
{
	private ProgressBar progressBar = null;
	private Context context = null;

	private ListView listView = null;
	private NoticeAdapter adapter = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongji);        

        context = this;

		// Brought to the front so the spinner draws above the list while a request is pending.
		progressBar = findViewById(R.id.progress_bar);
		progressBar.bringToFront();

		TextView tvTitle = findViewById(R.id.tv_title);
		tvTitle.setTypeface(App.getFont(), Typeface.BOLD);

        ImageView backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) 
			{
				GongjiActivity.this.finish();
			}        	
        });
        
        // Created and attached before loadNotices is called, so the list starts empty and onResult
        // has an adapter to fill.
        adapter = new NoticeAdapter();
        listView = findViewById(R.id.lv_gongji);
        listView.setAdapter(adapter);        
        
        loadNotices();
    }

    @Override
    protected void onStart() 
    {
    	super.onStart();
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    }  
    
    /**
     * 공지 목록을 요청한다.
     */
    private void loadNotices()
    {
    	progressBar.setVisibility(View.VISIBLE);
    	// No JSON body is sent here, unlike the history screens, which send an "h" header;
    	// onResult casts obj to the class named here.
    	ClientSession.sendData(ClientSession.REQ_CODE_GET_GONGJI, responseCallback, NoticeListResponse.class, null);
    }
    
    /*====================== ToServer Http =========================*/
    
    
    
    private ResultCallback<NoticeListResponse> responseCallback = new ResultCallback<NoticeListResponse>()
	{
		@Override
		public void onStart() 
		{

		}

		@Override
		public void onResult(String code, Object obj) 
		{
			NoticeListResponse res = (NoticeListResponse) obj;			
			progressBar.setVisibility(View.GONE);
			
			// Only 0 counts as success; any other code leaves the current rows untouched and shows
			// _rsltMsg instead.
			if (res._rsltcode == 0)	//정상적이면 내용을 보여준다.
			{
				// Clearing first makes a repeated load replace rows rather than append them; the
				// single notifyDataSetChanged at the end redraws once after every item is added.
				adapter.clear();				
				for (int i=0; i<res._dataList.size(); i++) 
					adapter.addItem(res._dataList.get(i));
				
				adapter.notifyDataSetChanged();
			}
			else
			{
				Toast.makeText(context, res._rsltMsg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(String code, String msg) 
		{
			progressBar.setVisibility(View.GONE);
			// A network failure shows a fixed string resource, not server text, and leaves the
			// list as it was.
			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
		}
	};
}
