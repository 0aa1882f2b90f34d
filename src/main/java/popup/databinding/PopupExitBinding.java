/*
 * Inflates popup_exit and looks up its title, content and two buttons once, keeping them as
 * fields. inflate always inflates without attaching and then adds the root itself when asked. The
 * result matches the inflater's own attach flag, but the binding holds the inflated view rather
 * than the parent that the inflater would return with attach on.
 */
package popup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velnelin.cashmong.R;

/**
 * Views of layout popup_exit, by id.
 */
public class PopupExitBinding implements ViewBinding {
    private final View root;
    public final TextView title;
    public final FrameLayout content;
    public final Button btnCancel;
    public final Button btnConfirm;

    private PopupExitBinding(View root) {
        this.root = root;
        // findViewById returns null for an id missing from the layout, so a renamed id shows up
        // only when its field is used.
        title = root.findViewById(R.id.title);
        content = root.findViewById(R.id.content);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }

    public static PopupExitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_exit, parent, false);
        if (attachToParent) {
            // With attach on, parent must not be null; with attach off, parent only supplies the
            // layout params during inflation.
            parent.addView(root);
        }
        return new PopupExitBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
