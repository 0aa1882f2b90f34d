/*
 * Shows one advertisement's mission and lets the user attach photos from the gallery and type an
 * answer, then submits both. Tapping a slot either removes that slot's photo or starts the picker,
 * which first checks storage permission and may detour through a rationale dialog or the app
 * settings screen. Picked images are decoded, passed through Utils.scaleBitmap and kept in images,
 * whose indexes match the slots drawn by refreshImageSlots. On submit each image is written as a
 * JPEG to a private directory and sent as a multipart part. The result from the view model's
 * LiveData then either reports an error or shows a dialog that finishes the activity.
 */
package com.ralnezo.sdk.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadFragmentAdMissionBinding;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.MissionResponse;
import com.ralnezo.sdk.util.Utils;
import com.ralnezo.sdk.viewmodel.GadMissionViewModel;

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

public class AdMissionFragment extends ProgressFragment {
    public GadFragmentAdMissionBinding binding;
    public GadMissionViewModel viewModel;
    /**
     * Picked bitmaps in slot order, so a list index is also the slot position used by
     * onImageSlotClick and refreshImageSlots; it is created in onActivityCreated before any click
     * listener is set.
     */
    public ArrayList<Bitmap> images;

    /**
     * Opens the gallery only when storage permission is already held; otherwise it asks for it,
     * and a later grant re-enters this method from onRequestPermissionsResult with a null view.
     */
    public final void pickImageWithPermission(View view) {
        Utils.disableButtonBriefly(view);
        int permission =  ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // After an earlier denial the rationale dialog is shown instead of a new request; its
            // OK button leads to the settings screen, not to another request.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale();
            } else {
                // Request code 1002 is not checked in onRequestPermissionsResult, which only looks
                // at the first grant result.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
            }
        } else {
            //사진첩 진입
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 1001 is what onActivityResult matches to accept the picked image.
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * All three slots are cleared first so that a removed image leaves no stale picture; index 1
     * and 2 fill their own slots and any other index fills image0. For example, after removing
     * index 1 of three images, the former third image moves to image1 and image2 stays empty.
     */
    public final void refreshImageSlots() {
        binding.image0.setImageDrawable(null);
        binding.image1.setImageDrawable(null);
        binding.image2.setImageDrawable(null);
        for (int idx = 0; idx < images.size(); idx++) {
            if (idx == 1) {
                binding.image1.setImageBitmap(images.get(idx));
            } else if(idx == 2) {
                binding.image2.setImageBitmap(images.get(idx));
            } else {
                binding.image0.setImageBitmap(images.get(idx));
            }
        }
    }

    public final void showPermissionRationale() {
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.msg_image_permission)
                .setPositiveButton(android.R.string.ok, this::openAppSettings)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Opens the system details screen for this app's own package, where the user can grant the
     * permission by hand after choosing not to be asked again.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Checks run in order: at least one image, then non-empty text, which also gets focus; only
     * then does the upload start.
     */
    private void submitMission(View view) {
        if (images.size() == 0) {
            Toast.makeText(requireContext(), R.string.error_msg_image_not_found,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.edit.getText())) {
            Toast.makeText(requireContext(), R.string.error_msg_input_text, Toast.LENGTH_SHORT).show();
            binding.edit.requestFocus();
        } else {
            binding.edit.clearFocus();
            showProgress();
            // Re-enabled below on a file error, else in showSubmitResult whatever the outcome.
            binding.confirm.setEnabled(false);
            // The key comes from the advertisement set on the binding by onAdvertisementChanged,
            // so the observed advertisement must have arrived before submitting.
            String key = binding.getAdvertisement().getKey();
            String account = viewModel.getAccount();
            Editable answer = binding.edit.getText();
            MultipartBody.Part[] parts = new MultipartBody.Part[images.size()];
            try {
                for (int idx = 0; idx < images.size(); idx++) {
                    // Files go to the app's private app_capture directory and are named by index,
                    // so each submit reuses image0, image1 and so on.
                    File dir = requireContext().getDir("app_capture", Context.MODE_PRIVATE);
                    File imageFile = new File(dir, "image" + idx);
                    // A leftover file from an earlier submit is deleted first, because
                    // createNewFile returns false when the file already exists and would take the
                    // failure branch.
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    if (imageFile.createNewFile()) {
                        Bitmap bitmap = images.get(idx);
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        // Each bitmap is compressed as JPEG at quality 80 in memory before being
                        // written out.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bs);
                        byte[] data = bs.toByteArray();
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        fos.write(data);
                        fos.flush();
                        fos.close();
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imageFile);
                        // Every part uses the same form field name upload and differs only by file
                        // name.
                        MultipartBody.Part part = MultipartBody.Part.createFormData(
                                "upload", imageFile.getName(), body);
                        parts[idx] = part;
                    } else {
                        Toast.makeText(getContext(), "첨부파일 생성에 실패 했습니다.", Toast.LENGTH_SHORT).show();
                        // Stops at the first file that cannot be created, leaving that entry and
                        // later entries of parts null, so nothing is sent below.
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "이미지를 리사이징하는데 실패 했습니다.", Toast.LENGTH_SHORT).show();
            }
            // Not sent after a file error above: the last part is then missing.
            if (parts[parts.length - 1] == null) {
                hideProgress();
                binding.confirm.setEnabled(true);
                return;
            }
            // The result is observed with the view lifecycle, so showSubmitResult does not run
            // after the view is destroyed.
            viewModel.submitMission(key, account, answer, parts)
                    .observe(getViewLifecycleOwner(), this::showSubmitResult);
        }
    }

    /**
     * A null response and a non-zero code are both failures; only code 0 counts as success. The
     * button is re-enabled in every case.
     */
    private void showSubmitResult(MissionResponse response) {
        hideProgress();
        binding.confirm.setEnabled(true);
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_ad_complete, Toast.LENGTH_SHORT).show();
        } else if (response.getCode() != 0) {
            Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog cannot be cancelled, so the only way out of success is OK, which finishes
            // the whole activity.
            new AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.msg_submit_mission)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, this::finishActivity)
                    .show();
        }
    }

    private void finishActivity(DialogInterface dialog, int which) {
        requireActivity().finish();
    }

    private void goBack(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * The binding's advertisement is replaced on every emission and the header background is
     * cleared each time.
     */
    private void onAdvertisementChanged(Advertisement advertisement) {
        binding.setAdvertisement(advertisement);
        binding.top.header.setBackground(null);
    }

    /**
     * A slot that already holds an image is removed on tap; an empty slot starts the picker. With
     * two images, tapping position 1 removes the second, while tapping position 2 opens the
     * gallery.
     */
    private void onImageSlotClick(View view, int position) {
        if (images.size() > position) {
            images.remove(position);
            refreshImageSlots();
        } else {
            pickImageWithPermission(view);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so it is created once per fragment instance.
        viewModel = new ViewModelProvider(this)
                .get(GadMissionViewModel.class);
        viewModel.getAdvertisement()
                .observe(getViewLifecycleOwner(), this::onAdvertisementChanged);
        images = new ArrayList<>();
        // The layout calls the ImageSlotListener passed here with the tapped slot's position.
        binding.setListener(this::onImageSlotClick);
        binding.close.setOnClickListener(this::goBack);
        binding.confirm.setOnClickListener(this::submitMission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled pick or any other request code.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                if (uri == null) {
                    // FileNotFoundException is an IOException, so a missing URI ends in the same
                    // catch and toast as an unreadable file.
                    throw new FileNotFoundException("uri is null");
                }
                Bitmap image;
                try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                    image = BitmapFactory.decodeStream(in);
                }
                if (image == null) {
                    throw new IOException("not an image");
                }
                // The decoded bitmap is replaced by the result of Utils.scaleBitmap with 800
                // before it is stored.
                image = Utils.scaleBitmap(image, 800);
                images.add(image);
                refreshImageSlots();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "이미지를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any denial shows the rationale dialog again, and a grant reopens the picker flow. An
     * interrupted request, with no results, does neither.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            showPermissionRationale();
        } else {
            pickImageWithPermission(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.gad_fragment_ad_mission, container, false);
        // The header inside the top section is made non-clickable as soon as the view is inflated.
        binding.top.header.setClickable(false);
        return binding.getRoot();
    }

    /**
     * Callback that the data-bound layout invokes with a slot position; onImageSlotClick
     * implements it.
     */
    public interface ImageSlotListener {
        void onSlotClick(View view, int position);
    }
}
