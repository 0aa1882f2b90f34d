/*
 * Builds a settings screen whose menu rows each open another activity, a dialog or, for the alarm
 * row, an expandable sub-menu. Every row registers its layout, text and icon with one shared touch
 * listener: a press highlights the row, a release restores it and runs the row's action, and a
 * cancel restores it without acting. Four check boxes show preferences read from App when the view
 * is created. They write changes back through the shared checked listener, but only while the
 * `started` flag set in onStart and cleared in onStop is true. onResume fills the nickname, id and
 * version labels each time the fragment returns to the foreground.
 */
package adui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.service.GoogleActivity;
import com.velnelin.cashmong.service.AdWebViewManager;

import app.dialog.MemberOutDialog;
import app.util.CommonUtils;
import app.util.Logger;

public class SettingFragment  extends Fragment {

	private CheckBox adPushCheck;
	private CheckBox chargePushCheck;
	private CheckBox eventPushCheck;
	private CheckBox pointCheck;

	/**
	 * Set to the hosting activity in onCreateView; it is used to build intents, look up colors,
	 * show toasts and create the member-out dialog, so every handler depends on onCreateView
	 * having run first.
	 */
	private Context		context = null;

	private ProgressBar progressBar = null;

	private TextView nickText = null;
	private TextView gidText = null;
	private TextView appVerText = null;

	private RelativeLayout 		arlamLayout = null;
	private ImageView 			arlamNarrowIcon = null;
	private ImageView 			arlamNarrowSelIcon = null;
	private RelativeLayout 		notiLayout = null;
	private RelativeLayout 		provisionLayout = null;
	private RelativeLayout 		policyLayout = null;
	private RelativeLayout		googleLayout = null;
	private RelativeLayout		appManageLayout = null;
	private RelativeLayout		faqLayout = null;
	private RelativeLayout		askLayout = null;
	private RelativeLayout		memberOutLayout = null;
	private RelativeLayout		adCoworkLayout = null;

	private ImageView 			infoIcon = null;
	private ImageView 			notiIcon = null;
	private ImageView 			provisionIcon = null;
	private ImageView 			policyIcon = null;
	private ImageView 			arlamIcon = null;
	private ImageView 			googleIcon = null;
	private ImageView 			appManageIcon = null;
	private ImageView 			faqIcon = null;
	private ImageView 			askIcon = null;
	private ImageView 			memberOutIcon = null;
	private ImageView 			adCoworkIcon = null;

	/**
	 * The alarm sub-menu, hidden at creation. Its visibility is the only record of whether the
	 * menu is open: toggleArlamSub and the cancel branch of the touch listener both read it to
	 * decide which highlight to show.
	 */
	private LinearLayout arlamSubLayout = null;

	/**
	 * True only between onStart and onStop. The checked listener ignores changes while it is
	 * false, so the setChecked calls made in onCreateView, which run before onStart, load saved
	 * values without writing them back.
	 */
	private boolean started = false;

	public SettingFragment() {

	}

