/*
 * Shows the history list returned for REQ_CODE_HISTORY_POINT2CASH, switching between the list and
 * an empty-state text. onCreate applies the app font to the title and label views, attaches a
 * PointHistoryAdapter and calls loadHistory. loadHistory sends a JSON body holding
 * App.makeJsonHeader() under "h" and names PointHistoryResult as the result type. responseCallback
 * hides the progress bar, then fills the adapter on code 0 or shows the empty text; a network
 * failure only shows a toast.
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
import app.model.PointHistoryAdapter;
import app.network.ClientSession;
import app.api.result.PointHistoryResult;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 출금신청내역창
 */
public class HistoryPoint2CashActivity extends BaseActivity 
{
	private Context context = null;
	private ProgressBar progressBar = null;
	
	private PointHistoryAdapter adapter = null;
	private ListView listView = null;

	/**
	 * onResult toggles this text against listView, so only one of them is visible after a reply.
	 */
	private TextView emptyView = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_point2cash);        

        context = this;

		progressBar = findViewById(R.id.progress_bar);
		progressBar.bringToFront();

		emptyView = findViewById(R.id.tv_empty);
		emptyView.setTypeface(App.getFont(), Typeface.NORMAL);
        
		TextView tvTitle = findViewById(R.id.tv_title);
		// The title and the tv_num, tv_point and tv_date labels are bold, the rest normal; no text
		// is set on them in code.
		tvTitle.setTypeface(App.getFont(), Typeface.BOLD);

		TextView tvDesc1 = findViewById(R.id.tv_desc1);
		tvDesc1.setTypeface(App.getFont(), Typeface.NORMAL);

		TextView tvNum = findViewById(R.id.tv_num);
		tvNum.setTypeface(App.getFont(), Typeface.BOLD);

		TextView tvPoint = findViewById(R.id.tv_point);
		tvPoint.setTypeface(App.getFont(), Typeface.BOLD);

		TextView tvDate = findViewById(R.id.tv_date);
		tvDate.setTypeface(App.getFont(), Typeface.BOLD);
		
		// Must be set before loadHistory, because responseCallback clears and refills this
		// adapter.
		adapter = new PointHistoryAdapter();
        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);        
        
        ImageView backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) 
			{
				HistoryPoint2CashActivity.this.finish();
			}        	
        });
        
        loadHistory();
    }
    
    /**
     * 내역 목록을 서버에 요청한다.
     */
    private void loadHistory()
    {
    	// Shown before the request; each callback path hides it again.
    	progressBar.setVisibility(View.VISIBLE);
    	
    	JSONObject jsonObj = new JSONObject();
    	try 
		{
    		jsonObj.put("h", App.makeJsonHeader());
		} 
		catch (JSONException e) 
		{
			Logger.d("JSONException : " + e.getMessage());
			progressBar.setVisibility(View.GONE);
		}
    	// onResult casts obj to the class passed here, so the two must stay the same type.
    	ClientSession.sendData(ClientSession.REQ_CODE_HISTORY_POINT2CASH, responseCallback, PointHistoryResult.class, jsonObj);
    }
    
    /*====================== ToServer Http =========================*/
    
    ResultCallback<PointHistoryResult> responseCallback = new ResultCallback<PointHistoryResult>()
	{
		@Override
		public void onStart() 
		{

		}

		@Override
		public void onResult(String code, Object obj) 
		{
			PointHistoryResult res = (PointHistoryResult) obj;			
			// Hidden before the result is checked, so success and failure both remove the spinner.
			progressBar.setVisibility(View.GONE);
			
			if (res._rsltcode == 0)	//정상적이면 내용을 보여준다.
			{
				if (adapter != null)
		        {
					adapter.clear();
					// An empty successful list swaps in the empty text; the cleared adapter is
					// still notified so old rows disappear.
					if (res._dataList.size() > 0)
					{
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						
						// Rows are added one at a time in server order, and a single notify
						// follows after the loop.
						for (int i=0; i<res._dataList.size(); i++) 
							adapter.addItem(res._dataList.get(i));
					}
					else
					{
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					
					adapter.notifyDataSetChanged();
		        }
			}
			else
			{
				// Any non-zero code shows the empty text with no message and leaves the adapter's
				// old rows in place behind the hidden list.
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError(String code, String msg) 
		{
			progressBar.setVisibility(View.GONE);
			// Only the toast is shown; visibility of the list and the empty text stays as the last
			// result left it.
			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
		}
	};
}
