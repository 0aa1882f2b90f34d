/*
 * Inflates the exit popup into the given root at construction and hides it. show makes the popup
 * visible and raises it above the root's other children; hide hides it again. The two buttons only
 * forward to the listener, so closing the popup is left to the listener, which can call hide.
 * Callers put the popup banner into the content view and can change the title view.
 */
package popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import popup.databinding.PopupExitBinding;

/**
 * 종료 확인 팝업: 화면의 root 위에 겹쳐 보이며, 가운데에 광고(팝업 배너)를 담는다.
 */
public class ExitDialog {

    public interface ExitDialogListener {
        void onConfirmed();

        void onCanceled();
    }

    private final PopupExitBinding binding;

    /**
     * The listener must not be null, since the clicks call it without a check.
     */
    public ExitDialog(Activity activity, ViewGroup root, final ExitDialogListener listener) {
        binding = PopupExitBinding.inflate(LayoutInflater.from(activity), root, true);
        binding.getRoot().setVisibility(View.GONE);
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmed();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCanceled();
            }
        });
    }

    public PopupExitBinding getBinding() {
        return binding;
    }

    public TextView getTitleView() {
        return binding.title;
    }

    /** 팝업 배너가 들어가는 자리 */
    public ViewGroup getContentView() {
        return binding.content;
    }

    public void show() {
        binding.getRoot().setVisibility(View.VISIBLE);
        // bringToFront moves the popup last among the root's children, so it draws over views
        // added after it.
        binding.getRoot().bringToFront();
    }

    public void hide() {
        binding.getRoot().setVisibility(View.GONE);
    }
}
