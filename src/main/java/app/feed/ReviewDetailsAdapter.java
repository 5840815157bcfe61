/*
 * Lists the actions under a review as rows that share one view holder, made of a text, a share
 * switch and a remove button, each shown or hidden per row. The fields place, price, itemHidden
 * and sectionExpanded decide how many rows there are and what each shows, so changing them needs a
 * matching notify call. Share switches read and write their state through the fragment. Switching
 * Facebook on while its status is not loaded starts a login or refresh there. Remove clicks go to
 * a DispatchingClickListener of kind 1, which receives this adapter, the row view and the holder.
 */
package app.feed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;

import app.listeners2.DispatchingClickListener;
import app.ui.ReviewActionsFragment2;
import app.ui.ReviewUiCallbacks;
import soltator.web.app.R;

/**
 * The actions under a review: row 0 the place where the wine was had, row 1 the price paid
 * (each with a remove button once set), then, unless hidden, the sharing rows: one row while
 * collapsed, or Facebook, Twitter and Instagram switches when expanded.
 */
public final class ReviewDetailsAdapter extends ui.TasteProfileObserver.ItemsAdapter<ReviewDetailsAdapter.ItemViewHolder> {

    public enum ShareTarget {
        FACEBOOK,
        TWITTER,
        INSTAGRAM
    }

    public enum SocialNetwork {
        FACEBOOK,
        TWITTER
    }

    // The screen that hosts the actions
    public interface Listener {
    }

    /**
     * Index 0 is the first sharing row, which sits at adapter position 2.
     */
    private static final ShareTarget[] SHARE_ROWS = {ShareTarget.FACEBOOK, ShareTarget.TWITTER, ShareTarget.INSTAGRAM};

    public final ReviewUiCallbacks listener;
    public final ReviewActionsFragment2 fragment;
    public Place place;
    public Price price;
    public boolean itemHidden;
    public boolean sectionExpanded;
    // Facebook's login answer arrived (failed or not); its switch can be used again
    public boolean facebookChecked;
    public boolean facebookStatusLoaded;

    public ReviewDetailsAdapter(ReviewUiCallbacks listener, ReviewActionsFragment2 fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // For example, a hidden section gives 2 rows, a collapsed one gives 3 (place, price and
        // "share via"), and an expanded one gives 2 + 3 = 5.
        return 2 + (itemHidden ? 0 : sectionExpanded ? SHARE_ROWS.length : 1);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Both listeners are cleared before any state is set. Without this, setChecked on a
        // recycled switch would fire the previous row's listener and write a share change for the
        // wrong target.
        holder.share.setOnCheckedChangeListener(null);
        holder.itemView.setOnClickListener(null);
        if (position < 2) {
            // set is true when row 0 has a place or row 1 has a price. Only then is the remove
            // button shown and given a listener; otherwise its listener is cleared.
            boolean set = position == 0 ? place != null : price != null;
            // The price row shows the amount, a space and the currency. A null amount shows
            // nothing, and a null place shows nothing on row 0.
            holder.text.setText(position == 0 ? (place != null ? place.getName() : "")
                    : (price != null && price.getAmount() != null ? price.getAmount() + " " + (price.getCurrency() != null ? price.getCurrency() : "") : ""));
            holder.share.setVisibility(View.GONE);
            holder.remove.setVisibility(set ? View.VISIBLE : View.GONE);
            holder.remove.setOnClickListener(set ? new DispatchingClickListener(1, this, holder.itemView, holder) : null);
            return;
        }
        // Sharing rows always hide the remove button, which a recycled place or price row may have
        // left visible.
        holder.remove.setVisibility(View.GONE);
        if (!sectionExpanded) {
            holder.text.setText(R.string.share_via);
            holder.share.setVisibility(View.GONE);
            // A tap on the single collapsed row expands the section. That row is rebound as the
            // Facebook row, and two rows are inserted after it at positions 3 and 4
            // (SHARE_ROWS.length - 1 = 2).
            holder.itemView.setOnClickListener(v -> {
                sectionExpanded = true;
                notifyItemChanged(2);
                notifyItemRangeInserted(3, SHARE_ROWS.length - 1);
            });
            return;
        }
        // Expanded rows run from position 2 to 4, so position 2 maps to FACEBOOK, 3 to TWITTER and
        // 4 to INSTAGRAM.
        ShareTarget target = SHARE_ROWS[position - 2];
        holder.text.setText(target == ShareTarget.FACEBOOK ? holder.itemView.getContext().getString(R.string.facebook)
                : target == ShareTarget.TWITTER ? holder.itemView.getContext().getString(R.string.twitter) : "Instagram");
        holder.share.setVisibility(View.VISIBLE);
        holder.share.setChecked(fragment.isShareEnabled(target));
        // Facebook waits for its login answer before it can be switched again
        holder.share.setEnabled(target != ShareTarget.FACEBOOK || facebookChecked || facebookStatusLoaded || !holder.share.isChecked());
        holder.share.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            fragment.setShareEnabled(target, checked);
            // A login or refresh starts only when Facebook is switched on before its status is
            // loaded. facebookChecked is cleared first, so the next bind of this row disables the
            // switch until the answer arrives.
            if (checked && target == ShareTarget.FACEBOOK && !facebookStatusLoaded) {
                facebookChecked = false;
                fragment.loginOrRefreshFacebook(false);
            }
        });
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final SwitchCompat share;
        public final ImageButton remove;

        ItemViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text = new TextView(context);
            share = new SwitchCompat(context);
            remove = new ImageButton(context);
            remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            // A width of 0 with weight 1 lets the text take all the width the switch and the
            // button leave over.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(share);
            row.addView(remove);
        }
    }
}
