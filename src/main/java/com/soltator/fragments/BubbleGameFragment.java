/*
 * Builds the game screen in code: a full-size bubble view kept hidden under an overlay holding a
 * message and a button. The three views are kept in a Views holder that getViews hands out, and
 * the button's listener receives this fragment.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;

import app.checkout.TaggedClickListener;

/**
 * The bubble game: a message and a start button over the bubbles; the button (TaggedClickListener
 * case 4) starts the game and hides both.
 */
public class BubbleGameFragment extends Fragment {
    public static final int REQUEST_CODE = 4717;

    /** The views of the game screen. */
    public static class Views {
        public final View gameView;
        public final View restartButton;
        public final View messageView;

        public Views(View gameView, View restartButton, View messageView) {
            this.gameView = gameView;
            this.restartButton = restartButton;
            this.messageView = messageView;
        }
    }

    /**
     * Null until onCreateView runs, so getViews returns null before the view exists.
     */
    private Views views;

    public Views getViews() {
        return views;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        BubblesGameTextureView game = new BubblesGameTextureView(inflater.getContext());
        // Hidden at first, so only the overlay shows until the game is started.
        game.setVisibility(View.GONE);
        root.addView(game, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout overlay = new LinearLayout(inflater.getContext());
        overlay.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        KenBurnsButton restart = new KenBurnsButton(inflater.getContext());
        restart.setText(android.R.string.ok);
        restart.setOnClickListener(new TaggedClickListener(this, 4));
        overlay.addView(message);
        overlay.addView(restart);
        // Added after the game view, so the FrameLayout draws the overlay on top of it.
        root.addView(overlay);
        // The argument order matches the Views constructor: the game, then the button, then the
        // message.
        views = new Views(game, restart, message);
        return root;
    }
}
