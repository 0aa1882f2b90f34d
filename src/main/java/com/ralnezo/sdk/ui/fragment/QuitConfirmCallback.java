/*
 * Back-press callback for GadPerformFragment that asks for confirmation before leaving. The
 * dialog's message comes from the fragment's view model. The positive button is cancel and only
 * dismisses, while the negative button dismisses and then calls the fragment's quit.
 */
package com.ralnezo.sdk.ui.fragment;

import android.content.DialogInterface;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ralnezo.sdk.R;

public class QuitConfirmCallback extends OnBackPressedCallback {

    @NonNull public final GadPerformFragment fragment;

    public QuitConfirmCallback(@NonNull GadPerformFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
        builder.setMessage(fragment.viewModel.getQuitMessage(fragment.requireContext()));
        builder.setPositiveButton(R.string.button_cancel, (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton(R.string.button_quit, this::onQuitClick);
        builder.show();
    }

    private void onQuitClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.quit();
    }
}
