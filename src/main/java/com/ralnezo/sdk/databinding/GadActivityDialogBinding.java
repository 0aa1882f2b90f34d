/*
 * Holds direct references to the full-size image and the progress bar of an inflated
 * gad_activity_dialog. They are looked up once, so callers skip repeated findViewById calls.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.ralnezo.sdk.R;

/**
 * Binding of layout gad_activity_dialog; it has no variables.
 */
public class GadActivityDialogBinding extends NoVariableBinding {
    public final ImageView fullSizeImage;
    public final ProgressBar progress;

    public GadActivityDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        fullSizeImage = root.findViewById(R.id.full_size_image);
        progress = root.findViewById(R.id.progress);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
    }
}
