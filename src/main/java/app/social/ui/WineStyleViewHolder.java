/*
 * Holds the views of a wine style row; bindStyle shows a description for the style's level id and
 * hides the level view when there is none.
 */
package app.social.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.views.ExplorerProgress;

import soltator.web.app.R;

public final class WineStyleViewHolder extends RecyclerView.ViewHolder {

    public TextView levelView;
    public TextView nameView;
    public TextView averageRatingView;

    public View ratingStarView;

    public TextView yourRatingView;
    public ExplorerProgress progressView;

    /**
     * Each view is looked up once here and reused across binds.
     */
    public WineStyleViewHolder(final View styleView) {
        super(styleView);

        LinearLayout root = styleView.findViewById(R.id.llForRelatedStyle);

        this.levelView = styleView.findViewById(R.id.level);
        this.nameView = styleView.findViewById(R.id.name);
        this.ratingStarView = styleView.findViewById(R.id.average_rating_star);
        this.averageRatingView = styleView.findViewById(R.id.average_rating);
        this.yourRatingView = styleView.findViewById(R.id.txtYourAverageRatingForRelatedStyle);
        this.progressView = styleView.findViewById(R.id.progressIndicatorForRelatedStyle);
    }

    public final void bindStyle(final UserWineStyle userWineStyle) {
        // Hiding and clearing first keeps a recycled row from showing the previous style's level.
        this.levelView.setVisibility(View.GONE);
        this.levelView.setText("");

        // Level ids 1 to 4 each pick a description string; a null or any other id leaves the text
        // empty.
        if (userWineStyle.getLevel_id() != null) {
            if (userWineStyle.getLevel_id() == 1) {
                this.levelView.setText(R.string.wine_style_level_explorer_description);
            } else if (userWineStyle.getLevel_id() == 2) {
                this.levelView.setText(R.string.wine_style_level_enthusiast_description);
            } else if (userWineStyle.getLevel_id() == 3) {
                this.levelView.setText(R.string.wine_style_level_expert_description);
            } else if (userWineStyle.getLevel_id() == 4) {
                this.levelView.setText(R.string.wine_style_level_ambassador_description);
            }
        }

        // Visibility follows the text, so only the four known levels make the view visible.
        if (!TextUtils.isEmpty(this.levelView.getText())) {
            this.levelView.setVisibility(View.VISIBLE);
        }
    }
}
