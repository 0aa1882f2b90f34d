/*
 * View holder for the help desk screen that finds the toolbar, pager and tabs once by id. Nothing
 * here links the tabs to the pager.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnezo.sdk.R;

/**
 * Binding of layout gad_fragment_help_desk; it has no variables.
 */
public class GadFragmentHelpDeskBinding extends NoVariableBinding {
    public final Toolbar toolbar;
    public final ViewPager pager;
    public final TabLayout tab;

    public GadFragmentHelpDeskBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        pager = root.findViewById(R.id.pager);
        tab = root.findViewById(R.id.tab);
        // Tags the root so DataBindingUtil.getBinding can return this binding for it.
        setRootTag(root);
    }
}
