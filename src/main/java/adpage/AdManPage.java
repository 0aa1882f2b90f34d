/*
 * Shows one web ad in a Dialog once that ad has loaded. setData must come first: it builds a new
 * AdWebLayout and wires its callbacks. request then checks the app's foreground state, the network
 * and an AdCallScheduler gate before the layout loads. A "200" success stores the response and
 * shows the dialog at once, unless the api module is "1", in which case drawAd shows it later. The
 * fields downloadStatus, loading, responseData, adView and dialog are shared by these paths, and a
 * full destroy resets them. Every callback reaches the caller's AdEventListener on the main
 * thread: a short-lived thread posts a task to the main-looper handler.
 */
package adpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.mmc.man.data.AdData;

import org.json.JSONObject;

import util.ScreenUtils;
import util.AdLayoutUtils;
import util.AdLog;

import ad.manager.AdCallScheduler;

import adcommon.AdVersionHelper;
import adcommon.AdEventListener;

public class AdManPage {

	private Context context;
	private AdData adData;
	/**
	 * Package-private so the *NotifyPost runnables can call it on the main thread. It is set by
	 * setData, and while it is null the notify methods only log.
	 */
	AdEventListener adListener;
	private AdWebLayout adView;
	/**
	 * Built on the main looper in the constructor, so listener calls posted to it run on the UI
	 * thread whichever thread raised them.
	 */
	Handler handler = null;
	/**
	 * True from the moment showDialog starts building a dialog, and it blocks a second build. It
	 * is cleared by setData, by the error and fail callbacks, and by a destroy with dialogDismiss
	 * true.
	 */
	private boolean loading = false;
	private Dialog dialog = null;
	private String responseData = "";
	/**
	 * Set to "0" by request, "1" by onAdSuccessCode and "2" by the fail and error callbacks. It
	 * goes back to "-1" in showDialog, in setData and in a full destroy.
	 */
	private String downloadStatus = "-1"; // -1, 0준비, 1성공, 2실패
	/**
	 * Passed to the background check in request and to each new layout. A change reaches the
	 * layout only through a later setData.
	 */
	private String usedBackground = "1";
	/**
	 * When this is "1", a click tears down the dialog and all state. Any other value destroys only
	 * the view, with dialogDismiss false.
	 */
	private String autoFinish = "1";
	/**
	 * Recorded when the dialog shows, before portrait is forced, and restored when it is
	 * dismissed.
	 */
	int savedOrientation;


	/**
	 * A null context leaves the field null; request then reports code 499 and setData builds no
	 * layout.
	 */
	public AdManPage(Context context) {
		if(context!=null) this.context = context;
		else Log.e("MZ_", "AdManPage Context is null");
		this.loading = false;
		this.usedBackground = "1";
		this.downloadStatus = "-1";
		this.responseData = "";
		handler = new Handler(Looper.getMainLooper());
	}


	private void prepareRequest() {
	}

