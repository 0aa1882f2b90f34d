/*
 * Uses a bare ProgressBar as the whole content, built on the given context; show and dismiss come
 * from Dialog.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 로딩 중 표시 (가운데 진행 표시만 있는 대화상자)
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
