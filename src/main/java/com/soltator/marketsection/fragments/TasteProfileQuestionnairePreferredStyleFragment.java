/*
 * Lets the user pick a preferred wine style in the taste profile questionnaire. onCreateView
 * inflates the layout and looks up each required child in a fixed order. It throws a
 * NullPointerException naming the first one missing, otherwise it builds the binding from them.
 * onViewCreated records the clickable views, gives each a listener, and adds a check-change
 * handler to the checkbox. setupStyleSelection then removes all recorded click listeners before
 * bouncing the tapped view and handing the chosen option to IndexedAction.
 */
package com.soltator.marketsection.fragments;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import app.bridge.IndexedAction;

import app.soldalin.BandClickHandler;

import com.soltator.marketsection.R;

import app.ui.layout.FragmentTasteProfileQuestionnairePreferredStyleBinding;

import questionnaire.WineColorOption;

import app.listeners.ActionClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.PreferredStyleClickListener;
import app.listeners.RoutingClickListener;

import java.util.ArrayList;

import app.promo.BounceAnimator;

import q9.CheckedChangeHandler;

/**
 * A {@link Fragment} to select the preferred wine style in the taste profile questionnaire.
 */
public class TasteProfileQuestionnairePreferredStyleFragment extends Fragment {
    public static final int DEFAULT_STYLE_CODE = 0;
    public FragmentTasteProfileQuestionnairePreferredStyleBinding binding;
    /**
     * Set in onAttach only when the host implements OnStyleSelectedListener; otherwise it stays
     * null.
     */
    public OnStyleSelectedListener listener;
    /**
     * Holds each view given a click listener in onViewCreated, so setupStyleSelection can detach
     * them all in one pass.
     */
    public ArrayList<View> clickableViews = new ArrayList<>();

    public TasteProfileQuestionnairePreferredStyleFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStyleSelectedListener) {
            listener = (OnStyleSelectedListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste_profile_questionnaire_preferred_style,
            container, false);
        // Bind all required child views, failing on the first one that is missing
        int id = R.id.dessert;
        TextView dessert = (TextView) ViewBindings.findChildViewById(view, id);
        if (dessert != null) {
            id = R.id.fortified;
            TextView fortified = (TextView) ViewBindings.findChildViewById(view, id);
            if (fortified != null) {
                id = R.id.group_others;
                Group groupOthers = (Group) ViewBindings.findChildViewById(view, id);
                if (groupOthers != null) {
                    id = R.id.group_red_white_sparkling;
                    Group groupRedWhiteSparkling = (Group) ViewBindings.findChildViewById(view, id);
                    if (groupRedWhiteSparkling != null) {
                        id = R.id.message;
                        // The message view is only checked for presence and is not kept in the
                        // binding.
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.other_types;
                            CheckBox otherTypes = (CheckBox) ViewBindings.findChildViewById(view, id);
                            if (otherTypes != null) {
                                id = R.id.red;
                                TextView red = (TextView) ViewBindings.findChildViewById(view, id);
                                if (red != null) {
                                    id = R.id.rose;
                                    TextView rose = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (rose != null) {
                                        id = R.id.sparkling;
                                        TextView sparkling =
                                            (TextView) ViewBindings.findChildViewById(view, id);
                                        if (sparkling != null) {
                                            id = R.id.white;
                                            TextView white =
                                                (TextView) ViewBindings.findChildViewById(view, id);
                                            if (white != null) {
                                                // The cast requires the layout's root element to be
                                                // a ConstraintLayout.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding =
                                                    new FragmentTasteProfileQuestionnairePreferredStyleBinding(
                                                        root, dessert, fortified, groupOthers,
                                                        groupRedWhiteSparkling, otherTypes, red, rose,
                                                        sparkling, white);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the last
        // tried id into its resource name.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each view is added to the list alongside its listener, so setupStyleSelection can clear
        // every one of them.
        clickableViews.add(binding.detailView);
        clickableViews.add(binding.footerView);
        clickableViews.add(binding.priceView);
        binding.detailView.setOnClickListener(new PreferredStyleClickListener(this, 0));
        binding.footerView.setOnClickListener(new MultiActionClickListener(this, 2));
        binding.priceView.setOnClickListener(new BandClickHandler(this, 8));

        clickableViews.add(binding.extraView);
        clickableViews.add(binding.subtitleView);
        clickableViews.add(binding.titleView);
        binding.extraView.setOnClickListener(new RoutingClickListener(this, 2));
        binding.subtitleView.setOnClickListener(new ActionClickListener(this, 2));
        binding.titleView.setOnClickListener(new PreferredStyleClickListener(this, 1));

        // The checkbox uses a check-change listener and is not in clickableViews. It therefore
        // stays active after a style has been chosen.
        binding.checkBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 4));
    }

    public final void setupStyleSelection(View view, WineColorOption option) {
        // block future clicks...
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(null);
        }

        // The tapped view bounces, and IndexedAction receives this fragment together with the
        // chosen option.
        BounceAnimator.bounce(view, new IndexedAction(10, this, option));
    }

    public interface OnStyleSelectedListener {
        /**
         * Implemented by the host activity and captured in onAttach.
         */
        void onStyleSelected(WineColorOption styleCode);
    }
}