	/**
	 * Runs only after a successful download ("1") and while no dialog is loading. It resets the
	 * status to "-1", so each load is shown at most once.
	 */
	private void showDialog() {
		try {
			if(adView != null && !loading && "1".equals(downloadStatus)) {
				loading = true;
				downloadStatus = "-1";
				String adColor = "";
				try {
					// A missing or unparsable response leaves adColor empty, so the window
					// background falls back to transparent.
					if(!(responseData==null || "".equals(responseData))) {
						JSONObject adObj = new JSONObject(responseData);
						
						if(adObj.has("bg_color")) adColor = adObj.getString("bg_color");
						if(adObj.has("click_url")) adObj.getString("click_url");
					}
				} catch (Exception e) {
					AdLog.e("AdManPage onAdSuccessCode : " + Log.getStackTraceString(e));
				}
				if(adView != null) {
					// A View can have only one parent, so it is detached before addContentView
					// adds it to the new dialog.
					if(adView.getParent() != null) {
						((ViewGroup)adView.getParent()).removeView(adView);
					}
					// dialog size in dp
					int width = 0, height = 0;
					try {
						float screenWidth = ScreenUtils.getScreenWidthInDPs(context);
						float screenHeight = ScreenUtils.getScreenHeightInDPs(context);
						// For popups the width and height are swapped so width is the shorter
						// side, and the box keeps a 2:3 ratio. For example, a width of 160 gives a
						// height of 240. If that exceeds the screen height, the height is
						// recomputed and the width becomes height / 1.5, so a height of 210 gives
						// a width of 140.
						if("1".equals(adData.isPopup())) {
							if(screenWidth > screenHeight) {
								float temp = screenWidth;
								screenWidth = screenHeight;
								screenHeight = temp;
							}
							width = AdLayoutUtils.nearSize(160, screenWidth);
							height = (int) (width * 1.5);
							if(height > screenHeight) {
								height = AdLayoutUtils.nearSize(240, screenHeight);
								width = (int) (height / 1.5);
							}
						} else {
							if((screenHeight / screenWidth) >= 1.5) {
								height = (int) screenHeight;
								width = (int) screenWidth;
							} else {
								width = (int) (screenHeight / 1.5);
								height = (int) screenHeight;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					// A non-popup ad fills the dialog. A popup gets the computed dp box, which
					// dpToPx converts to pixels.
					if(!"1".equals(adData.isPopup())) {	
						dialog = new Dialog(context, 1);
						dialog.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					} else	{
						dialog = new Dialog(context);
						dialog.addContentView(adView, new ViewGroup.LayoutParams(dpToPx(context, Integer.parseInt(String.valueOf(Math.round(width * 1.0)))), dpToPx(context, Integer.parseInt(String.valueOf((Math.round(height * 1.0)))))));
					}
					// If parseColor rejects the bg_color string it throws into the outer catch,
					// and this dialog is never shown.
					if(!"".equals(adColor)) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(adColor)));
					else dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					// Android follows cancel with dismiss, so adView.destroy can run from both
					// listeners. They destroy this dialog's view, not one a later setData made.
					final AdWebLayout shownView = adView;
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						/** dialog 취소 callback **/
						@Override
						public void onCancel(DialogInterface arg0) {
							shownView.destroy("dialog setOnCancelListener()", true);
						}
					});
					dialog.setOnShowListener(new Dialog.OnShowListener() {	
						@Override
						public void onShow(DialogInterface arg0) {
							// Reads the current adView field, not shownView, so a setData made in
							// between would redirect this call.
							if(adView != null) adView.reqeustViewability();
							
							// A context that is not an Activity throws ClassCastException here or
							// at setOwnerActivity.
							savedOrientation = ((Activity)context).getRequestedOrientation();
							((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					});
					dialog.setOwnerActivity((Activity) context);
					// Touches outside do not cancel the dialog. The back key can still cancel it,
					// which runs the cancel listener and then the dismiss listener.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog	) {
							shownView.destroy("dialog setOnDismissListener()", true);
							((Activity)context).setRequestedOrientation(savedOrientation);
						}
					});
					dialog.show();
				}
			}
		} catch(Exception e) {
			AdLog.devLog("admanpage activity is null");
			if(AdLog.ISLOG) e.printStackTrace();
			AdLog.e(Log.getStackTraceString(e));
		}
	}

	/**
	 * With dialogDismiss false, only the layout's own destroy runs, and the dialog and page state
	 * stay as they are. With true, the view reference, dialog, response, status, ad data and
	 * loading flag are all cleared, so the next setData starts fresh.
	 */
	private void destroy(String type, boolean dialogDismiss) {
		try {
			AdLog.devLog("admanpage destroy -> " + type);
			AdLog.d("admanpage destroy -> " + type);
			if(adData != null) AdLog.d("admanpage id : " + adData.getId());
			releaseResources();
			if(adView != null) adView.destroy("admanpage->destroy()", dialogDismiss);
			if(dialogDismiss) {
				adView = null;
				// dismiss fires the dismiss listener, which destroys the shown view again and
				// restores the saved orientation.
				if(dialog != null) dialog.dismiss();
				dialog = null;
				
				responseData = "";
				downloadStatus = "-1";
				adData = null;
				loading = false;
			}
		} catch(Exception e) {
			AdLog.e("admanpage.destroy : " + Log.getStackTraceString(e));
		}
	}

	private void releaseResources() {
	}

	/**
	 * applyDimension multiplies dp by the display density, so 160 dp at density 2.0 gives 320 px.
	 * The result is truncated to int, and it is 0 if the display metrics cannot be read.
	 */
	public int dpToPx(Context context, float dp){
		int pixel = 0;
		try {
			final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
		} catch(Exception e) {
			AdLog.e("AdManPage.dpToPx : " + Log.getStackTraceString(e));
		}
	    return pixel;
	}

	/**
	 * Only acts when the api module is "1", because that is the case in which onAdSuccessCode
	 * skipped showing. showDialog still needs downloadStatus "1". The adData check sits outside
	 * the try, so setData must have been called first.
	 */
	public void drawAd() {
		if("1".equals(adData.getApiModule())) {
			try {
				if(context!=null) {
					// No dialog is attached to an Activity that is already finishing.
					if(!((Activity)context).isFinishing()) {
						showDialog();
					} else {
						AdLog.devLog("admanpage activity is null 1");
					}
				} else {
					AdLog.devLog("admanpage activity is null 2");
				}
			} catch(Exception e) {
				AdLog.devLog("admanpage activity is null 3");
				if(AdLog.ISLOG) e.printStackTrace();
				AdLog.e(Log.getStackTraceString(e));
			}
		}
	}

	public String getDownloadStatus() {
		return downloadStatus;
	}

	/**
	 * Also read by request's background check on every call.
	 */
	public void isUsedBackgroundCheck(String isback) {
		this.usedBackground = isback;
	}

	/**
	 * Full teardown: the view, the dialog and all load state.
	 */
	public void onDestroy() {
		try {
			AdLog.d("admanpage ondestroy");
			AdLog.devLog("admanpage ondestroy");
			destroy("ondestroy()", true);
		} catch (Exception e) {
			AdLog.e("admanpage.ondestroy : " + Log.getStackTraceString(e));
		}
	}

	/**
	 * Failure codes reported: 499 for a missing context, missing ad data or an exception; 5000
	 * when the app is in the background; 1000 when offline; 3000 when the scheduler refuses the
	 * call. Only one dialog is kept, so any dialog still open is dismissed before the new load.
	 */
	public void request(final Handler callback) {
		try {
			AdVersionHelper.showVersion(context, "admanpage call request", adData, usedBackground, autoFinish);

			downloadStatus = "0";
			if(context!=null) {
				if(adData!=null) {
					if(dialog!=null) {
						AdLog.d("inter banner only one so dialog finish");
						AdLog.devLog("inter banner only one so dialog finish");
						dialog.dismiss();
					}
					prepareRequest();
					if(!AdLayoutUtils.isAppIsInBackground(context, usedBackground)) {
						AdLog.d("AdManPage app foreground");
						if(AdLayoutUtils.isOnline(context)) {
							AdCallScheduler callSchedule = new AdCallScheduler();
							// The no-argument Handler binds to the calling thread's looper, so
							// request must run on a thread that has one. what == 1 lets the layout
							// load.
							callSchedule.checkAdCall(context, adData, new Handler() {
								@Override
								public void handleMessage(Message handleMsg) {
									super.handleMessage(handleMsg);
									int status = handleMsg.what;
									if(status == 1) {
										adView.request(callback);
									} else {
										// Inside the anonymous Handler, this is the Handler
										// itself, so the listener receives it as obj here rather
										// than the page.
										notifyFailCode(this, adData, "device_ad_interval", "3000", "");
									}
								}
							});
						}  else {
							AdLog.d("AdManPage app background");
							notifyFailCode(this, adData, "devicenetworkerror", "1000", "");
						}
					} else {
						notifyFailCode(this, adData, "app_lifecycle_back", "5000", "");	
					}
				} else {
					notifyFailCode(this, null, "error", "499", "adData is null");
				}
			} else {
				notifyFailCode(this, adData, "error", "499", "Context is null");
			}
		} catch(Exception e) {
			notifyFailCode(this, adData, "error", "499", Log.getStackTraceString(e));
			AdLog.e("AdManPage.request : " + Log.getStackTraceString(e));
		}
	}

	public void setAutoFinish(String autoFinish) {
		this.autoFinish = autoFinish;	
	}

	/**
	 * Each call resets the load state and replaces adView with a new layout. The dialog listeners
	 * created by showDialog keep their own reference to the layout they showed.
	 */
	public void setData(final AdData data, AdEventListener listener) {
		try {
			adData = data;
			adListener = listener;
			loading = false;
			downloadStatus = "-1";
			if(context!=null) {
				responseData = "";
				
				adView = new AdWebLayout(context);
				
				adView.isUsedBackgroundCheck(usedBackground);
				adView.setData(data, new AdEventListener() { 
					@Override
					public void onAdErrorCode(Object obj, String id, String type, String code, String jsonData) {
						// An error drops any stored response, so showDialog has nothing to parse
						// for a background colour.
						loading = false;
						downloadStatus = "2";
						responseData = "";
						notifyErrorCode(obj, data, type, code, jsonData);
					}

					@Override
					public void onAdEvent(Object obj, String id, String type, String code, String jsonData) {
						notifyEvent(obj, data, type, code, jsonData);
						// close always does a full teardown. click does a full teardown or a
						// view-only destroy, depending on autoFinish at the time of the click.
						if(type!=null && !"".equals(type)) {
							if("close".equals(type)) destroy("onadevent close event", true);
							if("click".equals(type)) {
								if("1".equals(autoFinish)) destroy("onadevent click event autoFinish on", true);
								else destroy("onadevent click event autoFinish off", false);
							}
						}
					}

					@Override
					public void onAdFailCode(Object obj, String id, String type, String code, String jsonData) {
						// Unlike an error, a fail keeps responseData as it was.
						loading = false;
						downloadStatus = "2";
						notifyFailCode(obj, data, type, code, "");
					}

					@Override
					public void onAdSuccessCode(Object obj, String id, String type, String code, String jsonData) {
						// downloadStatus becomes "1" for any code, but the response is stored and
						// the listener is told only when the code is "200".
						downloadStatus = "1";
						if(code!=null && !"".equals(code)) {
							if("200".equals(code)) {
								responseData = jsonData;
								notifySuccessCode(obj, data, type, code, responseData);
								
								// with the custom api module ("1") no popup is shown here
								if(!"1".equals(data.getApiModule())) {
									try {
										if(context!=null) {
											if(!((Activity)context).isFinishing()) {
												showDialog();
											} else {
												AdLog.devLog("admanpage activity is null 1");
											}
										} else {
											AdLog.devLog("admanpage activity is null 2");
										}
									} catch(Exception e) {
										AdLog.devLog("admanpage activity is null 3");
										if(AdLog.ISLOG) e.printStackTrace();
										AdLog.e(Log.getStackTraceString(e));
									}
								}
							}
						}
					}

					@Override
					public void onPermissionSetting(Object obj, String id) {
						notifyPermissionSetting(obj, id);
					}
				});
			} else {
				Log.e("MZ_", "AdManPage Context is null");
			}
		} catch(Exception e) {
			AdLog.e("AdManPage.setData : " + Log.getStackTraceString(e));
		}
	}
	

	/**
	 * handler is set in the constructor, so in practice delivery depends only on adListener. Each
	 * notification posts from its own new thread, so two notifications raised back to back may
	 * reach the listener in either order.
	 */
	private void notifyErrorCode(final Object obj, final AdData data, final String type, final String code, final String jsonData) {
		AdLog.d("maderrorcode type " + type + " status " + code + " failingurl " + jsonData);
		if(handler != null) {
			if(adListener != null) {
				new Thread(new ErrorNotifyTask(this, data, obj, type, code, jsonData)).start();
			} else {
				AdLog.d("mzwebview : adlistener미적용");
				AdLog.devLog("admanpage  adlistener미적용");
			}
		} else {
			AdLog.d("mzwebview : eventhandler is null");
			AdLog.devLog("admanpage  eventhandler is null");
		}
	}

	/**
	 * Same delivery path as notifyErrorCode, through EventNotifyTask.
	 */
	private void notifyEvent(final Object obj, final AdData data, final String type, final String code, final String jsonData) {
		AdLog.d("onadevent type " + type + " status " + code + " jsondatastring " + jsonData);
		if(handler != null) {
			if(adListener != null) {
				new Thread(new EventNotifyTask(this, data, obj, type, code, jsonData)).start();
			} else {
				AdLog.d("mzwebview : adlistener미적용");
				AdLog.devLog("admanpage  adlistener미적용");
			}
		} else {
			AdLog.d("mzwebview : eventhandler is null");
			AdLog.devLog("admanpage  eventhandler is null");
		}
	}


	/**
	 * Same delivery path, through FailNotifyTask. When called from request, obj may be the page or
	 * the scheduler's Handler.
	 */
	private void notifyFailCode(final Object obj, final AdData data, final String type, final String code, final String jsonData) {
		AdLog.d("onadfailcode type " + type + " status " + code + " jsondatastring " + jsonData);
		if(handler != null) {
			if(adListener != null) {
				new Thread(new FailNotifyTask(this, data, obj, type, code, jsonData)).start();
			} else {
				AdLog.d("mzwebview : adlistener미적용");
				AdLog.devLog("admanpage  adlistener미적용");
			}
		} else {
			AdLog.d("mzwebview : eventhandler is null");
			AdLog.devLog("admanpage  eventhandler is null");
		}
	}

	/**
	 * Same delivery path, through SuccessNotifyTask. jsonData is the stored response.
	 */
	private void notifySuccessCode(final Object obj, final AdData data, final String type, final String code, final String jsonData) {
		AdLog.d("onadsuccesscode type " + type + " status " + code + " jsondatastring " + jsonData);
		if(handler != null) {
			if(adListener != null) {
				new Thread(new SuccessNotifyTask(this, data, obj, type, code, jsonData)).start();
			} else {
				AdLog.d("mzwebview : adlistener미적용");
				AdLog.devLog("admanpage  adlistener미적용");
			}
		} else {
			AdLog.d("mzwebview : eventhandler is null");
			AdLog.devLog("admanpage  eventhandler is null");
		}
	}

	/**
	 * Same delivery path, through PermissionNotifyTask. No ad data is carried, only the id.
	 */
	private void notifyPermissionSetting(final Object obj, final String id) {
		AdLog.d("admanpage mpermissionsetting : id " + id);
		if(handler != null) {
			if(adListener != null) {
				new Thread(new PermissionNotifyTask(this, obj, id)).start();
			} else {
				AdLog.d("mzwebview : adlistener미적용");
				AdLog.devLog("admanpage  adlistener미적용");
			}
		} else {
			AdLog.d("mzwebview : eventhandler is null");
			AdLog.devLog("admanpage  eventhandler is null");
		}
	}
}
