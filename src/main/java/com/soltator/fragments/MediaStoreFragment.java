/*
 * Lists the device's images as content URIs in a three-column grid and shows a centred button over
 * it while read permission is missing. reloadMedia checks the permission, clears and refills the
 * images list from the MediaStore, and notifies the adapter. onViewCreated runs it once, and it
 * does nothing until the view exists.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Img;

import java.util.ArrayList;
import java.util.List;

import app.checkout.TaggedClickListener;
import app.feed.ImageGridAdapter;

import soltator.web.app.R;

/**
 * Gallery page of the photo capture screen: the device's images, newest first, in a grid whose
 * clicks go to the host's MediaStoreListener. Without the storage permission it shows a button
 * that asks again or opens the app's settings (TaggedClickListener case 7).
 */
public class MediaStoreFragment extends Fragment {

    public static final int PERMISSION_REQUEST = 1;

    public interface MediaStoreListener {
        void onGalleryImageSelected(String contentUrl);
    }

    public RecyclerView recyclerView;
    public Button permissionButton;
    public ImageGridAdapter adapter;
    /**
     * Final, and refilled in place by reloadMedia rather than replaced.
     */
    public final List<Img> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        adapter = new ImageGridAdapter(requireActivity(), images);
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        permissionButton = new Button(requireContext());
        permissionButton.setText(R.string.dlg_allow_photo_access);
        permissionButton.setOnClickListener(new TaggedClickListener(this, 7));
        // Added after the grid, so the FrameLayout draws the button above it.
        root.addView(permissionButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadMedia();
    }

    public void reloadMedia() {
        // Before onCreateView there are no views to update.
        if (recyclerView == null) {
            return;
        }
        // Checked on each call, so calling again after the user grants access hides the button and
        // loads the images.
        boolean granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        permissionButton.setVisibility(granted ? View.GONE : View.VISIBLE);
        // Cleared even without permission, so a revoked permission empties the grid.
        images.clear();
        if (granted) {
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media._ID};
            // Only the ID column is read, newest DATE_ADDED first, and try-with-resources closes
            // the cursor.
            try (Cursor cursor = requireContext().getContentResolver().query(collection, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                // A null cursor leaves the list empty.
                while (cursor != null && cursor.moveToNext()) {
                    images.add(new Img(ContentUris.withAppendedId(collection, cursor.getLong(0)).toString()));
                }
            }
        }
        // A full refresh, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }
}
