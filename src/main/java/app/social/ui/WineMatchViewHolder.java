/*
 * Holder for a wine match row. It caches the card, wine image, match status text and overflow
 * button from the item view, so the adapter can bind them directly.
 */
package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public final class WineMatchViewHolder extends RecyclerView.ViewHolder {

  public final CardView card;
  public final ImageView wineImage;
  public final TextView matchStatus;
  public final ImageView overflow;

  public WineMatchViewHolder(View itemView) {
    super(itemView);

    card = itemView.findViewById(R.id.card);
    wineImage = itemView.findViewById(R.id.wine_imageview);
    matchStatus = itemView.findViewById(R.id.match_status);
    overflow = itemView.findViewById(R.id.overflow);
  }
}
