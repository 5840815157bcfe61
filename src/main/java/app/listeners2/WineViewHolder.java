/*
 * View holder for a wine item that finds the bottle image, rating texts, star bar, wine and winery
 * names and perfect-bottle container on its item view, then marks that view long-clickable.
 */
package app.listeners2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltator.views.R;

public final class WineViewHolder extends WineItemViewHolder {
	public final ImageView bottleImage;
	public final TextView vintageRating;
	public final RatingBar starRating;
	public final TextView ratingCount;
	public final TextView wineName;
	public final TextView wineryName;
	public final View perfectBottleContainer;

	/**
	 * Each lookup runs once here, so binding code reuses the fields; an id missing from the
	 * inflated layout leaves its field null.
	 */
	public WineViewHolder(View itemView) {
		super(itemView);
		this.bottleImage = (ImageView) itemView.findViewById(R.id.bottle);
		this.vintageRating = (TextView) itemView.findViewById(R.id.vintage_rating);
		this.starRating = (RatingBar) itemView.findViewById(R.id.star_rating);
		this.ratingCount = (TextView) itemView.findViewById(R.id.rating_count);
		this.wineName = (TextView) itemView.findViewById(R.id.wine_name);
		this.wineryName = (TextView) itemView.findViewById(R.id.winery_name);
		this.perfectBottleContainer = itemView.findViewById(R.id.perfect_bottle_shot_container);
		itemView.setLongClickable(true);
	}
}
