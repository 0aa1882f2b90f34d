/*
 * Text span whose click is turned into an accessibility action: it calls performAction on the
 * stored node with the stored action code. It packs its own span id into the argument bundle under
 * SPAN_ID so the handler can tell which span fired.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public static final String SPAN_ID = "ACCESSIBILITY_CLICKABLE_SPAN_ID";

    private final int spanId;

    private final AccessibilityNodeInfoCompat performer;

    private final int action;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat performer, int action) {
        this.spanId = spanId;
        this.performer = performer;
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        args.putInt(SPAN_ID, this.spanId);
        this.performer.performAction(this.action, args);
    }
}
