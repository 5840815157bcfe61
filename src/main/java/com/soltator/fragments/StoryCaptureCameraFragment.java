package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.soltator.camera.CameraPreviewFragment;

import app.camera.ClickDispatcher;
import app.checkout.ActionClickListener;
import app.checkout.TaggedClickListener;
import ui.listeners.ViewClickHandler;

/**
 * The camera page of the story capture: the camera preview (a child CameraPreviewFragment, which
 * hands the photo to the activity through CameraPreviewListener) with buttons to take the photo
 * (ViewClickHandler 4), switch camera (ClickDispatcher 12), grant camera access
 * (ActionClickListener 7) and close (TaggedClickListener 10).
 */
public class StoryCaptureCameraFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public static final int REQUEST_CODE = 4716;

    public CameraPreviewFragment cameraFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setId(View.generateViewId());
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.addView(button(inflater, "X", new TaggedClickListener(this, 10)));
        buttons.addView(button(inflater, "\u21C4", new ClickDispatcher(this, 12)));
        buttons.addView(button(inflater, "\u25CF", new ViewClickHandler(this, 4)));
        buttons.addView(button(inflater, "\u2713", new ActionClickListener(this, 7)));
        root.addView(buttons);
        cameraFragment = new CameraPreviewFragment();
        getChildFragmentManager().beginTransaction().replace(preview.getId(), cameraFragment).commit();
        return root;
    }

    private static Button button(LayoutInflater inflater, String text, View.OnClickListener listener) {
        Button button = new Button(inflater.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Takes the photo; the preview reports it to the activity. */
    public void onCaptureClick() {
        cameraFragment.takePicture();
    }
}