	/**
	 * One listener serves every row. Ids are grouped so the layout, label and icon of a row share
	 * a case, and tapping any of them behaves the same. Because it consumes the down event, the
	 * view keeps receiving the up or cancel that follows, which is where actions run and
	 * highlights are cleared.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			boolean result = false;
			int action = event.getAction();

			// On press, the row's icon is marked pressed and, except for the info entry, the row
			// background switches to the highlight color. The highlight stays until an up or
			// cancel for the same view restores it.
			if( action == MotionEvent.ACTION_DOWN ) {

				switch( v.getId() ) {
					case R.id.ll_info_icon:
					case R.id.iv_go_info:
						infoIcon.setPressed(true);
						break;
					case R.id.rl_noti:
					case R.id.tv_noti:
					case R.id.iv_noti:
						Logger.d("MotionEvent.ACTION_DOWN");
						notiIcon.setPressed(true);
						notiLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_provision:
					case R.id.tv_provision:
					case R.id.iv_provision:
						provisionIcon.setPressed(true);
						provisionLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_policy:
					case R.id.tv_policy:
					case R.id.iv_policy:
						policyIcon.setPressed(true);
						policyLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_arlam_set:
					case R.id.tv_arlam_set:
					case R.id.iv_arlam_set:
						arlamIcon.setPressed(true);
						arlamLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_google_link:
					case R.id.tv_google_link:
					case R.id.iv_google_link:
						googleIcon.setPressed(true);
						googleLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_app_manage:
					case R.id.tv_app_manage:
					case R.id.iv_app_manage:
						appManageIcon.setPressed(true);
						appManageLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_faq:
					case R.id.tv_faq:
					case R.id.iv_faq:
						faqIcon.setPressed(true);
						faqLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_ask:
					case R.id.tv_ask:
					case R.id.iv_ask:
						askIcon.setPressed(true);
						askLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_member_out:
					case R.id.tv_member_out:
					case R.id.iv_member_out:
						memberOutIcon.setPressed(true);
						memberOutLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
					case R.id.rl_ad_cowork:
					case R.id.tv_ad_cowork:
					case R.id.iv_ad_cowork:
						adCoworkIcon.setPressed(true);
						adCoworkLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						break;
				}
				// Returned for every down, even from a view id not listed above, so this listener
				// claims the whole gesture. Moves and other actions fall through and return false.
				result = true;
			}
			else if( action == MotionEvent.ACTION_UP ) {
				// Release clears the highlight and then runs the row's action. For example,
				// lifting on the provision label sets the provision icon unpressed, sets its row
				// white and opens PolicyActivity with type "provision".
				switch( v.getId() ) {
					case R.id.ll_info_icon:
					case R.id.iv_go_info:
						infoIcon.setPressed(false);
						openUserInfo();
						break;
					case R.id.rl_noti:
					case R.id.tv_noti:
					case R.id.iv_noti:
						Logger.d("MotionEvent.ACTION_UP");
						notiIcon.setPressed(false);
						notiLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						openNotice();
						break;
					case R.id.rl_provision:
					case R.id.tv_provision:
					case R.id.iv_provision:
						provisionIcon.setPressed(false);
						provisionLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						openPolicy("provision");
						break;
					case R.id.rl_policy:
					case R.id.tv_policy:
					case R.id.iv_policy:
						policyIcon.setPressed(false);
						policyLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						openPolicy("policy");
						break;
					case R.id.rl_arlam_set:
					case R.id.tv_arlam_set:
					case R.id.iv_arlam_set:
						arlamIcon.setPressed(false);
						// The alarm row does not reset its background here: toggleArlamSub sets
						// both background and pressed state to match the new open or closed state.
						toggleArlamSub();
						break;
					case R.id.rl_google_link:
					case R.id.tv_google_link:
					case R.id.iv_google_link:
						googleIcon.setPressed(false);
						googleLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						linkGoogle();
						break;
					case R.id.rl_app_manage:
					case R.id.tv_app_manage:
					case R.id.iv_app_manage:
						appManageIcon.setPressed(false);
						appManageLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						openAppManager();
						break;
					case R.id.rl_faq:
					case R.id.tv_faq:
					case R.id.iv_faq:
						faqIcon.setPressed(false);
						faqLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						openFaq();
						break;
					case R.id.rl_ask:
					case R.id.tv_ask:
					case R.id.iv_ask:
						askIcon.setPressed(false);
						askLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						openAsk();
						break;
					case R.id.rl_member_out:
					case R.id.tv_member_out:
					case R.id.iv_member_out:
						memberOutIcon.setPressed(false);
						memberOutLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						// A new dialog is built on every release, and no reference to it is kept.
						MemberOutDialog dlg = new MemberOutDialog(context);
						dlg.show();
						break;
					case R.id.rl_ad_cowork:
					case R.id.tv_ad_cowork:
					case R.id.iv_ad_cowork:
						adCoworkIcon.setPressed(false);
						adCoworkLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						openCoWork();
						break;
				}
				// Set for every up, even from an unlisted id, matching the down branch.
				result = true;
			}
			else if( action == MotionEvent.ACTION_CANCEL) {
				// A cancel, for example when a parent scrolls, only undoes the highlight. No
				// action runs, and result is true only for listed ids.
				switch( v.getId() ) {
					case R.id.ll_info_icon:
					case R.id.iv_go_info:
						infoIcon.setPressed(false);
						result = true;
						break;
					case R.id.rl_noti:
					case R.id.tv_noti:
					case R.id.iv_noti:
						Logger.d("MotionEvent.ACTION_CANCEL");
						notiIcon.setPressed(false);
						notiLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
					case R.id.rl_provision:
					case R.id.tv_provision:
					case R.id.iv_provision:
						provisionIcon.setPressed(false);
						provisionLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
					case R.id.rl_policy:
					case R.id.tv_policy:
					case R.id.iv_policy:
						policyIcon.setPressed(false);
						policyLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
					case R.id.rl_arlam_set:
					case R.id.tv_arlam_set:
					case R.id.iv_arlam_set:
						// Cancel must not clear the highlight of an open alarm menu, because
						// toggleArlamSub marks the row as highlighted while it is open. So the
						// visual state is rebuilt from the sub-menu's visibility instead of being
						// reset unconditionally.
						if( arlamSubLayout.getVisibility() == View.VISIBLE ) {
							// open : keep the hilight.
							arlamIcon.setPressed(true);
							arlamLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
						}
						else {
							// close (default)
							arlamIcon.setPressed(false);
							arlamLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						}
						result = true;
						break;
					case R.id.rl_google_link:
					case R.id.tv_google_link:
					case R.id.iv_google_link:
						googleIcon.setPressed(false);
						googleLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
					case R.id.rl_app_manage:
					case R.id.tv_app_manage:
					case R.id.iv_app_manage:
						appManageIcon.setPressed(false);
						appManageLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
					case R.id.rl_faq:
					case R.id.tv_faq:
					case R.id.iv_faq:
						faqIcon.setPressed(false);
						faqLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
					case R.id.rl_ask:
					case R.id.tv_ask:
					case R.id.iv_ask:
						askIcon.setPressed(false);
						askLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
					case R.id.rl_member_out:
					case R.id.tv_member_out:
					case R.id.iv_member_out:
						memberOutIcon.setPressed(false);
						memberOutLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
					case R.id.rl_ad_cowork:
					case R.id.tv_ad_cowork:
					case R.id.iv_ad_cowork:
						adCoworkIcon.setPressed(false);
						adCoworkLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
						result = true;
						break;
				}
			}
			return result;
		}
	};

	/**
	 * Routes a toggle to the preference for the box that fired. equals on views compares identity,
	 * so each branch matches exactly one of the four fields.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

			// This guard skips the initial loads done in onCreateView, and any change made while
			// the fragment is stopped is not saved.
			if( started ) {

				if (compoundButton.equals(adPushCheck)) {
					App.setUseAdPush(checked);
				}
				else if (compoundButton.equals(chargePushCheck)) {
					App.setUseChargePush(checked);
				}
				else if (compoundButton.equals(eventPushCheck)) {
					App.setUseEventPush(checked);
				}
				else if (compoundButton.equals(pointCheck)) {
					syncAutoPoint(checked);
				}
			}
		}
	};

	/**
	 * Sets the box to the same value before saving. Because the state already matches, setChecked
	 * makes no change, so the listener is not called again.
	 */
	private void syncAutoPoint(boolean checked)
	{
		pointCheck.setChecked(checked);
		App.setUseAutoPoint(checked);
	}

