/*
 * Shows the purchase history list fetched from the server, newest first and capped at 100 rows,
 * and opens a detail screen for tapped MMS or LMS entries. loadHistory sends a JSON body with
 * App.makeJsonHeader() under "h" for REQ_CODE_HISTORY_USE, naming CouponListResult as the result
 * type. On success responseCallback sorts the list with BuyDateDescComparator, hands at most 100
 * entries to the UseHistoryAdapter and toggles the empty text. onItemClick reads the tapped
 * VoucherInfo back from the adapter by position and copies its fields into intent extras for
 * HistoryUseDetailActivity.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import callback.ResultCallback;
import app.model.UseHistoryAdapter;
import app.model.VoucherInfo;
import app.network.ClientSession;
import app.api.result.CouponListResult;
import app.util.Logger;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구입내역 창
 */
public class HistoryUseActivity extends BaseActivity implements AdapterView.OnItemClickListener 
{
	private Context context = null;
	private ProgressBar progressBar = null;
	
	private UseHistoryAdapter adapter = null;
	private ListView listView = null;

	private TextView emptyView = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_use);        

        context = this;

		// This layout uses the id progressbar, not progress_bar as the other history screens do.
		progressBar = findViewById(R.id.progressbar);
		progressBar.bringToFront();

		emptyView = findViewById(R.id.tv_empty);
		emptyView.setTypeface(App.getFont(), Typeface.NORMAL);
        
		TextView tvTitle = findViewById(R.id.tv_title);
		tvTitle.setTypeface(App.getFont(), Typeface.NORMAL);

		TextView tvDesc = findViewById(R.id.tv_desc);
		tvDesc.setTypeface(App.getFont(), Typeface.NORMAL);
		
		adapter = new UseHistoryAdapter();
        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // The activity is the click listener; onItemClick maps the tapped position to the
        // adapter's row.
        listView.setOnItemClickListener(this);
        
        ImageView backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) 
			{
				HistoryUseActivity.this.finish();
			}        	
        });
        
        loadHistory();
    }
    
    /**
     * 내역 목록을 서버에 요청한다.
     */
    private void loadHistory()
    {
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
    	// onResult casts obj to the class passed here.
    	ClientSession.sendData(ClientSession.REQ_CODE_HISTORY_USE, responseCallback, CouponListResult.class, jsonObj);
    }
    
    /*====================== ToServer Http =========================*/
    
    ResultCallback<CouponListResult> responseCallback = new ResultCallback<CouponListResult>()
	{
		@Override
		public void onStart() 
		{

		}

		@Override
		public void onResult(String code, Object obj) 
		{
			CouponListResult res = (CouponListResult) obj;			
			// Hidden before the result code is checked, so every reply removes the spinner.
			progressBar.setVisibility(View.GONE);
			
			if (res._rsltcode == 0)	//정상적이면 내용을 보여준다.
			{
				if (adapter != null)
		        {
					adapter.clear();
					// An empty successful list shows the empty text; the adapter is still cleared
					// and notified.
					if (res._dataList.size() > 0)
					{
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						
						// buyDate 내림차순으로 정렬한다.
						Collections.sort(res._dataList, new BuyDateDescComparator());
						
						// With 250 entries, the sort leaves them newest first, indices 0 to 99 are
						// added one by one, and the 150 oldest are not shown; 100 or fewer go in
						// whole through setData.
						if (res._dataList.size() > 100)
						{
							for (int i=0; i<100; i++)	// 최대 100개의 항목만 현시한다.
								adapter.addItem(res._dataList.get(i));
						}
						else
						{
							adapter.setData(res._dataList);
						}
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
				// A non-zero code shows the empty text without clearing the adapter or showing a
				// message.
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError(String code, String msg) 
		{
			progressBar.setVisibility(View.GONE);
			// A network failure only shows a fixed toast and keeps the current list or empty
			// state.
			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Descriminator: BuyDate, 역순
	 */
	static class BuyDateDescComparator implements Comparator<VoucherInfo> 
	{
	    /**
	     * Static, so it holds no reference to the activity.
	     */
	    @Override
	    public int compare(VoucherInfo o1, VoucherInfo o2) 
	    {
	    	// Swapping the arguments to String.compareTo gives descending lexical order, so the
	    	// buyDate string that sorts highest comes first.
	    	return o2.strBuyDate.compareTo(o1.strBuyDate);	// 역순
	    }
	}

	/*===================== AdapterView.OnItemClickListener ===========================*/
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) 
	{
		// The position indexes the adapter's rows, which are the sorted and capped entries, not
		// the raw server list.
		VoucherInfo info = (VoucherInfo) adapter.getItem(position);
		
		// equalsIgnoreCase also accepts "mms" or "Lms"; taps on any other message type do nothing.
		if (info.strMsgType.equalsIgnoreCase("MMS") || info.strMsgType.equalsIgnoreCase("LMS"))	// MMS, LMS 항목만 상세보기창으로 넘긴다.
		{
			// The detail screen receives each field under these extra keys, so the key names must
			// match what HistoryUseDetailActivity reads.
			Intent intent = new Intent(context, HistoryUseDetailActivity.class);
			intent.putExtra("seq", info.iSeq);
			intent.putExtra("imgurl", info.strIconUrl);
			intent.putExtra("brandname", info.strBrandName);
			intent.putExtra("goodname", info.strGoodsName);
			intent.putExtra("epin", info.strPinCode);
			intent.putExtra("buydate", info.strBuyDate);
			intent.putExtra("exdate", info.strExpDate);
			intent.putExtra("msgtype", info.strMsgType);
			intent.putExtra("desc", info.strDescript);
			intent.putExtra("model", info.strModel);
			startActivity(intent);
		}
	}
}
