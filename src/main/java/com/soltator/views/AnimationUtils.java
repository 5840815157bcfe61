package com.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

/**
 * Short fades for showing, hiding and changing views.
 */
public final class AnimationUtils {
    private static final long DURATION = 200L;

    private AnimationUtils() {
    }

    /** Fades the view in and makes it visible. */
    public static void showView(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view instanceof Group || view.getVisibility() == View.VISIBLE) {
            // A Group only passes its visibility on to the views it references.
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1.0f);
            return;
        }
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setDuration(DURATION).setListener(null);
    }

    /** Fades the view out and then sets it GONE. */
    public static void hideView(View view) {
        hideView(view, View.GONE);
    }

    /** Fades the view out and then gives it the given visibility (GONE or INVISIBLE). */
    public static void hideView(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view instanceof Group || view.getVisibility() != View.VISIBLE) {
            view.setVisibility(visibility);
            return;
        }
        view.animate().alpha(0.0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
                view.setAlpha(1.0f);
                view.animate().setListener(null);
            }
        });
    }

    /** Fades the text out, sets the new text and fades it back in. */
    public static void changeText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.animate().cancel();
        textView.animate().alpha(0.0f).setDuration(DURATION / 2).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textView.setText(text);
                textView.animate().alpha(1.0f).setDuration(DURATION / 2).setListener(null);
            }
        });
    }

    public static void changeText(TextView textView, int textResId) {
        if (textView != null) {
            changeText(textView, textView.getResources().getText(textResId));
        }
    }

    /** Fades the image out, sets the new drawable resource and fades it back in. */
    public static void changeImage(ImageView imageView, int imageResId) {
        if (imageView == null) {
            return;
        }
        imageView.animate().cancel();
        imageView.animate().alpha(0.0f).setDuration(DURATION / 2).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setImageResource(imageResId);
                imageView.animate().alpha(1.0f).setDuration(DURATION / 2).setListener(null);
            }
        });
    }
}
