package app.feed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a wine list: the wine's name, its bottle count with a plus button, and the wishlist
 * button. It remembers the local id of the user vintage it shows.
 */
public final class TranslationContextListener extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView countText;
    public final Button plusButton;
    public final Button wishlistButton;
    public Long userVintageLocalId;

    public TranslationContextListener(LinearLayout row) {
        super(row);
        nameText = new TextView(row.getContext());
        countText = new TextView(row.getContext());
        plusButton = new Button(row.getContext());
        plusButton.setText("+");
        wishlistButton = new Button(row.getContext());
        row.addView(nameText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(countText);
        row.addView(plusButton);
        row.addView(wishlistButton);
    }
}
