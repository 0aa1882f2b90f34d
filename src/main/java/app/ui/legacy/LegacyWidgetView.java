/*
 * Deprecated subclass of WidgetView that adds no behavior; the one-argument constructor passes a
 * null attribute set to the two-argument one.
 */
package app.ui.legacy;

import android.content.Context;
import android.util.AttributeSet;

import widget.WidgetView;

/** @deprecated */
@Deprecated
public class LegacyWidgetView extends WidgetView {

    public LegacyWidgetView(Context context) {
        this(context, null);
    }

    public LegacyWidgetView(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
