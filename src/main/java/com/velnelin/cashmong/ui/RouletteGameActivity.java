/*
 * Runs a paid roulette spin against a server, and separately credits RP after a rewarded video. On
 * create, loadPoint fetches the balance and whether spinning is allowed. A tap on the wheel then
 * goes through onSpinClick, a confirm dialog, deductPoint, the spin animation, pickPrize and
 * finally reportResult. Instance flags carry the state between these asynchronous callbacks:
 * spinEnabled and backEnabled are cleared from confirmation until the server answers,
 * rouletteLocked blocks new spins, and resultReceived makes the next tap close the screen. A
 * static flag set by the ad manager's listener makes onResume call checkVideoReward, which grants
 * a random RP amount and then reloads the balance.
 */
package com.velnelin.cashmong.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import java.util.Random;

import ads.AdManager2;
import ads.VideoRewardListener;

import app.api.result.ExpInfoResponse;
import app.api.result.ExpRunResponse;
import app.api.result.ExpStatusResponse;
import app.api.result.UpdatePointResponse;

import app.network.ClientSession;

import app.util.CustomAlert;
import app.util.Logger;
import app.util.StringUtil;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RouletteGameActivity extends BaseActivity {

	/**
	 * Latest RP balance reported by the server; it is compared with App.getRouletteDiscount()
	 * before a spin is offered.
	 */
	private 		int							point 					= 0;

	private			ProgressBar					progressBar;

	private			TextView					pointText;
	private 		Button						charge1Button;
	private 		Button						charge2Button;
	private 		ImageView					rouletteImage;
	private			TextView					resultText;
	private			RelativeLayout				resultLayout;

	/**
	 * Set when the server says spinning is not allowed, and also from the start of a spin onward;
	 * while it is set, a tap only shows lockMessage.
	 */
	private 		boolean						rouletteLocked 			= false;
	/**
	 * Becomes true once the finish request answers, whether it succeeds or fails; the next tap on
	 * the wheel then closes the activity instead of spinning.
	 */
	private 		boolean						resultReceived 			= false;
	private 		String 						lockMessage 			= "";

	/**
	 * Both are cleared when the user confirms a spin. They are set again only by the start
	 * request's error or the finish request's reply, so back presses and further taps are ignored
	 * while a spin is in flight.
	 */
	private 		boolean						backEnabled				= true;
	private 		boolean						spinEnabled				= true;

	/**
	 * Static, so it is read by whichever instance resumes; the ad listener sets it and
	 * checkVideoReward clears it before sending, so one completed video triggers one request.
	 */
	private static	boolean						videoRewarded			= false;

	/**
	 * Shuffles in place by swapping 2n randomly chosen pairs (a pair may be the same index twice)
	 * and returns the same array; null or empty input is returned unchanged.
	 */
	private int[] shuffle(int[] array) {
		if (array == null || array.length == 0) {
			return array;
        }
        for (int i=0;i<array.length * 2;i++) {
            int changeIndex = (int)(Math.random()*array.length);
            int changeIndex2 = (int)(Math.random()*array.length);
            int tempVal = array[changeIndex];
            array[changeIndex] = array[changeIndex2];
            array[changeIndex2] = tempVal;
        }
        return array;
    }

	/**
	 * Sends the video reward request with an amount chosen on the client and shows the server's
	 * answer; the dialog for either outcome reloads the balance when it is dismissed.
	 */
	private void checkVideoReward() {
		videoRewarded = false;

		Logger.e("----- checkRouletteGame ----- ");

		int min = App.getVideoXPMin();
		int max = App.getVideoXPMax();

		// Picks uniformly in [min, max]: with min 10 and max 20 there are 11 possible values, and
		// because Math.random() is below 1 the floored part never exceeds 10 before min is added.
		final int gainRp = (int)(Math.floor(Math.random() * (max - min + 1)) + min);

		JSONObject requestObject = new JSONObject();
		JSONObject dataObject;

		try {
			dataObject = new JSONObject();

			dataObject.put("_reward", gainRp);
			dataObject.put("_type", "video");

			requestObject.put("h", App.makeJsonHeader());
			requestObject.put("d", dataObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The response class passed as the third argument decides what onResult receives, hence
		// the cast to ExpInfoResponse.
		ClientSession.sendData(ClientSession.REQ_CODE_CHARGE_XP, new ResultCallback<ExpInfoResponse>() {
			@Override
			public void onStart() {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				progressBar.setVisibility(View.GONE);

				CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", errorMsg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}, null);
			}

			@Override
			public void onResult(String resultCode, Object obj) {
				progressBar.setVisibility(View.GONE);

				ExpInfoResponse response = (ExpInfoResponse)obj;

				if(response.getReturnCode() == 0) {
					String expMsg = String.format("%d RP가 충전되었습니다.", gainRp);
					CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", expMsg, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadPoint();
						}
					}, null);
				} else {
					CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", response.getReturnMessage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadPoint();
						}
					}, null);
				}
			}
		}, ExpInfoResponse.class, requestObject);
	}

	private void initViews() {
		progressBar 			= findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);

		pointText 				= findViewById(R.id.tv_point_cash);

		charge1Button 			= findViewById(R.id.btn_add_charge1);
		charge2Button 			= findViewById(R.id.btn_add_charge2);
		rouletteImage 			= findViewById(R.id.image_roullet);

		TextView useMessageText = findViewById(R.id.text_use_msg);

		// 돌림판 결과
		resultLayout			= findViewById(R.id.layout_roulette_result);
		resultText 				= findViewById(R.id.tv_result_message);

		charge1Button.setOnClickListener(clickListener);
		charge2Button.setOnClickListener(clickListener);
		rouletteImage.setOnClickListener(clickListener);
	}

	/**
	 * The wheel image only reacts while spinEnabled is true, which blocks double taps during a
	 * spin.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.btn_add_charge1:
					showNotReady();
					break;
				case R.id.image_roullet:
					if(spinEnabled == true) {
						onSpinClick();
					}

					break;
			}
		}
	};

	/**
	 * Fetches the balance and the run permission. A return code other than 0, or a run flag other
	 * than "Y", locks the wheel and keeps the server message to show on the next tap.
	 */
	private void loadPoint() {

		JSONObject requestObject = new JSONObject();

		try {
			requestObject.put("h", App.makeJsonHeader());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ClientSession.sendData(ClientSession.REQ_CODE_ROULETTE_STATE, new ResultCallback<Object>() {

			@Override
			public void onStart() {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				progressBar.setVisibility(View.GONE);

				CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", errorMsg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}, null);
			}

			@Override
			public void onResult(String resultCode, Object obj) {
				progressBar.setVisibility(View.GONE);

				ExpRunResponse response = (ExpRunResponse)obj;

				if(response.getReturnCode() == 0) {
					if("Y".equals(response.getRun())) {
						rouletteLocked = false;
					} else {
						rouletteLocked = true;
						lockMessage = response.getReturnMessage();
					}
				} else {
					rouletteLocked = true;
					lockMessage = response.getReturnMessage();
				}

				// The balance is taken from the response in every case, including when the wheel
				// is locked.
				point = response.getCurxp();

				pointText.setText(StringUtil.makeMoneyComma(point) + " RP");

			}
		}, ExpRunResponse.class, requestObject);
	}

	/**
	 * Reports the picked prize to the server under "_pnt". Both callbacks re-enable back and spin
	 * and mark the result as received; a non-zero return code shows the message and closes the
	 * activity when it is dismissed.
	 */
	private void reportResult(final int reward) {
		JSONObject requestObject = new JSONObject();

		JSONObject dataObject = null;
		try {
			dataObject = new JSONObject();
			dataObject.put("_pnt", reward);

			requestObject.put("h", App.makeJsonHeader());
			requestObject.put("d", dataObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		ClientSession.sendData(ClientSession.REQ_CODE_ROULETTE_FINISH, new ResultCallback<Object>() {
			@Override
			public void onStart() {
				progressBar.setVisibility(View.VISIBLE);

			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				backEnabled = true;
				spinEnabled = true;

				progressBar.setVisibility(View.GONE);

				resultReceived = true;

				CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", errorMsg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}, null);
			}

			@Override
			public void onResult(String resultCode, Object obj) {
				backEnabled = true;
				spinEnabled = true;

				progressBar.setVisibility(View.GONE);

				resultReceived = true;

				UpdatePointResponse response = (UpdatePointResponse)obj;

				if(response.getReturnCode() != 0) {
					CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", response.getReturnMessage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}, null);
				}
			}
		}, UpdatePointResponse.class, requestObject);
	}

	/**
	 * Asks the server to charge for a spin. Only a 0 return code updates the shown balance and
	 * starts the animation, so the prize is never drawn before the charge succeeds.
	 */
	private void deductPoint() {
		JSONObject requestObject = new JSONObject();

		try {
			requestObject.put("h", App.makeJsonHeader());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ClientSession.sendData(ClientSession.REQ_CODE_ROULETTE_START, new ResultCallback<ExpStatusResponse>() {
			@Override
			public void onStart() {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				// On a network error the spin never starts, so the controls disabled in the
				// confirm dialog are restored here.
				backEnabled = true;
				spinEnabled = true;

				progressBar.setVisibility(View.GONE);

				CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", errorMsg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}, null);
			}

			@Override
			public void onResult(String resultCode, Object obj) {
				progressBar.setVisibility(View.GONE);

				ExpStatusResponse response = (ExpStatusResponse)obj;

				if(response.getReturnCode() == 0) {
					point = response.getCurxp();
					pointText.setText(StringUtil.makeMoneyComma(point) + " RP");

					startSpinAnimation();
				} else {
					CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", response.getReturnMessage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}, null);
				}
			}
		}, ExpStatusResponse.class, requestObject);
	}

	/**
	 * Order matters: a received result closes the screen first, then a lock shows its message (or
	 * nothing if it is empty), and only then is the balance checked against
	 * App.getRouletteDiscount() before confirmation is asked.
	 */
	private void onSpinClick() {

		if(resultReceived == true) {
			finish();

			return;
		}

		if(rouletteLocked == true) {

			if(StringUtil.isNull(lockMessage) == false) {

				CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", lockMessage, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}, null);

			}

			return;
		}

		if(point < App.getRouletteDiscount()) {
			CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", "포인트가 1,000RP 이상 있어야 가능합니다.", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});

		} else {
			String alertMsg = String.format("확인버튼을 클릭하면 1,000 RP가 차감됩니다.");

			SpannableStringBuilder ssb = new SpannableStringBuilder(alertMsg);
			ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, alertMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Indexes 11 up to 19 cover the "1,000 RP" part of the message and color that amount
			// red; editing the text means moving these offsets.
			ssb.setSpan(new ForegroundColorSpan(Color.RED), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			CustomAlert.showAlert(RouletteGameActivity.this, false, "알림", ssb, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					// Disabled before the request goes out, so a second tap or a back press can't
					// start another charge while the first is pending.
					backEnabled = false;
					spinEnabled = false;

					deductPoint();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});
		}
	}

	/**
	 * Draws an index from 0 to 99 and reads the shuffled table of 100 prizes: 80 entries of 10, 10
	 * of 20, 5 of 30, 3 of 50 and 2 of 100. Each value's chance therefore equals its count in
	 * percent; for example, 100 comes up 2% of the time.
	 */
	private void pickPrize() {
		// Locked again here so nothing can spin between showing the prize and clearing the result.
		rouletteLocked = true;

		Random rand = new Random( System.currentTimeMillis() );
		int pick = rand.nextInt(100);
		pick = Math.abs(pick);

		int[] prizeTable = new int[] {10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
				10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
				10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
				10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
				10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
				10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
				10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
				10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
				20, 20, 20, 20, 20, 20, 20, 20, 20, 20,
				30, 30, 30, 30, 30,
				50, 50, 50,
				100, 100};

		prizeTable = shuffle(prizeTable);

		// The table must keep exactly 100 entries to match nextInt(100).
		int value = prizeTable[pick];

		resultText.setText("" + value);
		resultLayout.setVisibility(View.VISIBLE);

		reportResult(value);
	}

	/**
	 * Plays the roulette animation and draws the prize only when it ends, after hiding the wheel
	 * layout so the result layout takes its place.
	 */
	private void startSpinAnimation() {
		rouletteLocked = true;

		Animation rotateAnim = AnimationUtils.loadAnimation(RouletteGameActivity.this, R.anim.roulette);
		rouletteImage.startAnimation(rotateAnim);

		rotateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.layout_roullet).setVisibility(View.GONE);

				pickPrize();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	private void showNotReady() {
		Toast.makeText(RouletteGameActivity.this, charge1Button.getText().toString() + "은 준비 중 입니다.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * While backEnabled is false, from confirmation until the server answers, back presses are
	 * swallowed.
	 */
	@Override
	public void onBackPressed() {

		if(backEnabled == true) {
			super.onBackPressed();
		}

		return;
	}

	/**
	 * Puts the wheel back and clears both flags, so the next tap goes through the normal spin
	 * checks instead of closing the screen.
	 */
	public void onClickClear(View view) {
		findViewById(R.id.layout_roullet).setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);

		rouletteLocked = false;
		resultReceived = false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_roulette);

		initViews();

		resultLayout.setVisibility(View.GONE);

		rouletteLocked = false;
		resultReceived = false;

		// The listener on the shared ad manager only records completion; the reward itself is sent
		// later from onResume.
		AdManager2.getInstance(RouletteGameActivity.this).setOnVideoRewardListener(new VideoRewardListener() {
			@Override
			public void onComplete() {
				videoRewarded = true;
			}
		});

		// rouletteLocked was just cleared, so the balance is always loaded on creation.
		if(rouletteLocked == false) {
			loadPoint();
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Video completion happens away from this screen, so the reward is claimed when the
		// activity returns to the foreground.
		if(videoRewarded == true) {
			checkVideoReward();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		// Detaches the listener so the ad manager does not keep referring to this activity after
		// it is destroyed.
		AdManager2.getInstance(RouletteGameActivity.this).setOnVideoRewardListener(null);

		super.onDestroy();
	}
}
