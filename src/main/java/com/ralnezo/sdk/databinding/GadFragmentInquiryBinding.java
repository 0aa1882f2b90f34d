/*
 * View holder for the inquiry form. It finds the question spinner, text field, description, upload
 * text, submit button and clearHide view once by id. It sets no text or listeners; whoever holds
 * the binding does all of that. An id missing from the layout leaves its field null.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnezo.sdk.R;

/**
 * Binding of layout gad_fragment_inquiry; it has no variables.
 */
public class GadFragmentInquiryBinding extends NoVariableBinding {
    public final Toolbar toolbar;
    public final MaterialSpinner spinnerQuestion;
    public final EditText edit;
    public final TextView description;
    public final TextView upload;
    public final Button inquire;
    public final View clearHide;

    public GadFragmentInquiryBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        spinnerQuestion = root.findViewById(R.id.spinner_question);
        edit = root.findViewById(R.id.edit);
        description = root.findViewById(R.id.description);
        upload = root.findViewById(R.id.upload);
        inquire = root.findViewById(R.id.inquire);
        clearHide = root.findViewById(R.id.clear_hide);
        setRootTag(root);
    }
}
