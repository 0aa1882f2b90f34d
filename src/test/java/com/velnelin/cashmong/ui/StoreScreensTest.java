/*
 * Robolectric tests walk the store from the brand list to the goods list, goods detail and
 * purchase, and then the cash-out form. Each list screen sends its request on start. Because no
 * reply comes, rows are placed straight into each screen's own adapter, and the lists are laid out
 * so their row views can be clicked. sent(n) checks whether request code n went out, which is how
 * the tests show that purchase and cash-out wait for the confirm dialog.
 */
package com.velnelin.cashmong.ui;

import static com.velnelin.cashmong.ui.PointsScreensTest.alertMessage;
import static com.velnelin.cashmong.ui.PointsScreensTest.layOut;
import static com.velnelin.cashmong.ui.PointsScreensTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelin.cashmong.PhoneScreens;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.GiftBrandAdapter;
import app.model.GiftBrandItem;
import app.model.GiftGoodsAdapter;
import app.model.GiftGoodsItem;

/** Store brand list, goods list, goods detail and purchase, cash-out. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    @Before
    public void setUp() throws Exception {
        PhoneScreens.checkActivities(RuntimeEnvironment.getApplication());
    }

    @Test
    public void brandTapOpensGoodsListAndGoodsTapOpensDetailWhichBuysAfterConfirm() {
        // Category extra 10 gives the title asserted below, and the screen sends request 42 on
        // start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftnBrandListActivity.class).putExtra("cate", 10);
        GiftnBrandListActivity brands = Robolectric.buildActivity(GiftnBrandListActivity.class, intent).setup().get();
        assertEquals("커피", ((TextView) brands.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(sent(42));

        // The rows would come from reply 42; they are put in the screen's own adapter here.
        ListView brandList = brands.findViewById(R.id.listview_giftn_category);
        GiftBrandItem row = new GiftBrandItem();
        // Each brand row holds two brands, left and right. The right tap must pass code 8 and its
        // own name, not the left one's.
        row.m_iBrandCode_Left = 7;
        row.m_strBrandName_Left = "커피집";
        row.m_iBrandCode_Right = 8;
        row.m_strBrandName_Right = "빵집";
        ((GiftBrandAdapter) brandList.getAdapter()).addItem(row);
        ((GiftBrandAdapter) brandList.getAdapter()).notifyDataSetChanged();
        // A ListView creates child views only in a layout pass, so getChildAt(0) needs this before
        // the click.
        layOut(brandList);
        brandList.getChildAt(0).findViewById(R.id.ll_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent goodsIntent = shadowOf(brands).getNextStartedActivity();
        assertEquals(GiftnBrandGoodListActivity.class.getName(), goodsIntent.getComponent().getClassName());
        assertEquals(8, goodsIntent.getIntExtra("bcode", 0));
        assertEquals("빵집", goodsIntent.getStringExtra("bname"));

        GiftnBrandGoodListActivity goods = Robolectric.buildActivity(GiftnBrandGoodListActivity.class, goodsIntent).setup().get();
        assertEquals("빵집", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(sent(43));
        ListView goodsList = goods.findViewById(R.id.listview);
        GiftGoodsItem item = new GiftGoodsItem();
        item.m_strGoodsID = "G100";
        item.m_iPrice = 4500;
        ((GiftGoodsAdapter) goodsList.getAdapter()).addItem(item);
        ((GiftGoodsAdapter) goodsList.getAdapter()).notifyDataSetChanged();
        layOut(goodsList);
        // The price 4500 is shown with grouping as "4,500".
        assertEquals("4,500", ((TextView) goodsList.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        // The download area opens the detail screen with the goods ID passed as "gid".
        goodsList.getChildAt(0).findViewById(R.id.rl_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detailIntent = shadowOf(goods).getNextStartedActivity();
        assertEquals(GiftnBrandGoodDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("G100", detailIntent.getStringExtra("gid"));

        GiftnBrandGoodDetailActivity detail = Robolectric.buildActivity(GiftnBrandGoodDetailActivity.class, detailIntent).setup().get();
        assertTrue(sent(44));
        detail.findViewById(R.id.btn_goods_buy).performClick();
        assertTrue(alertMessage().toString().contains("해당 상품을 구매하시겠습니까?"));
        // The buy tap only opens the confirm dialog; request 45 goes out after its positive
        // button.
        assertFalse(sent(45));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent(45));
    }

    /**
     * Opens the field's popup list, selects the given row, confirms with OK, and idles so the
     * choice is applied to the field.
     */
    private void pick(ReqCashActivity activity, int field, int row) {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_popuplistview);
        // The popup list is laid out so that getChildAt(row) returns a view to click.
        layOut(list);
        list.performItemClick(list.getChildAt(row), row, 0);
        dialog.findViewById(R.id.btn_popuplistview_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the request button and expects the given toast, which names the first field still
     * missing.
     */
    private void request(ReqCashActivity activity, String message) {
        activity.findViewById(R.id.btn_req_cash).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reqCashRefusesMissingFieldsAndShortCashThenSendsAfterConfirm() {
        // 35000 is shown as "35,000 P" and is the limit the amount choice is checked against.
        App.setMyCash(35000);
        ReqCashActivity activity = Robolectric.buildActivity(ReqCashActivity.class).setup().get();
        assertEquals("35,000 P", ((TextView) activity.findViewById(R.id.tv_cur_cash)).getText().toString());

        // Missing fields are reported one at a time in form order: bank, account number, owner,
        // then amount.
        request(activity, "은행을 선택하세요.");
        pick(activity, R.id.tv_sel_bank, 2);
        assertEquals("농협", ((TextView) activity.findViewById(R.id.tv_sel_bank)).getText().toString());
        request(activity, "계좌번호를 입력하세요.");
        ((EditText) activity.findViewById(R.id.ed_account)).setText("3021234567");
        request(activity, "예금주를 입력하세요.");
        ((EditText) activity.findViewById(R.id.ed_bank_owner)).setText("홍길동");
        request(activity, "출금 금액을 선택하세요.");

        // Amount row 2 is above the 35,000 held, so the screen shows the short-cash toast and
        // leaves the amount empty.
        pick(activity, R.id.tv_sel_money, 2);
        assertEquals("보유 캐시가 부족합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_sel_money)).getText().toString());
        // Row 1 is 30,000, which fits within 35,000, so it is kept.
        pick(activity, R.id.tv_sel_money, 1);
        assertEquals("30,000", ((TextView) activity.findViewById(R.id.tv_sel_money)).getText().toString());

        activity.findViewById(R.id.btn_req_cash).performClick();
        // Request 59 is not sent until the confirm dialog's positive button is pressed.
        assertFalse(sent(59));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent(59));
    }
}
