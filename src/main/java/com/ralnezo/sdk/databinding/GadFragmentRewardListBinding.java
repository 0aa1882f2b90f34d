/*
 * View holder for the reward list screen that finds the toolbar, the empty view and the
 * RecyclerView once by id. It sets no adapter and no visibility, so whether the empty view or the
 * list shows is up to its user.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnezo.sdk.R;

/**
 * Binding of layout gad_fragment_reward_list; it has no variables.
 */
public class GadFragmentRewardListBinding extends NoVariableBinding {
    public final Toolbar toolbar;
    public final View empty;
    public final RecyclerView rewardList;

    public GadFragmentRewardListBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        empty = root.findViewById(R.id.empty);
        rewardList = root.findViewById(R.id.reward_list);
        setRootTag(root);
    }
}
