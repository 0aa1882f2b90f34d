/*
 * Shows the user's my-page screen. About half a second after each resume it asks the server for
 * the account figures, stores them in the App globals and fields, and fills in cash, nickname,
 * age, gender icon and point totals. One shared touch listener drives the menu rows: it draws the
 * pressed highlight on touch down and opens the matching activity on touch up. An event notice
 * passed in through setEventGongji is shown as a dialog after the next successful load and then
 * cleared. The views are bound in onCreateView, and the request is only sent from onResume, so the
 * reply always finds them set.
 */
package adui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.ActivityAnimation;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.ui.AppManagerActivity;
import com.velnelin.cashmong.ui.HistoryChargeActivity;
import com.velnelin.cashmong.ui.HistoryRecommActivity;
import com.velnelin.cashmong.ui.HistoryUseActivity;
import com.velnelin.cashmong.ui.InviteActivity;
import com.velnelin.cashmong.ui.MsgListActivity;
import com.velnelin.cashmong.ui.RecommManageActivity;
import com.velnelin.cashmong.ui.RouletteGameActivity;
import com.velnelin.cashmong.ui.UserInfoModifyActivity;

import app.elteza.JoinAppInfo;
import app.elteza.JoinDb;
import app.api.result.MyInfoResponse;
import app.dialog.EventDialog;
import app.network.ClientSession;
import app.util.CommonUtils;
import app.util.Logger;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPageFragment extends Fragment
{
	/**
	 * The hosting activity, assigned in onCreateView. Intents, toasts, the package manager and the
	 * event dialog all use it.
	 */
	private Context	context = null;
	
	private ProgressBar	progressBar = null;

	private ImageView sexImage = null;
	private TextView nickText = null;
	private TextView ageText = null;
	private TextView cashText = null;
	
	/**
	 * These layouts receive the touches, while the matching *Row views further down only get the
	 * pressed highlight. This lets the whole block react while just the row is drawn as pressed.
	 */
	private LinearLayout	appManagerLayout = null;
	private LinearLayout	chargeHistoryLayout = null;
	private LinearLayout	useHistoryLayout = null;
	private LinearLayout	recommMeUserLayout = null;
	private LinearLayout	myInfoLayout = null;
	private RelativeLayout rouletteLayout = null;
    
	private RelativeLayout	appManagerRow = null;
	private RelativeLayout	chargeHistoryRow = null;
	private RelativeLayout	useHistoryRow = null;
	private ImageView useIcon = null;
	
	private TextView recommPointText = null;
	private TextView roulettePointText = null;        // 행운의 포인트
    
	private RelativeLayout recommMeUserRow = null;

    private RelativeLayout pointLayout = null;
    
    private RelativeLayout inviteRow = null;
    private ImageView inviteIcon = null;

    private ImageView msgListImage = null;
    /**
     * Holds _rsltAccCash from the latest successful response. The other figures also go through
     * the App setters, but this one is kept only here.
     */
    private int accCash;
    private int recommPoint = 0;
    private int recommMeTotalCount = 0;
    private int recommMeSuccessCount = 0;
    
    /**
     * Event notice to show once. It is set by setEventGongji and reset to empty strings by
     * updateViews after the dialog is shown.
     */
    private String eventTitle = null;
    private String eventContent = null;
    
    
    /**
     * Reads the join apps recorded in JoinDb and asks the package manager for each package name. A
     * package that is not installed throws NameNotFoundException, and the loop moves on to the
     * next entry.
     */
    private void queryInstalledJoinApps()
	{
    	ArrayList <JoinAppInfo> joinAppList = JoinDb.getJoinAppList(context);
    	if(joinAppList.size() > 0)
        {
	        PackageManager pm = context.getPackageManager();
	        for(int i=0; i<joinAppList.size(); i++)
	        {
	            JoinAppInfo joinApp = joinAppList.get(i);
	            try
	            {
                    pm.getPackageInfo(joinApp.getPackageName(), PackageManager.GET_META_DATA);
	            }
	            catch (PackageManager.NameNotFoundException e1)
	            {
	                continue;
	            }
	        }
        }
	}

    
	
	/**
	 * Shows the progress bar and sends the my-page init request. The request carries the App JSON
	 * header under key "h", and resultCallback handles the reply and hides the bar again.
	 */
	private void requestMyPageData()
	{
		progressBar.setVisibility(View.VISIBLE);
        JSONObject httpRequest = new JSONObject();
        try
        {
            httpRequest.put("h", App.makeJsonHeader());
        }
        catch (JSONException e1)
        {
            Logger.d("JSONException : " +  e1.getMessage());
            progressBar.setVisibility(View.GONE);
        }
		// This line runs even when building the header threw, so the request may go out without
		// the "h" key.
		ClientSession.sendData(ClientSession.REQ_CODE_GET_MYPAGE_INITDATA, resultCallback, MyInfoResponse.class, httpRequest);
	}
	
	/**
	 * Every action that reaches a switch returns true, including a touch down on myInfo or
	 * rl_roulette, which have no ACTION_DOWN case. Consuming the down event is what makes Android
	 * deliver the later ACTION_UP to this view, and the UP event is where those two screens open.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			boolean consumed = false;
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN)
			{
				Logger.d("onTouch > MotionEvent.ACTION_DOWN)");
				switch (v.getId())
				{
				case R.id.ll_app_manager:
					appManagerRow.setPressed(true);
					break;
				case R.id.ll_charge_history:
					chargeHistoryRow.setPressed(true);
					break;
				case R.id.ll_use_history:
					useHistoryRow.setPressed(true);
					break;	
				case R.id.ll_recomm_me_user:
					recommMeUserRow.setPressed(true);
					break;
                case R.id.iv_mypage_invite:
                case R.id.rl_mypage_invite:
                    inviteRow.setPressed(true);
                    inviteIcon.setPressed(true);
                    break;	
                // Unlike the other rows, the point layout opens its screen on touch down, not
                // touch up.
                case com.brabelor.R.id.point_layout:
                	openRecommManage();
                	break;
				}
				consumed = true;
			}
			else if (action == MotionEvent.ACTION_UP)
			{
				Logger.d("onTouch > MotionEvent.ACTION_UP)");
				switch (v.getId())
				{
				case R.id.ll_app_manager:
					appManagerRow.setPressed(false);
					openAppManager();
					break;
				case R.id.ll_charge_history:
					chargeHistoryRow.setPressed(false);
					openChargeHistory();
					break;
				case R.id.ll_use_history:
					useHistoryRow.setPressed(false);
					useIcon.setPressed(false);
					openUseHistory();
					break;	
				case R.id.ll_recomm_me_user:
					recommMeUserRow.setPressed(false);
					openRecommHistory();
					break;
				case R.id.myInfo:
					openUserInfoModify();
					break;
				case R.id.rl_roulette:

					// Any exception thrown while starting the roulette screen is caught here, so
					// it cannot crash the fragment.
					try {
						openRoulette();
					} catch (Exception e) {
					}


					break;
                case R.id.iv_mypage_invite:
                case R.id.rl_mypage_invite:
                    inviteRow.setPressed(false);
                    inviteIcon.setPressed(false);
                    openInvite();
                    break;
				}
				consumed = true;
			}
			else if (action == MotionEvent.ACTION_CANCEL)
			{
				Logger.d("onTouch > MotionEvent.ACTION_CANCEL)");
				switch (v.getId())
				{
				case R.id.ll_app_manager:
					appManagerRow.setPressed(false);
					break;
				case R.id.ll_charge_history:
					chargeHistoryRow.setPressed(false);
					break;
				case R.id.ll_use_history:
					useHistoryRow.setPressed(false);
					useIcon.setPressed(false);
					break;	
				case R.id.ll_recomm_me_user:
					recommMeUserRow.setPressed(false);
					break;
                case R.id.iv_mypage_invite:
                case R.id.rl_mypage_invite:
                    inviteRow.setPressed(false);
                    inviteIcon.setPressed(false);
                    break;
                default:
                    return false;
				}
				consumed = true;
			}
			return consumed;
		}
	};
    
	/**
	 * A _rsltcode of 0 means success. In that case the cash, sex, birthday, roulette points and
	 * recommend-me counts go to the App globals, and the recommend point and counts are also kept
	 * in fields. Any other code shows the server's _rsltMsg as a toast.
	 */
	private ResultCallback<MyInfoResponse> resultCallback = new ResultCallback<MyInfoResponse>()
	{
		@Override
		public void onStart()
		{
		}

		@Override
		public void onError(String errorCode, String errorMessage)
		{
			// Hides the progress bar on a network failure as well, so the spinner does not stay
			// up.
			progressBar.setVisibility(View.GONE);
                        
			Toast.makeText(context, R.string.string_network_error_msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResult(String successCode, Object resultObject)
		{
			MyInfoResponse response = (MyInfoResponse)resultObject;
			progressBar.setVisibility(View.GONE);
            if (response._rsltcode == 0)
            {
                App.setMyCash(response._rsltCurCash);
                accCash = response._rsltAccCash;
                App.setSex(response._rsltSex);
                App.setBirthDay(response._rsltBirthDay);
                recommPoint = response._rsltRecommPoint;
                recommMeTotalCount = response._rsltRecommMeTotCnt;
                recommMeSuccessCount = response._rsltRecommMeSuccCnt;
                App.setRecommMeCntTot(recommMeTotalCount);
                App.setRecommMeCntSucc(recommMeSuccessCount);
                App.setRoulettePoint(response._roulettePoint);
                updateViews();
                // App.isShowReserveIntent is a global flag. It limits showReserveIntent to the
                // first successful load, even though the data is reloaded on every resume.
                if(App.isShowReserveIntent==false)
                {
                	showReserveIntent();
                    App.isShowReserveIntent = true;
                }
            }
            else
            {
            	Toast.makeText(context, response._rsltMsg, Toast.LENGTH_SHORT).show();
            }
		}
	};
    
	private void openAppManager()
	{
		Intent intent = new Intent(context, AppManagerActivity.class);
		startActivity(intent);
	}
	private void openChargeHistory()
	{
		Intent intent = new Intent(context, HistoryChargeActivity.class);
		startActivity(intent);
	}
	
	private void openRecommHistory()
	{
		Intent intent = new Intent(context, HistoryRecommActivity.class);
		startActivity(intent);
	}
	
	private void openRecommManage() {
		Intent intent = new Intent(context, RecommManageActivity.class);
		startActivity(intent);
	}

	private void openUseHistory()
	{
		Intent intent = new Intent(context, HistoryUseActivity.class);
		startActivity(intent);
	}
	
	private void openInvite() {
		Intent intent = new Intent(context, InviteActivity.class);
		startActivity(intent);
    }
	
    private void openMsgList()
    {
        Intent intent = new Intent(context, MsgListActivity.class);
        startActivity(intent);

    }
	
	private void openUserInfoModify()
	{
		Intent intent = new Intent(context, UserInfoModifyActivity.class);
		startActivity(intent);
	}

	/**
	 * Starts the roulette screen with the slide-in-from-right transition instead of the default
	 * one.
	 */
	private void openRoulette(){
	    Intent intent=new Intent(context, RouletteGameActivity.class);
	    startActivityAnimation(intent, ActivityAnimation.IN_RIGHT);
    }



	/**
	 * Fills the views from App and the fields. Numbers are comma-formatted through
	 * CommonUtils.makeStringComma.
	 */
	private void updateViews()
	{
		cashText.setText(CommonUtils.makeStringComma(App.getMyCash()));
		nickText.setText(App.getNickName());
		recommPointText.setText(CommonUtils.makeStringComma(recommPoint));
		roulettePointText.setText(CommonUtils.makeStringComma(App.getRoulettePoint()));
        
		// Takes the first four characters of the stored birthday as the birth year, so the
		// birthday string must start with a four-digit year. A shorter or non-numeric value throws
		// here.
		final String inputYear = App.getBirthDay().substring(0, 4);
		final Calendar cal = Calendar.getInstance();
		final int year = cal.get(Calendar.YEAR);
		Integer intInputYear = Integer.valueOf(inputYear);
		
		// A sex value of 1 shows the male icon. Any other value shows the female icon.
		if(App.getSex() == 1)
			sexImage.setImageResource(R.drawable.icon_male);
		else
			sexImage.setImageResource(R.drawable.icon_female);

		// Counts the birth year as age 1. For a birthday starting "1990", in 2024 this gives 2024
		// - 1990 + 1 = 35, whatever the month.
		ageText.setText((year - intInputYear + 1) + "세");
		
		// The notice is shown only when there is content and the App "don't show today" setting is
		// off. Clearing both strings afterwards stops later refreshes from showing it again.
		if(eventContent != null && !eventContent.isEmpty() && !App.getDontShowTodayEvent())
		{
			EventDialog dlg = new EventDialog(context, eventTitle, eventContent);
			dlg.show();
			eventTitle = "";
			eventContent = "";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Passing false attaches nothing to container here. The fragment manager adds the returned
		// view itself.
		View view = inflater.inflate(R.layout.fragment_new_mypage, container, false);
		
		context	= getActivity();
		
		progressBar = view.findViewById(R.id.progressbar);
		// Raises the progress bar above its siblings so it draws on top of the page while loading.
		progressBar.bringToFront();
		
		sexImage = view.findViewById(R.id.iv_sex);
		nickText = view.findViewById(R.id.tv_nick);
		ageText = view.findViewById(R.id.tv_age);
		cashText = view.findViewById(R.id.tv_my_cur_cash);
		
		appManagerLayout = view.findViewById(R.id.ll_app_manager);
		appManagerLayout.setOnTouchListener(touchListener);
		
		chargeHistoryLayout = view.findViewById(R.id.ll_charge_history);
		chargeHistoryLayout.setOnTouchListener(touchListener);

		useHistoryLayout = view.findViewById(R.id.ll_use_history);
		useHistoryLayout.setOnTouchListener(touchListener);

		recommMeUserLayout = view.findViewById(R.id.ll_recomm_me_user);
		recommMeUserLayout.setOnTouchListener(touchListener);
		
		myInfoLayout = view.findViewById(R.id.myInfo);
		myInfoLayout.setOnTouchListener(touchListener);

		rouletteLayout = view.findViewById(R.id.rl_roulette);
		rouletteLayout.setOnTouchListener(touchListener);

		appManagerRow = view.findViewById(R.id.rl_app_manager);
		chargeHistoryRow = view.findViewById(R.id.rl_charge_history);
		useHistoryRow = view.findViewById(R.id.rl_use_history);
		useIcon = view.findViewById(R.id.iv_icon_use);
		recommPointText = view.findViewById(R.id.tv_recomm_point);
		roulettePointText = view.findViewById(R.id.tv_recomm_rpoint);
		recommMeUserRow = view.findViewById(R.id.rl_recomm_me_user);

        // The point layout's id comes from com.brabelor.R, not from the app's own R.
        pointLayout = view.findViewById(com.brabelor.R.id.point_layout);
        pointLayout.setOnTouchListener(touchListener);

		inviteRow = view.findViewById(R.id.rl_mypage_invite);
		inviteRow.setOnTouchListener(touchListener);
		inviteIcon = view.findViewById(R.id.iv_mypage_invite);
        inviteIcon.setOnTouchListener(touchListener);
        
        // Returning false leaves the long press unconsumed, so it is not reported as handled.
        ageText.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return false;
            }
        });
      
        
        msgListImage=view.findViewById(R.id.img_msglist) ;
        msgListImage.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // 알림함
                openMsgList();
            }
        });
        
        
		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	
	@Override
	public void onResume()
	{
				super.onResume();
		// A no-argument Handler posts to the looper of the calling thread, which here is the main
		// thread. The request therefore starts 500 ms after the fragment resumes, and this repeats
		// on every resume.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				requestMyPageData();
	            queryInstalledJoinApps();
			}			
		}, 500);
	}
	
	/**
	 * Stores a notice to show. It is displayed on the next successful load through updateViews,
	 * not right away.
	 */
	public void setEventGongji(String title, String content)
	{
		eventTitle = title;
		eventContent = content;
	}
	

	
	
	/**
	 * overridePendingTransition has to follow startActivity directly so that it applies to this
	 * launch. Any animation other than IN_RIGHT or IN_LEFT keeps the default transition.
	 */
	public void startActivityAnimation(Intent intent, ActivityAnimation anim)
    {
        startActivity(intent);
        if (ActivityAnimation.IN_RIGHT == anim)
        {
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.wait);
        }
        else if (ActivityAnimation.IN_LEFT == anim)
        {
            getActivity().overridePendingTransition(com.brabelor.R.anim.slide_in_left, R.anim.wait);
        }
    }

	private void showReserveIntent() {
	}
}
