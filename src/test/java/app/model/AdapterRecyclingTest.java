/*
 * Checks that the list adapters fully reset a reused row view when getView binds it to a different
 * item. An expanded body must collapse, and an icon loaded for an earlier item must not replace
 * the bundled icon. A brand row without a right brand must show no right image and send nothing
 * when tapped. Each case passes a row back as convertView, so the adapter must overwrite every
 * view state the previous item set. Image loads end outside the test's control, so awaitImage
 * polls the main looper until a drawable appears.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnelin.cashmong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Binds a list row to one item, then through the adapter's getView to another, as a scrolled list reuses it. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRecyclingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);
    /**
     * A path to a bundled PNG serves as the image URL, so a load started for it can end with a
     * drawable that awaitImage can wait for.
     */
    private final String image = new File("src/main/res/mipmap/appicon_main.png").getAbsolutePath();

    @Test
    public void expandedBodyIsCollapsedWhenTheRowShowsAnotherItem() {
        FaqAdapter faq = new FaqAdapter();
        faq.addItem(new FaqItem());
        faq.addItem(new FaqItem());
        MsgAdapter msg = new MsgAdapter();
        msg.addItem(new MsgItem());
        msg.addItem(new MsgItem());
        NoticeAdapter notice = new NoticeAdapter();
        notice.addItem(new NoticeItem());
        notice.addItem(new NoticeItem());

        assertCollapsedOnRebind(faq, R.id.ll_faq_title, R.id.ll_faq_body);
        assertCollapsedOnRebind(msg, R.id.ll_msg_title, R.id.ll_msg_body);
        assertCollapsedOnRebind(notice, R.id.ll_gongji_title, R.id.ll_gongji_body);
    }

    @Test
    public void rowWithoutIconUrlKeepsTheBundledIconWhenTheEarlierLoadEnds() {
        ChargeHistoryAdapter charge = new ChargeHistoryAdapter();
        ChargeHistoryItem chargeIcon = new ChargeHistoryItem();
        chargeIcon.strIconUrl = image;
        charge.addItem(chargeIcon);
        charge.addItem(new ChargeHistoryItem());
        UseHistoryAdapter use = new UseHistoryAdapter();
        VoucherInfo useIcon = new VoucherInfo();
        // A different file from image, so this load has not already ended in the charge case; the
        // helper needs item 0's URL not to have been loaded before.
        useIcon.strIconUrl = new File("src/main/res/drawable-xhdpi/pt_change.png").getAbsolutePath();
        use.addItem(useIcon);
        use.addItem(new VoucherInfo());

        assertBundledIconStays(charge);
        assertBundledIconStays(use);
    }

    @Test
    public void brandRowWithoutRightBrandKeepsNoneOfTheEarlierRightBrand() {
        List<Integer> sentCodes = new ArrayList<>();
        GiftBrandAdapter adapter = new GiftBrandAdapter(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sentCodes.add(msg.getData().getInt("bcode"));
            }
        });
        GiftBrandItem twoBrands = new GiftBrandItem();
        twoBrands.m_iBrandCode_Right = 7;
        twoBrands.m_strBrandImgUrl_Right = image;
        adapter.addItem(twoBrands);
        adapter.addItem(new GiftBrandItem());
        adapter.addItem(new GiftBrandItem());

        // The row is built for the empty item 1 first, then measured and laid out at 480 wide so
        // its views have a size before it is rebound to item 0 and that item's right image is
        // awaited.
        View row = adapter.getView(1, null, parent);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        adapter.getView(0, row, parent);
        ImageView right = row.findViewById(R.id.iv_brand_right);
        awaitImage(right);

        // Rebinding to item 1, which has no right brand, must clear the drawable left from item 0
        // and must stop a tap on ll_right from sending item 0's code 7 in the bcode extra.
        adapter.getView(1, row, parent);
        row.findViewById(R.id.ll_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(right.getDrawable());
        assertTrue(sentCodes.isEmpty());
    }

    /**
     * Expands row 0 by tapping its title, then reuses that row for item 1; the body must be GONE
     * again, or the recycled row would show item 1 expanded.
     */
    private void assertCollapsedOnRebind(BaseAdapter adapter, int titleId, int bodyId) {
        View row = adapter.getView(0, null, parent);
        row.findViewById(titleId).performClick();
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(bodyId).getVisibility());
    }

    /**
     * Item 0 has an icon URL (one no earlier case loaded), item 1 none; a fresh row given item 0
     * shows when that load has ended.
     */
    private void assertBundledIconStays(BaseAdapter adapter) {
        View row = adapter.getView(0, null, parent);
        adapter.getView(1, row, parent);
        ImageView icon = row.findViewById(R.id.iv_app_icon);
        Drawable bundled = icon.getDrawable();
        // Waiting on a separate fresh row for item 0 gives the load started by the first binding
        // time to end; assertSame then checks that the recycled row still holds the exact drawable
        // item 1's binding set.
        awaitImage(adapter.getView(0, null, parent).findViewById(R.id.iv_app_icon));
        assertSame(bundled, icon.getDrawable());
    }

    private static void awaitImage(ImageView view) {
        // Polls up to 500 times, 10 ms apart, so about five seconds, idling the main looper each
        // pass because the finished load is delivered through it; the final idle and assert report
        // a load that never arrived.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("image not loaded", view.getDrawable() != null);
    }
}
