package app.stats;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vintage row of a club's wine list with its wishlist check box.
 */
public class StatisticsViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;

    public StatisticsViewHolder(View itemView, CheckBox checkBox) {
        super(itemView);
        this.checkBox = checkBox;
    }
}
