/*
 * Binding for an offer's detail screen. It pushes the Advertisement into the included top row and
 * into its own description and image. setAdvertisement marks the binding dirty and asks for a
 * rebind. On the next frame, executeBindings hands the offer to top and then executes top in the
 * same pass. No observable fields are watched, so the views change only when the setter is called
 * again.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.BR;
import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.ui.ImageLoader;

/**
 * Binding of layout gad_fragment_ad_detail: the offer's row on top, its image, its page and the
 * join and close buttons.
 */
public class GadFragmentAdDetailBinding extends ViewDataBinding {
    public final GadItemAdBinding top;
    public final TextView description;
    public final ImageView image;
    public final WebView webView;
    public final Button join;
    public final View close;
    private Advertisement mAdvertisement;
    private boolean mDirty;

    public GadFragmentAdDetailBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        top = new GadItemAdBinding(component, root.findViewById(R.id.top));
        // Registers top as an included binding so pending work and the lifecycle pass down to it.
        setContainedBinding(top);
        description = root.findViewById(R.id.description);
        image = root.findViewById(R.id.image);
        webView = root.findViewById(R.id.web_view);
        join = root.findViewById(R.id.join);
        close = root.findViewById(R.id.close);
        setRootTag(root);
        // Schedules the first binding pass right away, before any offer is set.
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
        top.setAdvertisement(ad);
        // Without an offer or its detail, the description and image keep what they showed before.
        if (ad != null && ad.getDetail() != null) {
            // A description that is a page's address shows in the web view instead.
            String text = ad.getDetail().getDescription();
            description.setText(text != null && !text.startsWith("http") ? text : null);
            ImageLoader.loadImage(image, ad.getDetail().getImage1());
        }
        // Runs top's bindings now, after setAdvertisement queued them, so both rows update
        // together.
        executeBindingsOn(top);
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Includes top, so a change queued only in the top row still counts as pending.
        return mDirty || top.hasPendingBindings();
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
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }
}
