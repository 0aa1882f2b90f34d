/*
 * Drives the list popup as a user would and checks what its buttons send. show builds an activity
 * and opens the dialog with message code 3000 and a preselected row. It then lays the dialog's
 * ListView out at 480 by 800 so the rows exist as children. Each button click sends a Message to
 * the main-looper handler below, which keeps a copy in received. The single test relies on call
 * order: after each idle, received has grown by one for every OK and stays the same on cancel.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.velnelin.cashmong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.PopupItem;

@RunWith(RobolectricTestRunner.class)
public class PopupListDialogTest {

    /**
     * Copies of every message the dialogs send, in arrival order; the asserts index into it across
     * all three dialogs shown, so an extra or missing message shifts every later index.
     */
    private final ArrayList<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message because the looper recycles the original
            // after handleMessage returns, which would clear what and arg1 before the asserts read
            // them.
            received.add(Message.obtain(msg));
        }
    };

    private PopupListDialog show(int selected, ArrayList<PopupItem> items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 3000 is the code the asserts expect in what; selected is the row expected back in arg1
        // when OK is pressed without a tap.
        PopupListDialog dialog = new PopupListDialog(activity, 3000, 800, 20, selected, items, handler);
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_popuplistview);
        // Without an explicit measure and layout the ListView has no child rows, so getChildAt in
        // the test would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return dialog;
    }

    @Test
    public void okReturnsTheCheckedItemAndCancelReturnsNothing() {
        ArrayList<PopupItem> items = new ArrayList<>();
        // The same list goes to all three dialogs, so check flags written by one dialog stay on
        // the PopupItem objects the next one receives.
        for (String name : new String[] {"국민은행", "기업은행", "농협"}) {
            PopupItem item = new PopupItem();
            item.m_strItem = name;
            items.add(item);
        }

        // The preselected row comes back when OK is pressed without a tap.
        PopupListDialog dialog = show(1, items);
        dialog.findViewById(R.id.btn_popuplistview_ok).performClick();
        // Idling the main looper delivers any message the click sent; received is read only after
        // that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(3000, received.get(0).what);
        assertEquals(1, received.get(0).arg1);

        // A tapped row replaces it, leaving only that item checked.
        dialog = show(1, items);
        ListView list = dialog.findViewById(R.id.lv_popuplistview);
        // getChildAt(2) needs the layout done in show; the id argument 0 is not checked.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertTrue(items.get(2).m_bCheck && !items.get(1).m_bCheck);
        dialog.findViewById(R.id.btn_popuplistview_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.get(1).arg1);

        // With -1 no row is preselected, and cancel must send nothing, so the count stays at the
        // two from the OK presses.
        dialog = show(-1, items);
        dialog.findViewById(R.id.btn_popuplistview_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }
}
