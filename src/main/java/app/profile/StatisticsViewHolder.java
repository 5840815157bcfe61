package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The user header of a statistics list: avatar and name over the content, with a progress and an
 * error view shown while the user loads or when it fails.
 */
public class StatisticsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarView;
    public final TextView nameView;
    public final View contentView;
    public final View progressView;
    public final View errorView;

    public StatisticsViewHolder(View itemView, ImageView avatarView, TextView nameView, View contentView,
                                View progressView, View errorView) {
        super(itemView);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.contentView = contentView;
        this.progressView = progressView;
        this.errorView = errorView;
    }
}
