/*
 * Shows the retaken photo with two buttons: one re-runs the upload through the host and the other
 * brings the camera back.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.io.File;

import soltator.web.app.R;

/**
 * Shows the retaken label photo over the camera. "Use photo" (or an already accepted photo)
 * uploads it through the host, "Retake" goes back to the camera.
 */
public class ScanningFragmentForRetake extends Fragment {

    public interface ScanningCallback {
        File getImageFile();

        void retryUpload();

        void showCamera();

        void hideCamera();
    }

    public ScanningCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity must implement ScanningCallback, or this cast throws.
        callback = (ScanningCallback) requireActivity();
        View view = inflater.inflate(R.layout.fragment_scanning_retake, container, false);
        ImageView image = view.findViewById(R.id.scan_retake_image);
        File imageFile = callback.getImageFile();
        // With no file the image view is left empty, but both buttons still work.
        if (imageFile != null) {
            Picasso.get().load(imageFile).fit().centerCrop().into(image);
        }
        view.findViewById(R.id.scan_retake_use).setOnClickListener(v -> callback.retryUpload());
        view.findViewById(R.id.scan_retake_again).setOnClickListener(v -> callback.showCamera());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The camera is hidden once the view exists. With "accepted" set, the upload starts at
        // once without a click. requireArguments throws if the fragment has no arguments at all.
        callback.hideCamera();
        if (requireArguments().getBoolean("accepted", false)) {
            callback.retryUpload();
        }
    }
}
