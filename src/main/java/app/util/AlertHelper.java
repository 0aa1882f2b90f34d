/*
 * Builds and shows a one-off AlertDialog from the given texts in a single call. Nothing is
 * returned, so callers cannot dismiss the dialog themselves.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialog with up to three buttons. A button is shown only when its text is given; its
 * listener may be null (the button then only closes the dialog).
 */
public class AlertHelper {

    public static void showAlert(Context context, boolean cancelable, String title, String message,
                                 String centerText, String leftText, String rightText,
                                 DialogInterface.OnClickListener centerListener,
                                 DialogInterface.OnClickListener leftListener,
                                 DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With cancelable false, the back key and taps outside do not close the dialog, so at
        // least one button text must be given.
        builder.setCancelable(cancelable);
        builder.setTitle(title);
        builder.setMessage(message);

        // Center, left and right map to the neutral, negative and positive slots. Where each slot
        // appears on screen is set by the dialog's layout, not by this code.
        if (centerText != null) {
            builder.setNeutralButton(centerText, centerListener);
        }
        if (leftText != null) {
            builder.setNegativeButton(leftText, leftListener);
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, rightListener);
        }

        // show() needs a context that can host a window, such as an Activity.
        builder.show();
    }
}
