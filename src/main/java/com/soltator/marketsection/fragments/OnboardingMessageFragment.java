/*
 * Builds the page in code from the two string arguments that newInstance sets. It finds its
 * Listener and Pager by checking whether the attaching context implements them. It also hands this
 * fragment to the click listener objects of the action and skip buttons. Either callback field
 * stays null when the host does not implement that interface.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.checkout.TaggedClickListener;
import app.listeners.MultiActionClickListener;

/**
 * One message page of an onboarding pager: the "message" argument with the "button" action
 * (told to the host's Listener) and a skip that moves the host's pager on.
 */
public class OnboardingMessageFragment extends Fragment {

    public interface Listener {
        void onButtonClicked();
    }

    public interface Pager {
        void next();
    }

    public Listener listener;
    public Pager pager;

    public static OnboardingMessageFragment newInstance(String message, String button) {
        OnboardingMessageFragment fragment = new OnboardingMessageFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("button", button);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the attaching context is checked, so a parent fragment that implements these
        // interfaces is not picked up.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
        if (context instanceof Pager) {
            pager = (Pager) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments fall back to an empty bundle, which leaves the message and button text
        // null and so blank.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(requireContext());
        message.setText(args.getString("message"));
        Button action = new Button(requireContext());
        action.setText(args.getString("button"));
        action.setOnClickListener(new MultiActionClickListener(this, 0));
        Button skip = new Button(requireContext());
        // The skip label is a literal string, not a string resource.
        skip.setText("Skip");
        skip.setOnClickListener(new TaggedClickListener(this, 27));
        root.addView(message);
        root.addView(action);
        root.addView(skip);
        return root;
    }
}
