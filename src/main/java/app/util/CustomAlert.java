/*
 * A confirmation dialog shown in one call. The only choices are confirm and, optionally, cancel,
 * and the call returns at once without waiting for a tap.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog with a "확인" button and, when a cancel listener is given, a "취소" button. The message
 * may carry spans (coloured text).
 */
public class CustomAlert {

    public static void showAlert(Context context, boolean cancelable, String title, CharSequence message,
                                 DialogInterface.OnClickListener okListener,
                                 DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        builder.setTitle(title);
        builder.setMessage(message);
        // The confirm button is always present, so the dialog can be closed even when cancelable
        // is false.
        builder.setPositiveButton("확인", okListener);

        if (cancelListener != null) {
            builder.setNegativeButton("취소", cancelListener);
        }

        builder.show();
    }
}
