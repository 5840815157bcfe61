package holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * A vintage row of the wine club list; its wine image is the shared element when the signals
 * screen opens.
 */
public class StatisticsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView wineImage;

    public StatisticsViewHolder(View itemView) {
        super(itemView);
        wineImage = itemView.findViewById(R.id.wine_image);
    }
}
