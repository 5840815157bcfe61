/*
 * Shows the price range page of the taste profile questionnaire. onCreateView inflates the layout
 * and checks eight required children by id, throwing with the first missing id's name. Only four
 * of them are kept in the binding. onViewCreated builds a PriceRangeFilter over the whole view and
 * calls applySearch once with null. It then wires the confirm button to a ClickHandler holding
 * this fragment and that same filter. The host is captured as the listener when it implements the
 * callback interface.
 */
package com.soltator.marketsection.fragments;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.soltator.marketsection.R;

import app.market.cards.ClickHandler;

import app.ui.layout.FragmentTasteProfileQuestionnairePriceRangeBinding;

import io.apptik.widget.MultiSlider;

import java.util.Currency;

import app.callbacks2.PriceRangeFilter;

/**
 * A {@link Fragment} to select the price range in the taste profile questionnaire.
 */
public class TasteProfileQuestionnairePriceRangeFragment extends Fragment {
    public static final int DEFAULT_RANGE_CODE = 0;
    public FragmentTasteProfileQuestionnairePriceRangeBinding binding;
    /**
     * Stays null unless the host context implements OnPriceRangeSelectedListener.
     */
    public OnPriceRangeSelectedListener listener;

    public TasteProfileQuestionnairePriceRangeFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPriceRangeSelectedListener) {
            listener = (OnPriceRangeSelectedListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste_profile_questionnaire_price_range,
            container, false);
        // Bind all required child views, failing on the first one that is missing
        int id = R.id.bottle_usage;
        // The bottle usage, message, maximum value and seek bar views are only checked for
        // presence and are not stored in the binding.
        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.confirm;
            Button confirm = (Button) ViewBindings.findChildViewById(view, id);
            if (confirm != null) {
                id = R.id.message;
                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.price_range_dash;
                    TextView priceRangeDash = (TextView) ViewBindings.findChildViewById(view, id);
                    if (priceRangeDash != null) {
                        id = R.id.price_range_max_value;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.price_range_min_value;
                            TextView priceRangeMinValue =
                                (TextView) ViewBindings.findChildViewById(view, id);
                            if (priceRangeMinValue != null) {
                                id = R.id.price_range_seek_bar;
                                if ((MultiSlider) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.price_seek_background;
                                    View priceSeekBackground = ViewBindings.findChildViewById(view, id);
                                    if (priceSeekBackground != null) {
                                        // The cast requires the layout root to be a
                                        // ConstraintLayout.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new FragmentTasteProfileQuestionnairePriceRangeBinding(
                                            root, confirm, priceRangeDash, priceRangeMinValue,
                                            priceSeekBackground);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The filter is built from the inflated view after onCreateView has set the binding. The
        // same instance is handed to the click handler below, so the confirm action works on this
        // filter object.
        PriceRangeFilter priceRangeFilter = new PriceRangeFilter(view);
        // Called once with null before any user input.
        priceRangeFilter.applySearch(null);

        // Confirm changes upon user selection
        binding.actionButton.setOnClickListener(
            new ClickHandler(4, this, priceRangeFilter));
    }

    public interface OnPriceRangeSelectedListener {
        /**
         * Reports a range code, the seek bar's thumb count and a currency to the host.
         */
        void onPriceRangeChanged(int priceRangeCode, int numSeekBarThumbs, Currency currency);
    }
}
