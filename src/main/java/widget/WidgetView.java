/*
 * A plain View subclass with only the constructor layout inflation calls, so it draws nothing of
 * its own.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View base of app.ui.legacy.LegacyWidgetView, the library class it aliased; only the constructor
 * that subclass calls.
 */
public class WidgetView extends View {
    public WidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
