package com.ralnezo.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.R;

/**
 * Binding of layout gad_activity_dialog; it has no variables.
 */
public class GadActivityDialogBinding extends ViewDataBinding {
    public final ImageView fullSizeImage;
    public final ProgressBar progress;

    public GadActivityDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        fullSizeImage = root.findViewById(R.id.full_size_image);
        progress = root.findViewById(R.id.progress);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
