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

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ChangeNickDialog;
import app.model.UseHistoryAdapter;
import app.model.VoucherInfo;

/** Job 13: points, histories, coupon detail, referral, invite and roulette. */
@RunWith(RobolectricTestRunner.class)
public class PointsScreensTest {

    /** True when the request with this code was handed to ClientSession (its request log). */
    static boolean sent(int code) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DebugLog")) {
            if (item.msg.equals("request nReqCode : " + code)) return true;
        }
        return false;
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static CharSequence alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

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
        assertEquals(600, barcode.getBitmap().getWidth());
        assertEquals(120, barcode.getBitmap().getHeight());
        assertEquals("912345678901", ((TextView) mms.findViewById(R.id.tv_barcode)).getText().toString());
        assertEquals("구입일로 부터 30 일", ((TextView) mms.findViewById(R.id.tv_goods_expir_date)).getText().toString());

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
        assertTrue(sent(30) && sent(28) && sent(29) && sent(31));

        // The rows would come from reply 31; they are put in the screen's own adapter here.
        ListView list = activity.findViewById(R.id.listview);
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

        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryUseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1111", detail.getStringExtra("epin"));
        assertEquals("MMS", detail.getStringExtra("msgtype"));
    }

    @Test
    public void transPoint2CashRefusesMissingChoiceAndShortPointsThenSends() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransPoint2CashActivity.class).putExtra("pnt", 5000);
        TransPoint2CashActivity activity = Robolectric.buildActivity(TransPoint2CashActivity.class, intent).setup().get();
        assertEquals("5,000", ((TextView) activity.findViewById(R.id.tv_point)).getText().toString());
        View trans = activity.findViewById(R.id.btn_trans);
        ListView list = activity.findViewById(R.id.listview);
        layOut(list);

        trans.performClick();
        assertEquals("전환할 포인트를 선택하세요.", alertMessage());

        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        trans.performClick();
        assertEquals("포인트가 부족합니다.", alertMessage());
        assertFalse(sent(27));

        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        trans.performClick();
        assertTrue(sent(27));
    }

    @Test
    public void recommManageAsksTheServerAndOpensItsFourScreens() {
        RecommManageActivity activity = Robolectric.buildActivity(RecommManageActivity.class).setup().get();
        assertTrue(sent(23));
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
        App.setMyIdx(42);
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertTrue(sent(47));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        activity.findViewById(R.id.iv_copy).performClick();
        assertEquals("몽이짱", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("닉네임이 클립보드로 복사되었습니다.", ShadowToast.getTextOfLatestToast());

        // Reply 47 (never sent here) writes the link with "?uid=<index>" into this field; the copy
        // takes what the field shows.
        ((EditText) activity.findViewById(R.id.ed_invite_link)).setText("https://invite.example/join");
        activity.findViewById(R.id.iv_link_copy).performClick();
        assertEquals("https://invite.example/join", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("초대링크가 클립보드로 복사되었습니다.", ShadowToast.getTextOfLatestToast());

        View share = activity.findViewById(R.id.tv_kakaotalk_invite);
        long now = SystemClock.uptimeMillis();
        share.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        share.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("친구 초대하기", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.findViewById(R.id.iv_change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeNickDialog);
        assertEquals("몽이짱", ((EditText) dialog.findViewById(R.id.ed_cur_nick)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ed_new_nick)).setText("몽이");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("입력하신 닉네임의 길이가 짧습니다.(4~12자)", ShadowToast.getTextOfLatestToast());
        assertFalse(sent(26));
        ((EditText) dialog.findViewById(R.id.ed_new_nick)).setText("새몽이짱");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(sent(26));
    }

    @Test
    public void rouletteRefusesToSpinBelowItsCost() {
        RouletteGameActivity activity = Robolectric.buildActivity(RouletteGameActivity.class).setup().get();
        assertTrue(sent(75));
        View wheel = activity.findViewById(R.id.image_roullet);
        wheel.performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("포인트가 1,000RP 이상 있어야 가능합니다.", alertMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent(76));
        assertNull(wheel.getAnimation());
    }
}
