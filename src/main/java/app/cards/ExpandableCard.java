/*
 * Shows one header card in a list section. bind() stores the page's description, acidity, body,
 * rating profile and open action, marks the adapter bound and asks for a redraw; after that
 * getItemCount reports a single row. onCreateViewHolder builds the card's views in code through
 * ExpandableCardHolder and wires their clicks. onBindViewHolder then copies the stored fields,
 * plus the separately assigned facts list, into those views and hides each part whose value is
 * missing.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;

import java.util.List;
import java.util.Locale;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.filters.TasteProfileFilter;
import app.soldalin.BandClickHandler;
import soltator.web.app.R;
import ui.listeners.ViewClickHandler;

/**
 * The header card of the style, grape and region pages: the description (cut to a few lines until
 * "more" is tapped, unless the page opened it expanded), the details under it (acidity, body,
 * facts and the user's own ratings of it) behind an expand toggle, and a link to the full page.
 * Empty until bind() is called.
 */
public class ExpandableCard extends BaseBandAdapter {
    /**
     * Line limit of the description when the card was not built expanded and the text is not
     * empty.
     */
    public static final int COLLAPSED_LINES = 3;

    /**
     * Fixed at construction. When true, the description is never cut and the more button stays
     * hidden.
     */
    public final boolean descriptionExpanded;
    /**
     * Stays false until bind(), so the card adds no row to the list before its data arrives.
     */
    public boolean bound;
    /**
     * bind() does not set this field. It is read each time the view is bound, so it must be
     * assigned before the redraw that bind() requests.
     */
    public List<WineStyleFacts> facts;
    public TasteProfileFilter.Builder profile;
    public String description;
    public Integer acidity;
    public Integer bodyIcon;
    public String bodyDescription;
    // 2 for the white-wine family, 1 for the others, 0 when there is no body to show
    public int scheme;
    public View.OnClickListener openListener;

    public ExpandableCard(ActivityHost host, boolean descriptionExpanded) {
        super(host);
        this.descriptionExpanded = descriptionExpanded;
    }

    public void bind(TasteProfileFilter.Builder profile, String description, Integer acidity, Integer bodyIcon,
                     String bodyDescription, int scheme, View.OnClickListener openListener) {
        this.profile = profile;
        this.description = description;
        this.acidity = acidity;
        this.bodyIcon = bodyIcon;
        this.bodyDescription = bodyDescription;
        this.scheme = scheme;
        this.openListener = openListener;
        // Set before the redraw request, so getItemCount already answers 1 when the list asks
        // again.
        this.bound = true;
        notifyBinderDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bound ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card is one vertical column. The holder adds its parts in this order: description,
        // more, details label, toggle, details, rating, link.
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ExpandableCardHolder holder = new ExpandableCardHolder(card);
        holder.moreButton.setOnClickListener(new ViewClickHandler(holder, 26));
        holder.contentView.setOnClickListener(new BandClickHandler(holder, 4));
        // The toggle flips the details between shown and gone in the view itself. onBindViewHolder
        // never sets that visibility, so a rebound holder keeps whatever state the user left it
        // in.
        holder.expandButton.setOnClickListener(v ->
                holder.detailsView.setVisibility(holder.detailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ExpandableCardHolder holder = (ExpandableCardHolder) viewHolder;
        holder.textView.setText(description);
        // A null or empty description hides the text and, through the branch below, the more
        // button too.
        boolean empty = description == null || description.isEmpty();
        holder.textView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Example: with descriptionExpanded false and a non-empty text, the card shows at most 3
        // lines and the more button, whatever the text's actual length. When expanded or empty,
        // there is no line limit and no more button.
        if (descriptionExpanded || empty) {
            holder.textView.setMaxLines(Integer.MAX_VALUE);
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.textView.setMaxLines(COLLAPSED_LINES);
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        holder.acidityView.setVisibility(acidity != null ? View.VISIBLE : View.GONE);
        if (acidity != null) {
            holder.acidityView.setText(holder.itemView.getContext().getString(R.string.structure_acidity) + ": " + acidity);
        }
        // The icon shows only when there is one and scheme is not 0. With scheme 0 the image is
        // still set below, but it stays hidden.
        holder.bodyIconView.setVisibility(bodyIcon != null && scheme != 0 ? View.VISIBLE : View.GONE);
        if (bodyIcon != null) {
            holder.bodyIconView.setImageResource(bodyIcon);
        }
        holder.bodyDescriptionView.setText(bodyDescription);
        holder.bodyDescriptionView.setVisibility(bodyDescription != null ? View.VISIBLE : View.GONE);
        // Cleared first because holders are reused. Without this, each rebind would append another
        // copy of every fact line.
        holder.factsView.removeAllViews();
        if (facts != null) {
            for (WineStyleFacts fact : facts) {
                TextView line = new TextView(holder.itemView.getContext());
                line.setText(fact.getFact());
                holder.factsView.addView(line);
            }
        }
        // The rating line appears only when there is a profile. Its number format follows the
        // device locale, so 4.1 may read 4,1.
        holder.profileView.setVisibility(profile != null ? View.VISIBLE : View.GONE);
        if (profile != null) {
            // e.g. "Rioja: 4.1 (12)", the user's average over the number of wines rated
            holder.profileView.setText(String.format(Locale.getDefault(), "%s: %.1f (%d)", profile.name, profile.score, profile.count));
        }
        // A null listener both clears any old click and hides the link, so a recycled holder does
        // not keep an earlier binding's action.
        holder.openView.setOnClickListener(openListener);
        holder.openView.setVisibility(openListener != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the card's views, all created in code here. The details column starts hidden, and the
     * acidity, body icon, body text and facts sit inside it.
     */
    public static final class ExpandableCardHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final TextView moreButton;
        public final TextView contentView;
        public final TextView expandButton;
        public final LinearLayout detailsView;
        public final TextView acidityView;
        public final ImageView bodyIconView;
        public final TextView bodyDescriptionView;
        public final LinearLayout factsView;
        public final TextView profileView;
        public final TextView openView;

        public ExpandableCardHolder(LinearLayout card) {
            super(card);
            textView = new TextView(card.getContext());
            moreButton = new TextView(card.getContext());
            moreButton.setText(R.string.expandable_card_more);
            contentView = new TextView(card.getContext());
            contentView.setText(R.string.expandable_card_details);
            expandButton = new TextView(card.getContext());
            expandButton.setText(R.string.expandable_card_toggle);
            detailsView = new LinearLayout(card.getContext());
            detailsView.setOrientation(LinearLayout.VERTICAL);
            detailsView.setVisibility(View.GONE);
            acidityView = new TextView(card.getContext());
            bodyIconView = new ImageView(card.getContext());
            bodyDescriptionView = new TextView(card.getContext());
            factsView = new LinearLayout(card.getContext());
            factsView.setOrientation(LinearLayout.VERTICAL);
            profileView = new TextView(card.getContext());
            openView = new TextView(card.getContext());
            openView.setText(R.string.continue_for_more_info);
            detailsView.addView(acidityView);
            detailsView.addView(bodyIconView);
            detailsView.addView(bodyDescriptionView);
            detailsView.addView(factsView);
            card.addView(textView);
            card.addView(moreButton);
            card.addView(contentView);
            card.addView(expandButton);
            card.addView(detailsView);
            card.addView(profileView);
            card.addView(openView);
        }
    }
}
