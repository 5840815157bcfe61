package app.holders;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of a vintage's rating statistics row: a text line, or the rating bar with the
 * average and the ratings count.
 */
public class StatisticsViewHolder {

    public final TextView textView;
    public final RatingBar ratingBar;
    public final TextView ratingText;
    public final TextView ratingsCountText;

    public StatisticsViewHolder(TextView textView, RatingBar ratingBar, TextView ratingText, TextView ratingsCountText) {
        this.textView = textView;
        this.ratingBar = ratingBar;
        this.ratingText = ratingText;
        this.ratingsCountText = ratingsCountText;
    }
}
