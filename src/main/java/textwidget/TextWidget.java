/*
 * A TextView subclass that adds nothing; its single two-argument constructor is the one layout
 * inflation calls.
 */
package textwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view base of app.ui.legacy.LegacyTextWidget, the library class it aliased; only the
 * constructor that subclass calls.
 */
public class TextWidget extends TextView {
    public TextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
