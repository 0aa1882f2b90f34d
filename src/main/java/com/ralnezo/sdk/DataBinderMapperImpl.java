/*
 * Turns an inflated layout id into the binding class for this module. Each case builds a binding
 * over the already-inflated root view, and the binding then looks up its views by id. Unknown ids
 * get null, and id-to-name conversion covers only the two variables in BR.
 */
package com.ralnezo.sdk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.databinding.GadActivityDialogBinding;
import com.ralnezo.sdk.databinding.GadFragmentAdDetailBinding;
import com.ralnezo.sdk.databinding.GadFragmentAdMissionBinding;
import com.ralnezo.sdk.databinding.GadFragmentHelpDeskBinding;
import com.ralnezo.sdk.databinding.GadFragmentInquiryBinding;
import com.ralnezo.sdk.databinding.GadFragmentMissionListBinding;
import com.ralnezo.sdk.databinding.GadFragmentRewardListBinding;
import com.ralnezo.sdk.databinding.GadItemAdBinding;

/**
 * Maps this module's layouts to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout of this module that is not listed here gets no binding. Adding a binding class
        // means adding its case here.
        switch (layoutId) {
            case R.layout.gad_activity_dialog:
                return new GadActivityDialogBinding(component, view);
            case R.layout.gad_fragment_ad_detail:
                return new GadFragmentAdDetailBinding(component, view);
            case R.layout.gad_fragment_ad_mission:
                return new GadFragmentAdMissionBinding(component, view);
            case R.layout.gad_fragment_help_desk:
                return new GadFragmentHelpDeskBinding(component, view);
            case R.layout.gad_fragment_inquiry:
                return new GadFragmentInquiryBinding(component, view);
            case R.layout.gad_fragment_mission_list:
                return new GadFragmentMissionListBinding(component, view);
            case R.layout.gad_fragment_reward_list:
                return new GadFragmentRewardListBinding(component, view);
            case R.layout.gad_item_ad:
                return new GadItemAdBinding(component, view);
        }
        // Returning null tells the caller that this mapper does not own the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The layouts carry no binding tags, so no view is bound by its tag alone.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Every id without a name here returns null, including ids that BR does not define.
        if (id == BR.advertisement) return "advertisement";
        if (id == BR.listener) return "listener";
        return null;
    }
}
