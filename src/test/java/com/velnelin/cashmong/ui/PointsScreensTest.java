/*
 * Checks the point-related screens one activity at a time: coupon detail, the four history lists,
 * point-to-cash transfer, referral management, the invite screen and the roulette game. Most
 * checks watch two things: which request codes show up in the DebugLog "request nReqCode" lines
 * (through sent), and which activity, dialog, toast or clipboard text the UI produces. Where a
 * screen waits on a server reply, the test builds the reply object and passes it to the screen's
 * callback itself. In the roulette test, ShadowSession captures the callbacks so that replies can
 * be delivered in any order.
 */
package com.velnelin.cashmong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.velnelin.cashmong.PhoneScreens;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.api.result.ExpRunResponse;
import app.api.result.InviteInfoResult;
import app.dialog.ChangeNickDialog;
import app.model.UseHistoryAdapter;
import app.model.VoucherInfo;
import app.network.ClientSession;
import callback.ResultCallback;

/** Points, histories, coupon detail, referral, invite and roulette. */
@RunWith(RobolectricTestRunner.class)
public class PointsScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each test then builds its own activity.
        PhoneScreens.checkActivities(RuntimeEnvironment.getApplication());
    }

    /** True when the request with this code was handed to ClientSession (its request log). */
    static boolean sent(int code) {
        // Compares the whole message, so for example code 2 does not match a "request nReqCode :
        // 27" line. Because the log is scanned across the whole test, a request sent earlier also
        // counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DebugLog")) {
            if (item.msg.equals("request nReqCode : " + code)) return true;
        }
        return false;
    }

    /**
     * A ListView creates row views only once it has been measured and laid out. This gives it a
     * fixed 480 by 800 size, so getChildAt returns real rows.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Message of the most recently shown AlertDialog; each new alert replaces the previous one as
     * "latest".
     */
    static CharSequence alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    /**
     * Only the message type changes between calls; the PIN, the 30-day expiry and the product
     * names stay the same.
     */
    private HistoryUseDetailActivity coupon(String msgType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryUseDetailActivity.class)
                .putExtra("epin", "912345678901").putExtra("exdate", "30").putExtra("msgtype", msgType)
                .putExtra("brandname", "커피집").putExtra("goodname", "아메리카노");
        return Robolectric.buildActivity(HistoryUseDetailActivity.class, intent).setup().get();
    }

    @Test
    public void couponDetailDrawsBarcodeForMmsAndShowsPinOtherwise() {
        HistoryUseDetailActivity mms = coupon("MMS");
        assertEquals(View.VISIBLE, mms.findViewById(R.id.ll_barcode).getVisibility());
        assertEquals(View.GONE, mms.findViewById(R.id.ll_pin_code).getVisibility());
        BitmapDrawable barcode = (BitmapDrawable) ((ImageView) mms.findViewById(R.id.iv_barcode)).getDrawable();
        // The barcode bitmap is expected to be 600 by 120 pixels.
        assertEquals(600, barcode.getBitmap().getWidth());
        assertEquals(120, barcode.getBitmap().getHeight());
        assertEquals("912345678901", ((TextView) mms.findViewById(R.id.tv_barcode)).getText().toString());
        // The exdate extra "30" ends up in the expiry text as a number of days from purchase.
        assertEquals("구입일로 부터 30 일", ((TextView) mms.findViewById(R.id.tv_goods_expir_date)).getText().toString());

        // With the lowercase "lms" type the barcode is hidden and the PIN row is shown in its
        // place.
        HistoryUseDetailActivity lms = coupon("lms");
        assertEquals(View.GONE, lms.findViewById(R.id.ll_barcode).getVisibility());
        assertEquals(View.VISIBLE, lms.findViewById(R.id.ll_pin_code).getVisibility());
        assertEquals("912345678901", ((TextView) lms.findViewById(R.id.tv_pin_no)).getText().toString());
    }

    @Test
    public void historiesAskTheServerAndOnlyMessageCouponsOpenTheDetail() {
        Robolectric.buildActivity(HistoryChargeActivity.class).setup();
        Robolectric.buildActivity(HistoryPoint2CashActivity.class).setup();
        Robolectric.buildActivity(HistoryRecommActivity.class).setup();
        HistoryUseActivity activity = Robolectric.buildActivity(HistoryUseActivity.class).setup().get();
        // Between them, the four history screens send requests 30, 28, 29 and 31 as part of setup.
        assertTrue(sent(30) && sent(28) && sent(29) && sent(31));

        // The rows would come from reply 31; they are put in the screen's own adapter here.
        ListView list = activity.findViewById(R.id.listview);
        // Rows are added to the adapter the screen already uses, so clicks go through the screen's
        // own item listener.
        UseHistoryAdapter adapter = (UseHistoryAdapter) list.getAdapter();
        VoucherInfo pinOnly = new VoucherInfo();
        pinOnly.strMsgType = "SMS";
        VoucherInfo mms = new VoucherInfo();
        mms.strMsgType = "MMS";
        mms.strPinCode = "1111";
        mms.strExpDate = "20301231";
        adapter.addItem(pinOnly);
        adapter.addItem(mms);
        adapter.notifyDataSetChanged();

        // Position 0 is the SMS coupon; clicking it starts nothing.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Position 1 is the MMS coupon, which opens the detail screen with its PIN as epin.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryUseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1111", detail.getStringExtra("epin"));
        assertEquals("MMS", detail.getStringExtra("msgtype"));
    }

    @Test
    public void transPoint2CashRefusesMissingChoiceAndShortPointsThenSends() {
        // The screen receives 5000 points through the pnt extra, shown with a thousands separator
        // as "5,000".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransPoint2CashActivity.class).putExtra("pnt", 5000);
        TransPoint2CashActivity activity = Robolectric.buildActivity(TransPoint2CashActivity.class, intent).setup().get();
        assertEquals("5,000", ((TextView) activity.findViewById(R.id.tv_point)).getText().toString());
        View trans = activity.findViewById(R.id.btn_trans);
        ListView list = activity.findViewById(R.id.listview);
        // Without this layout step the list has no child rows and getChildAt would return null.
        layOut(list);

        // Pressing transfer with no row chosen only raises the choose-an-amount alert.
        trans.performClick();
        assertEquals("전환할 포인트를 선택하세요.", alertMessage());

        // The test expects row 1 to cost more than the 5000 points held, so the shortage alert
        // shows and request 27 is not sent.
        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        trans.performClick();
        assertEquals("포인트가 부족합니다.", alertMessage());
        assertFalse(sent(27));

        // Row 0 fits within 5000 points, so the transfer goes through and sends 27.
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        trans.performClick();
        assertTrue(sent(27));
    }

    @Test
    public void recommManageAsksTheServerAndOpensItsFourScreens() {
        RecommManageActivity activity = Robolectric.buildActivity(RecommManageActivity.class).setup().get();
        assertTrue(sent(23));
        // Buttons and screens line up by index; each click is expected to start exactly the screen
        // at the same index.
        int[] buttons = {R.id.btn_point_trans, R.id.btn_history_trans, R.id.btn_history_recomm, R.id.btn_make_reocmm};
        Class<?>[] screens = {TransPoint2CashActivity.class, HistoryPoint2CashActivity.class,
                HistoryRecommActivity.class, InviteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void inviteCopiesNicknameAndLinkSharesAndChangesNick() {
        App.setNickName("몽이짱");
        // The index 42 becomes the uid value appended to the invite link below.
        App.setMyIdx(42);
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertTrue(sent(47));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // The copy icon puts the stored nickname on the clipboard.
        activity.findViewById(R.id.iv_copy).performClick();
        assertEquals("몽이짱", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("닉네임이 클립보드로 복사되었습니다.", ShadowToast.getTextOfLatestToast());

        // Before reply 47 there is no link, so nothing is shared.
        View share = activity.findViewById(R.id.tv_kakaotalk_invite);
        long now = SystemClock.uptimeMillis();
        share.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        share.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("초대정보 가져오기 실패", ShadowToast.getTextOfLatestToast());

        // Reply 47 (never sent here) writes the link with "?uid=<index>" into the link field.
        InviteInfoResult info = new InviteInfoResult();
        info._rsltInviteTitle = "캐시몽";
        info._rsltInviteMessage = "같이 모아요";
        info._rsltInviteAppLinkUrl = "https://invite.example/join";
        // The callback is called directly with the success code, just as a real reply to request
        // 47 would be.
        activity.inviteInfoCallback.onResult(ClientSession.SUCCESS, info);
        activity.findViewById(R.id.iv_link_copy).performClick();
        assertEquals("https://invite.example/join?uid=42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("초대링크가 클립보드로 복사되었습니다.", ShadowToast.getTextOfLatestToast());

        share.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        share.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("친구 초대하기", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is title, message, a blank line, then the link with uid: the two
        // newlines after the message produce the blank line.
        assertEquals("캐시몽\n같이 모아요\n\nhttps://invite.example/join?uid=42", send.getStringExtra(Intent.EXTRA_TEXT));
        // The button's layout around the text shares too.
        activity.findViewById(R.id.ll_kakaotalk_invite).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // The nickname dialog opens with the current nickname already filled in.
        activity.findViewById(R.id.iv_change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeNickDialog);
        assertEquals("몽이짱", ((EditText) dialog.findViewById(R.id.ed_cur_nick)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ed_new_nick)).setText("몽이");
        // "몽이" has two characters, below the stated minimum of 4, so the dialog shows its length
        // toast and request 26 is not sent.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("입력하신 닉네임의 길이가 짧습니다.(4~12자)", ShadowToast.getTextOfLatestToast());
        assertFalse(sent(26));
        ((EditText) dialog.findViewById(R.id.ed_new_nick)).setText("새몽이짱");
        // "새몽이짱" has four characters, within 4 to 12, so pressing OK sends request 26.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(sent(26));
    }

    /** Keeps the answer each request was handed, so a test can give the reply the hidden server would. */
    @Implements(ClientSession.class)
    public static class ShadowSession {
        /**
         * Keyed by request code: a second request with the same code replaces the earlier
         * callback. Shared by every test that uses this shadow.
         */
        static final Map<Integer, ResultCallback<?>> answers = new HashMap<>();

        /**
         * Replaces the real send: no network call is made, and the callback is only stored. sent()
         * still finds the request lines, so that log line is written outside this method.
         */
        @Implementation
        protected static void sendDataProc(int reqCode, ResultCallback<?> callback, Class<?> responseClass, RequestParams params) {
            answers.put(reqCode, callback);
        }
    }

    /**
     * Instrumenting app.network is what lets ShadowSession replace ClientSession methods in this
     * test.
     */
    @Test
    @Config(instrumentedPackages = "app.network", shadows = ShadowSession.class)
    public void rouletteRefusesToSpinBelowItsCostAndFreesBackAndSpinWhenTheDeductFails() throws Exception {
        RouletteGameActivity activity = Robolectric.buildActivity(RouletteGameActivity.class).setup().get();
        assertTrue(sent(75));
        View wheel = activity.findViewById(R.id.image_roullet);
        // With no points reply yet, the wheel only shows the minimum-points alert.
        wheel.performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("포인트가 1,000RP 이상 있어야 가능합니다.", alertMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent(76));
        // Confirming that alert neither sends deduct request 76 nor starts the wheel animation.
        assertNull(wheel.getAnimation());

        // Reply 75 gives 5,000 RP; the spin is confirmed and its deduct request 76 fails.
        ExpRunResponse points = new ExpRunResponse();
        // Builds the reply to 75 from JSON whose curxp is 5000, which is above the 1,000 RP cost.
        points.defaultParse(new JSONObject("{\"h\":{\"k\":\"\"},\"d\":{\"rc\":0,\"rm\":\"\",\"curxp\":5000,\"run\":\"Y\"}}"));
        // Delivers the stored callback of request 75, which reached ShadowSession during setup.
        ShadowSession.answers.get(75).onResult(ClientSession.SUCCESS, points);
        wheel.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent(76));
        // Failing the deduct request is expected to free the wheel and the back button again.
        ShadowSession.answers.get(76).onError("0", "onFailure2");
        // A new click after the failure brings back the 1,000 RP confirmation, showing that the
        // wheel accepts spins again.
        wheel.performClick();
        assertEquals("확인버튼을 클릭하면 1,000 RP가 차감됩니다.", alertMessage().toString());
        // After the failed deduct, back finishes the activity as normal.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