	/***
	 * open app manager page
	 */
	private void openAppManager() {
		// Each open method below starts its target activity from the stored context. They run only
		// from the touch listener's up branch.
		Intent intent = new Intent( context, com.velnelin.cashmong.ui.AppManagerActivity.class);
		startActivity(intent);
	}
	/***
	 * open ask page
	 */
	private void openAsk() {
		Intent intent = new Intent( context, com.velnelin.cashmong.ui.AskActivity.class);
		startActivity(intent);
	}
	private void openCoWork() {
		Intent intent = new Intent( context, com.velnelin.cashmong.ui.CoWorkActivity.class);
		startActivity(intent);
	}
	/***
	 * open faq page
	 */
	private void openFaq() {
		Intent intent = new Intent( context, com.velnelin.cashmong.ui.FaqActivity.class);
		startActivity(intent);
	}
	/***
	 * open my info page
	 */
	private void openUserInfo() {
		Intent intent = new Intent( context, com.velnelin.cashmong.ui.UserInfoModifyActivity.class);
		startActivity(intent);
	}
	/***
	 * open notice page
	 */
	private void openNotice() {
		Intent intent = new Intent( context, com.velnelin.cashmong.ui.GongjiActivity.class);
		startActivity(intent);
	}
	/***
	 * open policy page
	 */
	private void openPolicy(String mode) {
		Intent intent = new Intent( context, com.velnelin.cashmong.ui.PolicyActivity.class);
		intent.putExtra("type", mode);
		startActivity(intent);
	}

