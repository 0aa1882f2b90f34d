/*
 * Deprecated subclass of TextWidget that adds no behavior; the one-argument constructor passes a
 * null attribute set to the two-argument one.
 */
package app.ui.legacy;

import android.content.Context;
import android.util.AttributeSet;

import textwidget.TextWidget;

/** @deprecated */
@Deprecated
public class LegacyTextWidget extends TextWidget {

    public LegacyTextWidget(Context context) {
        this(context, null);
    }

    public LegacyTextWidget(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
