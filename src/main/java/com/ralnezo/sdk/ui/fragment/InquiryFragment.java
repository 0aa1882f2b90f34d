/*
 * Builds a help screen whose spinner lists two fixed questions with canned answers, followed by
 * one entry for each joined advertisement loaded from the view model. Choosing a fixed entry shows
 * its answer. Choosing a join entry shows a text box and an inquire button, and allows one
 * optional image to be attached. The state these steps share is the selected item and the single
 * image field. Selecting any entry resets that image. Submitting writes the image to a private
 * JPEG file if there is one, and sends the message together with the advertisement key. The result
 * is observed to show a success dialog or to re-enable the button.
 */
package com.ralnezo.sdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadFragmentInquiryBinding;
import com.ralnezo.sdk.model.Inquiry;
import com.ralnezo.sdk.model.Join;
import com.ralnezo.sdk.model.JoinListResponse;
import com.ralnezo.sdk.util.Utils;
import com.ralnezo.sdk.viewmodel.GadInquiryViewModel;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InquiryFragment extends Fragment {
    public GadFragmentInquiryBinding binding;
    public GadInquiryViewModel viewModel;
    /**
     * At most one attachment; it is cleared whenever a spinner entry is selected, so it always
     * belongs to the current selection.
     */
    public Bitmap image;
    public ArrayList<QuestionItem> questions;
    /**
     * Null until the first spinner selection; a join entry is required for picking an image or
     * submitting.
     */
    public QuestionItem selected;

    /**
     * The gallery opens only for a join entry, since only those have an advertisement to attach
     * to.
     */
    private void pickImage(View view) {
        if (selected != null && selected.join != null) {
            //사진첩 진입
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1001);
        } else {
            Toast.makeText(requireContext(), R.string.help_msg_select_ad, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * selected.join is assumed non-null here because onQuestionSelected shows the inquire button
     * only for join entries.
     */
    private void submitInquiry(View view) {
        if (TextUtils.isEmpty(binding.edit.getText())) {
            Toast.makeText(requireContext(), R.string.hint_input_text, Toast.LENGTH_SHORT).show();
        } else {
            binding.inquire.setEnabled(false);
            Context context = requireContext();
            // The keyboard is hidden using whichever view currently holds focus, and this step is
            // skipped when no view has focus.
            View currentFocus = requireActivity().getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            String advertisementKey = selected.join.getAdvertisement().getKey();
            String message = binding.edit.getText().toString();
            // The part stays null when there is no image or the file step fails, and the inquiry
            // is then still sent without an attachment.
            MultipartBody.Part part = null;
            if (image != null) {
                try {
                    File dir = requireContext().getDir("capture", Context.MODE_PRIVATE);
                    // One fixed file name in the private capture directory is reused, so each
                    // submit overwrites the last attachment.
                    File imageFile = new File(dir, "image");
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    if (imageFile.createNewFile()) {
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.JPEG, 80, bs);
                        byte[] data = bs.toByteArray();
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        fos.write(data);
                        fos.flush();
                        fos.close();
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imageFile);
                        part = MultipartBody.Part.createFormData("upload", imageFile.getName(), body);
                    } else {
                        Toast.makeText(getContext(), "첨부파일 생성에 실패 했습니다.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "이미지를 리사이징하는데 실패 했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
            // The observer receives either an Inquiry or null, and showInquiryResult treats null
            // as failure.
            viewModel.inquire(advertisementKey, message, part)
                    .observe(getViewLifecycleOwner(), this::showInquiryResult);
        }
    }

    /**
     * Asks the view model to clear the hidden list and then closes the dialog.
     */
    private void confirmClearHidden(DialogInterface dialog, int which) {
        viewModel.clearHiddenList();
        dialog.dismiss();
    }

    private void showClearHiddenDialog(View view) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.question_clear_hidden_list)
                .setPositiveButton(android.R.string.ok, this::confirmClearHidden)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void goBack(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * OK on the success dialog leaves the screen through the activity's back handling.
     */
    private void finishAfterSuccess(DialogInterface dialog, int which) {
        dialog.dismiss();
        requireActivity().onBackPressed();
    }

    /**
     * The button is re-enabled only on failure; on success the dialog cannot be cancelled and OK
     * leaves the screen.
     */
    private void showInquiryResult(Inquiry inquiry) {
        if (inquiry != null) {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.title_inquiry_success)
                    .setMessage(getString(R.string.msg_inquiry_success, viewModel.getAccount()))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, this::finishAfterSuccess)
                    .show();
        } else {
            Toast.makeText(requireContext(), "전송에 실패 했습니다.", Toast.LENGTH_SHORT).show();
            binding.inquire.setEnabled(true);
        }
    }

    /**
     * Only code 0 adds entries; a null response or any other code shows a toast and leaves the two
     * fixed questions alone.
     */
    private void showJoinList(JoinListResponse response) {
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_get_joins, Toast.LENGTH_SHORT).show();
        } else if (response.getCode() != 0) {
            Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // Joins are appended after the two fixed entries, and the spinner is reset with the
            // whole list.
            for (Join join : response.getItems()) {
                questions.add(new QuestionItem(join));
            }
            binding.spinnerQuestion.setItems(questions);
        }
    }

    /**
     * Every selection resets the attachment and the upload label, so an image picked for one
     * advertisement is never sent for another.
     */
    private void onQuestionSelected(MaterialSpinner spinner, int position, long id, Object item) {
        selected = (QuestionItem) item;
        image = null;
        binding.upload.setText(R.string.help_msg_upload);
        if (selected.join != null) {
            binding.description.setVisibility(View.GONE);
            binding.edit.setText("");
            binding.edit.setVisibility(View.VISIBLE);
            binding.edit.requestFocus();
            binding.inquire.setVisibility(View.VISIBLE);
        } else {
            // Fixed entries show their canned answer and hide the editor and the inquire button,
            // so no inquiry can be sent for them.
            binding.description.setText(selected.answer);
            binding.description.setVisibility(View.VISIBLE);
            binding.edit.setVisibility(View.GONE);
            binding.inquire.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(GadInquiryViewModel.class);
        binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_close);
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        binding.toolbar.setTitle(R.string.inquiry);
        binding.toolbar.setTitleTextColor(Color.WHITE);
        questions = new ArrayList<>();
        // The two fixed entries are added before the join list is observed, which keeps them first
        // in the spinner.
        questions.add(new QuestionItem(getString(R.string.help_question_already_reward),
                getString(R.string.help_answer_already_reward)));
        questions.add(new QuestionItem(getString(R.string.help_question_already_joined),
                getString(R.string.help_answer_already_joined)));
        binding.spinnerQuestion.setItems(questions);
        binding.spinnerQuestion.setOnItemSelectedListener(this::onQuestionSelected);
        binding.spinnerQuestion.setTextColor(getResources().getColor(R.color.lightBlack));
        viewModel.getJoinList().observe(getViewLifecycleOwner(), this::showJoinList);
        binding.upload.setOnClickListener(this::pickImage);
        binding.inquire.setOnClickListener(this::submitInquiry);
        binding.clearHide.setOnClickListener(this::showClearHiddenDialog);
    }

    /**
     * Accepts only a successful pick for request 1001, then stores the scaled bitmap and shows a
     * short display name on the upload label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                if (uri == null) {
                    throw new FileNotFoundException("uri is null");
                }
                Bitmap image;
                try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                    image = BitmapFactory.decodeStream(in);
                }
                if (image == null) {
                    throw new IOException("not an image");
                }
                image = Utils.scaleBitmap(image, 800);
                this.image = image;

                // The name stays ? for URIs that are neither content nor file.
                String name = "?";
                String uriString = uri.toString();
                if (uriString.startsWith("content://")) {
                    // For content URIs the name comes from the DISPLAY_NAME column of the first
                    // row, and the cursor is closed in finally even if reading fails.
                    Cursor cursor = requireActivity().getContentResolver()
                            .query(uri, null, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            name = cursor.getString(index);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else if (uriString.startsWith("file://")) {
                    // For file URIs the name is the last segment of the URI string.
                    File file = new File(uriString);
                    name = file.getName();
                }
                // Shorten long file names for display
                int maxLength = 24;
                if (name.length() > maxLength) {
                    // Keeps the first 14 characters and the last 7 around three dots. A
                    // 30-character name becomes 14 + 3 + 7 = 24 characters; a name of 24
                    // characters or fewer is kept unchanged.
                    name = name.substring(0, maxLength - 10)
                            + "..." + name.substring(name.length() - 7);
                }
                binding.upload.setText(getString(R.string.help_msg_upload_name, name));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "이미지를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.gad_fragment_inquiry, container, false);
        return binding.getRoot();
    }

    /**
     * A spinner entry is either a fixed question with a canned answer and a null join, or a join
     * whose advertisement title is the question and whose answer is empty.
     */
    public static class QuestionItem {
        public String question;
        public String answer;
        public Join join;

        public QuestionItem(Join join) {
            this.join = join;
            this.question = join.getAdvertisement().getTitle();
            this.answer = "";
        }

        public QuestionItem(String question, String answer) {
            this.question = question;
            this.answer = answer;
        }

        /**
         * Returns the question, which is the text shown for each item when it is turned into a
         * string.
         */
        @NonNull
        @Override
        public String toString() {
            return this.question;
        }
    }
}
