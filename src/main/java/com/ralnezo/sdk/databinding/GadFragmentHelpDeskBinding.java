package com.ralnezo.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnezo.sdk.R;

/**
 * Binding of layout gad_fragment_help_desk; it has no variables.
 */
public class GadFragmentHelpDeskBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ViewPager pager;
    public final TabLayout tab;

    public GadFragmentHelpDeskBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        pager = root.findViewById(R.id.pager);
        tab = root.findViewById(R.id.tab);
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