	/***
	 * only alram menu group open/close 
	 */
	private void toggleArlamSub()
	{
		// Visibility decides the direction. Closing restores the white background, shows the plain
		// arrow and unpresses the icon. Opening does the reverse, so the row stays highlighted for
		// as long as the sub-menu is shown.
		if( arlamSubLayout.getVisibility() == View.VISIBLE ) {
			// close
			arlamLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.white));
			arlamSubLayout.setVisibility(View.GONE);
			arlamNarrowIcon.setVisibility(View.VISIBLE);
			arlamNarrowSelIcon.setVisibility(View.GONE);
			arlamIcon.setPressed(false);
		}
		else {
			// open
			arlamLayout.setBackgroundColor(CommonUtils.getResourceColor(context, R.color.color_cashback_default_bg));
			arlamSubLayout.setVisibility(View.VISIBLE);
			arlamNarrowIcon.setVisibility(View.GONE);
			arlamNarrowSelIcon.setVisibility(View.VISIBLE);	// always hilight appearance for openning.
			arlamIcon.setPressed(true);
		}
	}

	private void linkGoogle() {

		// When no login is reported, GoogleActivity opens with a SHOW flag and a sign-in URL.
		// Otherwise nothing opens and only a short toast is shown.
		if( AdWebViewManager.isLogin() == false) {

			Intent intent = new Intent( context, GoogleActivity.class);
			intent.putExtra("SHOW", true);
			intent.putExtra("URL", "https://accounts.google.com");
			startActivity(intent);
		}
		else {
			Toast.makeText(context, "\uc774\ubbf8 \uad6c\uae00 \uc5f0\ub3d9\uc774 \ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
		}
	}

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching; the fragment manager adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
    	// Assigned before any listener is registered, because every listener handler reads this
    	// field.
    	context = getActivity();

    	progressBar = view.findViewById(R.id.progressbar);
    	// Raised above its siblings in the layout so it draws on top of the menu rows.
    	progressBar.bringToFront();

    	((TextView)view.findViewById(R.id.tv_title_nick) ).setTypeface(App.getFont(), Typeface.BOLD);
    	((TextView)view.findViewById(R.id.tv_title_gid) ).setTypeface(App.getFont(), Typeface.BOLD);
    	((TextView)view.findViewById(R.id.tv_title_appver) ).setTypeface(App.getFont(), Typeface.BOLD);

		nickText = view.findViewById(R.id.tv_nick);
		nickText.setTypeface(App.getFont(), Typeface.NORMAL);
		gidText = view.findViewById(R.id.tv_gid);
		gidText.setTypeface(App.getFont(), Typeface.NORMAL);
		appVerText = view.findViewById(R.id.tv_appver);
		appVerText.setTypeface(App.getFont(), Typeface.NORMAL);

		// The info entry has two touch targets, the wrapping layout and the icon, while every
		// other row below has three: layout, icon and label.
		LinearLayout infoIconLayout = view.findViewById(R.id.ll_info_icon);
		infoIconLayout.setOnTouchListener(touchListener);

		infoIcon = view.findViewById(R.id.iv_go_info);
		infoIcon.setOnTouchListener(touchListener);

		notiLayout = view.findViewById(R.id.rl_noti);
		notiLayout.setOnTouchListener(touchListener);
		notiIcon = view.findViewById(R.id.iv_noti);
		notiIcon.setOnTouchListener(touchListener);
		TextView notiText = view.findViewById(R.id.tv_noti);
		notiText.setTypeface(App.getFont(), Typeface.NORMAL);
		notiText.setOnTouchListener(touchListener);

		provisionLayout = view.findViewById(R.id.rl_provision);
		provisionLayout.setOnTouchListener(touchListener);
		provisionIcon = view.findViewById(R.id.iv_provision);
		provisionIcon.setOnTouchListener(touchListener);
		TextView provisionText =  view.findViewById(R.id.tv_provision);
		provisionText.setTypeface(App.getFont(), Typeface.NORMAL);
		provisionText.setOnTouchListener(touchListener);

		policyLayout = view.findViewById(R.id.rl_policy);
		policyLayout.setOnTouchListener(touchListener);
		policyIcon = view.findViewById(R.id.iv_policy);
		policyIcon.setOnTouchListener(touchListener);
		TextView policyText = view.findViewById(R.id.tv_policy);
		policyText.setTypeface(App.getFont(), Typeface.NORMAL);
		policyText.setOnTouchListener(touchListener);

		arlamLayout = view.findViewById(R.id.rl_arlam_set);
		arlamLayout.setOnTouchListener(touchListener);
		arlamIcon = view.findViewById(R.id.iv_arlam_set);
		arlamIcon.setOnTouchListener(touchListener);
		arlamNarrowIcon = view.findViewById(R.id.iv_narrow_arlam_set);
		arlamNarrowSelIcon = view.findViewById(R.id.iv_narrow_arlam_set_sel);
		// The alarm row starts closed: the selected arrow is hidden here and the sub-menu just
		// below. This matches the closed branch of toggleArlamSub, so the first tap opens it.
		arlamNarrowSelIcon.setVisibility(View.GONE);
		TextView arlamText = view.findViewById(R.id.tv_arlam_set);
		arlamText.setTypeface(App.getFont(), Typeface.NORMAL);
		arlamText.setOnTouchListener(touchListener);

		googleLayout = view.findViewById(R.id.rl_google_link);
		googleLayout.setOnTouchListener(touchListener);
		googleIcon = view.findViewById(R.id.iv_google_link);
		googleIcon.setOnTouchListener(touchListener);
		TextView googleText = view.findViewById(R.id.tv_google_link);
		googleText.setTypeface(App.getFont(), Typeface.NORMAL);
		googleText.setOnTouchListener(touchListener);

		appManageLayout = view.findViewById(R.id.rl_app_manage);
		appManageLayout.setOnTouchListener(touchListener);
		appManageIcon = view.findViewById(R.id.iv_app_manage);
		appManageIcon.setOnTouchListener(touchListener);
		TextView appManageText = view.findViewById(R.id.tv_app_manage);
		appManageText.setTypeface(App.getFont(), Typeface.NORMAL);
		appManageText.setOnTouchListener(touchListener);

		faqLayout = view.findViewById(R.id.rl_faq);
		faqLayout.setOnTouchListener(touchListener);
		faqIcon = view.findViewById(R.id.iv_faq);
		faqIcon.setOnTouchListener(touchListener);
		TextView faqText = view.findViewById(R.id.tv_faq);
		faqText.setTypeface(App.getFont(), Typeface.NORMAL);
		faqText.setOnTouchListener(touchListener);

		askLayout = view.findViewById(R.id.rl_ask);
		askLayout.setOnTouchListener(touchListener);
		askIcon = view.findViewById(R.id.iv_ask);
		askIcon.setOnTouchListener(touchListener);
		TextView askText = view.findViewById(R.id.tv_ask);
		askText.setTypeface(App.getFont(), Typeface.NORMAL);
		askText.setOnTouchListener(touchListener);

		memberOutLayout = view.findViewById(R.id.rl_member_out);
		memberOutLayout.setOnTouchListener(touchListener);
		memberOutIcon = view.findViewById(R.id.iv_member_out);
		memberOutIcon.setOnTouchListener(touchListener);
		TextView memberOutText = view.findViewById(R.id.tv_member_out);
		memberOutText.setTypeface(App.getFont(), Typeface.NORMAL);
		memberOutText.setOnTouchListener(touchListener);

		adCoworkLayout = view.findViewById(R.id.rl_ad_cowork);
		adCoworkLayout.setOnTouchListener(touchListener);
		adCoworkIcon = view.findViewById(R.id.iv_ad_cowork);
		adCoworkIcon.setOnTouchListener(touchListener);
		TextView adCoworkText = view.findViewById(R.id.tv_ad_cowork);
		adCoworkText.setTypeface(App.getFont(), Typeface.NORMAL);
		adCoworkText.setOnTouchListener(touchListener);


		arlamSubLayout = view.findViewById(R.id.ll_arlam_set_sub);
		arlamSubLayout.setVisibility(View.GONE);

		adPushCheck = view.findViewById(R.id.check_use_push_ad);
		adPushCheck.setTypeface(App.getFont(), Typeface.NORMAL);
		// The listener is attached before setChecked. A load that changes the box therefore calls
		// it, and only the `started` flag keeps that call from saving the value back.
		adPushCheck.setOnCheckedChangeListener(checkedListener);
		adPushCheck.setChecked(App.getUseAdPush());
		chargePushCheck = view.findViewById(R.id.check_use_push_charge);
		chargePushCheck.setTypeface(App.getFont(), Typeface.NORMAL);
		chargePushCheck.setOnCheckedChangeListener(checkedListener);
		chargePushCheck.setChecked(App.getUseChargePush());
		eventPushCheck = view.findViewById(R.id.check_use_push_event);
		eventPushCheck.setTypeface(App.getFont(), Typeface.NORMAL);
		eventPushCheck.setOnCheckedChangeListener(checkedListener);
		eventPushCheck.setChecked(App.getUseEventPush());

		pointCheck = view.findViewById(R.id.check_use_point);
		pointCheck.setTypeface(App.getFont(), Typeface.NORMAL);
		pointCheck.setOnCheckedChangeListener(checkedListener);
		pointCheck.setChecked(App.getUseAutoPoint());

		return view;
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// The labels are filled here rather than in onCreateView, so every return to the
		// foreground shows the current nickname, id and version, including after another activity
		// has been in front.
		super.onResume();

		nickText.setText(App.getNickName());
		gidText.setText(App.getRewardMoneyId());
		appVerText.setText(App.getVersionNameFromSystem(context));
	}

	@Override
	public void onStart() {
		super.onStart();
		// From now on, check box changes are saved through App.
		started = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cleared once the fragment stops, so later check changes are no longer saved until
		// onStart runs again.
		started = false;
	}

}
