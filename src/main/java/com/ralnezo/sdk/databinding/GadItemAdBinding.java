/*
 * Binding for one offer row, used on its own and as the top of the detail and mission screens.
 * setAdvertisement marks it dirty and asks for a rebind, and executeBindings then fills the title,
 * points and icon. The point unit comes from the shared Gad repository at bind time, so it is read
 * again on every pass.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.BR;
import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.ui.ImageLoader;

import java.util.Objects;

/**
 * Binding of layout gad_item_ad, an offer's row: its icon, title and points. The detail and the
 * mission form include it as their top.
 */
public class GadItemAdBinding extends ViewDataBinding {
    public final View header;
    public final ImageView icon;
    public final TextView title;
    public final TextView point;
    private Advertisement mAdvertisement;
    private boolean mDirty;

    public GadItemAdBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        header = root.findViewById(R.id.header);
        icon = root.findViewById(R.id.icon);
        title = root.findViewById(R.id.title);
        point = root.findViewById(R.id.point);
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

    @Override
    protected void executeBindings() {
        mDirty = false;
        Advertisement ad = mAdvertisement;
        // With no offer, the row keeps whatever it showed before.
        if (ad == null) return;
        title.setText(ad.getTitle());
        // gad_point is formatted with the point value and the unit. A null unit becomes "", so 500
        // points with no unit are formatted with an empty unit.
        point.setText(point.getContext().getString(R.string.gad_point, ad.getPoint(),
                Objects.toString(Gad.getRepository().getPointUnit(), "")));
        // When there is no detail, the loader gets null as the image URL.
        ImageLoader.loadImage(icon, ad.getDetail() != null ? ad.getDetail().getImage1() : null);
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This row has no included bindings, so only its own flag counts.
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.advertisement) return false;
        // A value of another type throws ClassCastException.
        setAdvertisement((Advertisement) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
