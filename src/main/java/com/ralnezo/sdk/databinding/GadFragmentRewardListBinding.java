package com.ralnezo.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnezo.sdk.R;

/**
 * Binding of layout gad_fragment_reward_list; it has no variables.
 */
public class GadFragmentRewardListBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final View empty;
    public final RecyclerView rewardList;

    public GadFragmentRewardListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        empty = root.findViewById(R.id.empty);
        rewardList = root.findViewById(R.id.reward_list);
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
