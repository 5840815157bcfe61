/*
 * Lists the regions, styles or grapes tasted by the user whose id arrives in "arg_user_id",
 * grouped under category headers. getTastedItems picks the repository query by object type and
 * falls back to grapes. onCreateView sets the empty-state texts and gives the adapter the user id.
 * It also builds a SectionHeaderDecoration whose callbacks choose header positions, text and
 * colour from each item's category. refreshSections re-attaches that decoration when some item has
 * at least six ratings. For the current user's own style, region or grape list, it also tags the
 * adapter with the type and refreshes it.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;

import java.util.ArrayList;

import app.promo.TastedItemsRepository;

import app.decorations.SectionHeaderDecoration;

import yo.TasteProfile;

/**
 * This Fragment can display a list of wines tried by a selected user for a single category.
 */
public class TriedFragment extends BaseUPPFragment {
    public static final int DEFAULT_LIMIT = 0;

    /**
     * Created in onCreateView, so refreshSections must only run after the view exists.
     */
    public SectionHeaderDecoration headerDecoration;

    @Override
    public final boolean isCollapsible() {
        // Always false: this list cannot be collapsed.
        return false;
    }

    @Override
    public final void refreshSections() {
        boolean refresh = false;
        // Reads adapter.items while holding the adapter's monitor. Every item must be a
        // TasteProfile.Builder, or the cast throws.
        synchronized(adapter) {
            for (Object item : adapter.items) {
                TasteProfile.Builder builder = (TasteProfile.Builder) item;
                // The loop stops at the first item with six or more ratings. For counts 2, 7, 3,
                // the second item sets refresh.
                if (builder.ratingsCount >= 6) {
                    refresh = true;
                    break;
                }
            }
        }
        if (refresh) {
            // Removing first keeps the decoration attached only once, since RecyclerView accepts
            // the same decoration more than once.
            recyclerView.removeItemDecoration(headerDecoration);
            recyclerView.addItemDecoration(headerDecoration);
        }
        final long userId = getArguments().getLong("arg_user_id");
        // Only these three types qualify, and only when the list belongs to the signed-in user.
        if ((ObjectTypeId.STYLE.equals(objectType) || ObjectTypeId.REGION.equals(objectType) || ObjectTypeId.GRAPE.equals(objectType))
            && CoreApplication.getCurrentUserId() == userId) {
            ArrayList items;
            synchronized (adapter) {
                items = adapter.items;
            }
            if (items != null) {
                ArrayList currentItems;
                synchronized (adapter) {
                    currentItems = adapter.items;
                }
                if (currentItems.size() > 0) {
                    // profileType is set before notifyDataSetChanged, so rebinding already sees
                    // the new type.
                    adapter.profileType = objectType;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final ArrayList getTastedItems(ObjectTypeId ObjectTypeId) {
        final long userId = getArguments().getLong("arg_user_id");

        // A null type makes the switch throw NullPointerException. Any type other than REGION or
        // STYLE uses the grape query.
        switch (ObjectTypeId) {
            case REGION:
                return TastedItemsRepository.getRegionTastings(userId);
            case STYLE:
                return TastedItemsRepository.getStyleTastings(userId);
            default:
            case GRAPE:
                return TastedItemsRepository.getGrapeTastings(userId);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and creates the adapter. That layout must contain the
        // two empty-state text views found below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView emptyViewHeadline = view.findViewById(R.id.empty_headline);
        TextView emptyViewMessage = view.findViewById(R.id.empty_message);
        emptyViewHeadline.setText(R.string.you_havent_rated_any_wine_yet);
        emptyViewMessage.setText(R.string.remember_to_rate_the_wines_you_drink);

        final long userId = getArguments().getLong("arg_user_id");
        adapter.userId = userId;
        // The top height comes from the section_header_top_height dimension. The callbacks read
        // adapter items at drawing time, so they follow the adapter's current list.
        headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderDecoration.SectionHeaderCallbacks() {
            @Override
            public boolean shouldShowHeader(int position) {
                TasteProfile.Builder builder = adapter.getItem(position);
                if (builder != null && position != RecyclerView.NO_POSITION) {
                    // Position 0 always gets a header. For categories A, A, B, headers appear at 0
                    // and 2.
                    if (position == 0) return true;
                    TasteProfile.Builder previousBuilder = adapter.getItem(position -1);
                    // When the previous item has no category, a header is shown only if the
                    // current item has one.
                    if (previousBuilder == null || previousBuilder.getCategory() == null) {
                        return builder.getCategory() != null;
                    }
                    return !previousBuilder.getCategory().equals(builder.getCategory());
                } else {
                    return false;
                }
            }

            @Override
            public SpannableString buildHeaderText(int position) {
                // Stays empty when the item or its category is missing.
                SpannableString headerText = new SpannableString("");
                TasteProfile.Builder builder = adapter.getItem(position);
                if (builder != null && builder.getCategory() != null) {
                    String category = builder.getCategory().getName();
                    int ratings = builder.getCategory().getThresholds_ratings_count();
                    // Category ids 2, 3 and 4 get their own icon and colour, with id 4 passing no
                    // colour. Every other id uses the barrel colour and corkscrew icon.
                    switch (builder.getCategory().getId().intValue()) {
                        case 2:
                            headerText = createHeaderText(getContext(), R.color.cork_light, R.drawable.ic_handpicked_16dp, category, ratings);
                            break;
                        case 3:
                            headerText = createHeaderText(getContext(), R.color.casetta_light, R.drawable.ic_honour_16, category, ratings);
                            break;
                        case 4:
                            headerText = createHeaderText(getContext(), null, R.drawable.ic_winner_16dp, category, ratings);
                            break;
                        default:
                            headerText = createHeaderText(getContext(), R.color.barrel_light, R.drawable.ic_corkscrew_16dp, category, ratings);
                            break;
                    }
                }
                return headerText;
            }

            @Override
            public void onDataChanged() {
                // Not implemented
            }

            @Override
            public ColorSet headerColor(int position) {
                TasteProfile.Builder builder = adapter.getItem(position);
                if (builder != null && builder.getCategory() != null) {
                    // Uses the same id mapping as buildHeaderText, so each header's colour set
                    // lines up with its icon.
                    switch (builder.getCategory().getId().intValue()) {
                        case 2:
                            return ColorSet.CORK;
                        case 3:
                            return ColorSet.CASETTA;
                        case 4:
                            return ColorSet.GRAPEVINE;
                        default:
                            return ColorSet.BARREL;
                    }
                }
                // Used when the item or its category is missing.
                return ColorSet.TRANSPARENT;
            }
        });
        return view;
    }
}
