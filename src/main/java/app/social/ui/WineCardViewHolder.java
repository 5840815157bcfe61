/*
 * Holder for a wine card row. It looks up each child view once in the constructor and keeps it in
 * a final field, so the adapter can fill the image, names, average price, rating text, bar and
 * count, region, food pairings, wish-list marker and overflow menu without searching again. A view
 * missing from the layout leaves its field null.
 */
package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * Each id must exist in the layout passed to the constructor, or the matching field is null when
 * binding.
 */
public final class WineCardViewHolder extends RecyclerView.ViewHolder {

  public final CardView card;
  public final ImageView wineImage;
  public final TextView wineryName;
  public final TextView wineName;
  public final TextView avgPrice;
  public final TextView rateText;
  public final RatingBar ratingBar;
  public final TextView regionCountry;
  public final TextView ratingCount;
  public final View foodDivider;
  /**
   * Container the binder fills with food entries, shown with the foodTitle and foodDivider views.
   */
  public final LinearLayout foodItems;
  public final TextView foodTitle;
  public final ImageView wishListedImage;
  public final ImageView overflow;

  public WineCardViewHolder(View itemView) {
    super(itemView);

    card = itemView.findViewById(R.id.card);
    wineImage = itemView.findViewById(R.id.wine_imageview);
    wineryName = itemView.findViewById(R.id.winery_name_textView);
    wineName = itemView.findViewById(R.id.wine_name_textView);
    avgPrice = itemView.findViewById(R.id.avgprice_textView);
    rateText = itemView.findViewById(R.id.rate_text_textView);
    ratingBar = itemView.findViewById(R.id.rating_bar);
    regionCountry = itemView.findViewById(R.id.region_country_textView);
    ratingCount = itemView.findViewById(R.id.rating_count);
    foodDivider = itemView.findViewById(R.id.food_divider);
    foodItems = itemView.findViewById(R.id.food_items);
    foodTitle = itemView.findViewById(R.id.food_title);
    wishListedImage = itemView.findViewById(R.id.wish_listed_imageview);
    overflow = itemView.findViewById(R.id.overflow);
  }
}
