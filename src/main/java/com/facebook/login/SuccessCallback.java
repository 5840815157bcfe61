package com.facebook.login;

import android.widget.ToggleButton;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import app.social.ui.FacebookFriendFollowCallback;
import app.ui2.FragmentNavigator;

/**
 * The app's own R8 lambda class: follows or unfollows a Facebook friend from the onboarding list,
 * as FacebookFriendFollowCallback does, with no listener to tell.
 */
public final class SuccessCallback implements FragmentNavigator.Callback,
        com.google.android.gms.tasks.OnSuccessListener<com.google.mlkit.vision.text.Text> {
    public final ToggleButton toggle;
    public final Long userId;
    public final UsersFbFriends friend;
    public final ToggleButton otherToggle;

    public SuccessCallback(ToggleButton toggle, Long userId, UsersFbFriends friend, ToggleButton otherToggle) {
        this.toggle = toggle;
        this.userId = userId;
        this.friend = friend;
        this.otherToggle = otherToggle;
    }

    // The wine list scan's on-device text recognition: the screen, the lists the lines' boxes and
    // texts go into, and the recognised image
    public com.soltator.activities.WineListScanActivity activity;
    public java.util.ArrayList<android.graphics.Rect> rects;
    public java.util.ArrayList<String> texts;
    public com.google.mlkit.vision.common.InputImage image;

    public SuccessCallback(com.soltator.activities.WineListScanActivity activity, java.util.ArrayList<android.graphics.Rect> rects,
               java.util.ArrayList<String> texts, com.google.mlkit.vision.common.InputImage image) {
        this((android.widget.ToggleButton) null, null, null, null);
        this.activity = activity;
        this.rects = rects;
        this.texts = texts;
        this.image = image;
    }

    /**
     * Each recognised line's box and text are collected; nothing in the app matches them to wines
     * on the device, so the screen goes on as for a scan without matches.
     */
    @Override
    public void onSuccess(com.google.mlkit.vision.text.Text text) {
        for (com.google.mlkit.vision.text.Text.TextBlock block : text.getTextBlocks()) {
            for (com.google.mlkit.vision.text.Text.Line line : block.getLines()) {
                rects.add(line.getBoundingBox());
                texts.add(line.getText());
            }
        }
        if (!activity.isFinishing()) {
            activity.openWineListResults(null);
        }
    }

    @Override
    public void onSuccess() {
        new FacebookFriendFollowCallback(toggle, userId, friend, otherToggle, toggle.getContext(), () -> {
        }).onSuccess();
    }
}
