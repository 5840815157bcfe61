package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "sold out" strip of the wine detail screen: a progress bar while similar wines are looked up,
 * an indicator icon and a title. The alternatives controller reads the views as progressBar,
 * indicatorIcon and titleText; the action runnable reads the same views as soldOutProgress,
 * soldOutImage and soldOutTitle.
 */
public final class SoldOutViewBinding {
    public final View root;
    public final ProgressBar progressBar;
    public final ImageView indicatorIcon;
    public final TextView titleText;
    public final ProgressBar soldOutProgress;
    public final ImageView soldOutImage;
    public final TextView soldOutTitle;

    public SoldOutViewBinding(View root, ProgressBar progressBar, ImageView indicatorIcon, TextView titleText) {
        this.root = root;
        this.progressBar = progressBar;
        this.indicatorIcon = indicatorIcon;
        this.titleText = titleText;
        this.soldOutProgress = progressBar;
        this.soldOutImage = indicatorIcon;
        this.soldOutTitle = titleText;
    }
}
