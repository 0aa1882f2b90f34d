/*
 * Modal single-choice list dialog: onCreate sizes and dims the window, resets every item's check
 * flag, marks the preselected one and fills a PopupAdapter from the caller's list. Tapping a row
 * marks it through the adapter. OK posts the adapter's checked index to the caller's Handler as
 * arg1 under the given what code, while Cancel clears all checks and sends nothing. Both buttons
 * then dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.model.PopupAdapter;
import app.model.PopupItem;

import java.util.ArrayList;

public class PopupListDialog extends Dialog {
    private Handler handler = null;
    private Context context = null;
    private ListView listView = null;
    private PopupAdapter adapter = null;
    private int messageWhat = 0;
    private int dialogHeight = 500; // dp 단위
    /**
     * Row to show as checked on open; a negative value leaves every row unchecked.
     */
    private int selectedIndex = -1;
    private int marginDp = 0;
    private ArrayList<PopupItem> items = new ArrayList<>();

    public PopupListDialog(Context context, int messageWhat, int dialogHeight, int marginDp, int selectedIndex, ArrayList<PopupItem> items, Handler handler) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        // Caps the height at 500 dp: 800 becomes 500 and 300 stays 300; no lower bound is applied.
        this.dialogHeight = (dialogHeight > 500) ? 500 : dialogHeight;
        this.messageWhat = messageWhat;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.marginDp = marginDp;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Converts the dp height to pixels for the window, e.g. 300 dp on a density-2 screen gives
        // 600 px.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dialogHeight, getContext().getResources().getDisplayMetrics());
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_popup_listview);

        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // Left margin for rows, converted from dp to pixels and rounded, e.g. 8 dp at density 1.5
        // gives 12 px.
        int nMarginLeft = Math.round(marginDp * m.density);

        adapter = new PopupAdapter();
        adapter.setMarginLeft(nMarginLeft);

        listView = findViewById(R.id.lv_popuplistview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        adapter.clear();
        // Clears the flags on the caller's own item objects first, so a check left from an earlier
        // showing of the same list does not survive; selectedIndex must then be below
        // items.size().
        for (int i = 0; i < items.size(); i++) {
            items.get(i).m_bCheck = false;
        }
        if (selectedIndex >= 0) {
            items.get(selectedIndex).m_bCheck = true;
        }
        for (int i = 0; i < items.size(); i++) {
            adapter.addItem(items.get(i));
        }

        adapter.notifyDataSetChanged();

        // Title 설정
        TextView tvTitle = findViewById(R.id.tv_popuplistview_title);
        tvTitle.setTypeface(App.getFont(), Typeface.NORMAL);
        tvTitle.setText("선택하세요");

        // Cancel 버튼
        Button btnCancel = findViewById(R.id.btn_popuplistview_cancel);
        btnCancel.setTypeface(App.getFont(), Typeface.NORMAL);
        btnCancel.setText("취소");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the adapter's checks so the dismissed choice is not kept, and the handler
                // gets no message.
                adapter.setCheckAll(false);
                dismiss();
            }
        });

        // OK 버튼
        Button btnOK = findViewById(R.id.btn_popuplistview_ok);
        btnOK.setTypeface(App.getFont(), Typeface.NORMAL);
        btnOK.setText("확인");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler, OK just closes the dialog.
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = PopupListDialog.this.messageWhat;
                    msg.arg1 = adapter.getCheckedItem();
                    handler.sendMessage(msg);
                }
                dismiss();
            }
        });

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.setCheck(position, true);
        }
    };

}
