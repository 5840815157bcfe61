/*
 * Builds one button per answer frequency in code and keeps every button in clickableViews. Each
 * button gets its own click listener object, built with this fragment. onFrequencySelected and
 * selectStyle both lead to setupAnswer. setupAnswer removes the listeners from all the kept
 * buttons, bounces the tapped one, and reports the answer to the attaching context if that context
 * implements OnFrequencySelectedListener.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.checkout.TaggedClickListener;
import app.listeners.ActionClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.RoutingClickListener;
import app.promo.BounceAnimator;
import app.tasteprofile.AnswerFrequency;

/**
 * A questionnaire step that asks how often the user drinks the alternative style: often,
 * sometimes, rarely or never. Only the first tap counts.
 */
public class TasteProfileQuestionnaireAlternativeStyleFragment extends Fragment {
    public static final int REQUEST_CODE = 0;

    public OnFrequencySelectedListener listener;
    public final ArrayList<View> clickableViews = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement the interface, listener stays null, so a chosen answer
        // is animated but reported to no one.
        if (context instanceof OnFrequencySelectedListener) {
            listener = (OnFrequencySelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addAnswer(root, AnswerFrequency.OFTEN, new MultiActionClickListener(this, 0));
        addAnswer(root, AnswerFrequency.SOMETIMES, new ActionClickListener(this, 0));
        addAnswer(root, AnswerFrequency.RARELY, new TaggedClickListener(this, 28));
        addAnswer(root, AnswerFrequency.NEVER, new RoutingClickListener(this, 1));
        return root;
    }

    private void addAnswer(LinearLayout root, AnswerFrequency frequency, View.OnClickListener clickListener) {
        Button button = new Button(requireContext());
        // The label is the enum constant's name, for example OFTEN.
        button.setText(frequency.name());
        button.setOnClickListener(clickListener);
        // Every button must be added here, or setupAnswer could not clear its listener and it
        // would stay tappable.
        clickableViews.add(button);
        root.addView(button);
    }

    public final void onFrequencySelected(View view, AnswerFrequency frequency) {
        setupAnswer(view, frequency);
    }

    public final void selectStyle(View view, AnswerFrequency frequency) {
        setupAnswer(view, frequency);
    }

    /** Clears every answer's click listener, then bounces the tapped one and reports the answer. */
    public final void setupAnswer(View view, AnswerFrequency frequency) {
        // Clearing first means a second tap during the bounce finds no listener, so each created
        // view reports at most one answer.
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(null);
        }
        // The answer goes to the listener from the runnable handed to BounceAnimator.bounce, not
        // straight from here.
        BounceAnimator.bounce(view, () -> {
            if (listener != null) {
                listener.onFrequencySelected(frequency);
            }
        });
    }

    public interface OnFrequencySelectedListener {
        void onFrequencySelected(AnswerFrequency frequency);
    }
}
