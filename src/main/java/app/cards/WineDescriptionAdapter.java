/*
 * Shows a wine's description in a card. onCreateViewHolder inflates the card and puts a
 * ShowMoreClickListener on the whole item. The translate button gets a TranslateClickListener and
 * is shown only when showTranslate is set. onBindViewHolder only sets the stored description text,
 * so every bind shows the same text.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.SectionedAdapter;
import app.util.EnumHelpers;
import soltator.web.app.R;

public final class WineDescriptionAdapter extends BaseItemAdapter {
    public final String description;
    public final FragmentActivity activity;
    public final boolean showTranslate;

    public WineDescriptionAdapter(SectionedAdapter adapter, FragmentActivity activity, String description, boolean showTranslate) {
        super(adapter);
        this.activity = activity;
        this.description = description;
        this.showTranslate = showTranslate;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DescriptionViewHolder item = new DescriptionViewHolder(EnumHelpers.inflateView(parent, R.layout.wine_description_card_layout, parent, false));

        item.itemView.setOnClickListener(new ShowMoreClickListener(this, item));
        // The button is hidden first and shown only below, so its visibility comes from
        // showTranslate and not from the layout.
        item.translateButton.setVisibility(View.GONE);

        if (this.showTranslate) {
            item.translateButton.setVisibility(View.VISIBLE);
            item.translateButton.setOnClickListener(new TranslateClickListener(this));
        }

        return item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DescriptionViewHolder item = (DescriptionViewHolder) holder;
        // The position is not used; the single description field fills every holder.
        item.descriptionText.setText(description);
    }

    /**
     * Holds the description text and translate button views found in wine_description_card_layout.
     */
    public static final class DescriptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionText;
        public final TextView translateButton;

        public DescriptionViewHolder(View itemView) {
            super(itemView);
            descriptionText = (TextView) itemView.findViewById(R.id.wine_description_text);
            translateButton = (TextView) itemView.findViewById(R.id.translate);
        }
    }
}
