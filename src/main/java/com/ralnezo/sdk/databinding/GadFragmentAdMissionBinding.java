/*
 * Binding for the mission form. It shows the offer in the top row and the description, and wires
 * the three photo slots to one listener. Both setters mark the binding dirty and ask for a rebind.
 * executeBindings then refreshes top and the click handlers in one pass. Views change only through
 * these setters, because no fields are observed.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.BR;
import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.ui.fragment.AdMissionFragment;

/**
 * Binding of layout gad_fragment_ad_mission: the offer's row on top, three photo slots that report
 * taps to the listener with their position, the answer and the submit and close buttons.
 */
public class GadFragmentAdMissionBinding extends ViewDataBinding {
    public final GadItemAdBinding top;
    public final TextView description;
    public final ImageView image0;
    public final ImageView image1;
    public final ImageView image2;
    public final EditText edit;
    public final Button confirm;
    public final View close;
    private Advertisement mAdvertisement;
    private AdMissionFragment.ImageSlotListener mListener;
    private boolean mDirty;

    public GadFragmentAdMissionBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        top = new GadItemAdBinding(component, root.findViewById(R.id.top));
        // Registers the included top row so pending work and the lifecycle pass down to it.
        setContainedBinding(top);
        description = root.findViewById(R.id.description);
        image0 = root.findViewById(R.id.image0);
        image1 = root.findViewById(R.id.image1);
        image2 = root.findViewById(R.id.image2);
        edit = root.findViewById(R.id.edit);
        confirm = root.findViewById(R.id.confirm);
        close = root.findViewById(R.id.close);
        setRootTag(root);
        invalidateAll();
    }

    public void setAdvertisement(Advertisement advertisement) {
        mAdvertisement = advertisement;
        invalidateAll();
    }

    public Advertisement getAdvertisement() {
        return mAdvertisement;
    }

    public void setListener(AdMissionFragment.ImageSlotListener listener) {
        mListener = listener;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // The listener is read once into a local, so each lambda keeps the listener of this pass.
        // A later setListener takes effect only after the next rebind.
        AdMissionFragment.ImageSlotListener listener = mListener;
        top.setAdvertisement(mAdvertisement);
        // Unlike the detail screen, the description is shown as given, even when it starts with
        // "http". Without a detail, it keeps its old text.
        if (mAdvertisement != null && mAdvertisement.getDetail() != null) {
            description.setText(mAdvertisement.getDetail().getDescription());
        }
        // Each slot index is fixed per view: image0 reports 0, image1 reports 1 and image2 reports
        // 2. A null listener clears all three handlers.
        image0.setOnClickListener(listener == null ? null : v -> listener.onSlotClick(v, 0));
        image1.setOnClickListener(listener == null ? null : v -> listener.onSlotClick(v, 1));
        image2.setOnClickListener(listener == null ? null : v -> listener.onSlotClick(v, 2));
        executeBindingsOn(top);
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Covers the top row as well, so work queued there counts as pending.
        return mDirty || top.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type throws ClassCastException. Unknown ids return false so the
        // caller can tell the variable was not taken.
        if (variableId == BR.advertisement) {
            setAdvertisement((Advertisement) variable);
        } else if (variableId == BR.listener) {
            setListener((AdMissionFragment.ImageSlotListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }
}
