/*
 * Handles clicks from several screens and list rows. Each instance holds three values: a kind code
 * that picks the branch, a target that owns the clicked view (a screen, adapter or section), and
 * an arg with the bound item or view holder. Branches that read a holder's adapter position do so
 * at click time and ignore the click when the position is negative. Every branch leaves through an
 * intent or the clipboard. openVintage names its activity by a class-name string and drops the
 * click when the vintage has no id.
 */
package com.stripe.android.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import activity.feed.ActivityFeedAdapter;
import activity.feed.CommentFeedAdapter;
import app.adapters.PreferenceListAdapter;
import app.adapters.ShoppingCartsAdapter;
import app.adapters.VintageListAdapter;
import app.cards.SimilarWinesSection;
import app.scan.ui.ReviewViewHolder;

import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

/**
 * R8 lambda group of the app's click listeners: the int picks the case, target and arg are its captures.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Any kind not listed in the switch makes the click do nothing.
     */
    public final int kind;
    public final Object target;
    /**
     * The type of arg depends on kind: a Vintage, a view holder, a WineStyle, a preference item or
     * a Review.
     */
    public final Object arg;

    /**
     * The arguments come in the order kind, target, arg. The casts in onClick throw
     * ClassCastException if a kind is paired with objects of other types.
     */
    public ClickDispatcher(int i, Object target, Object arg) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 8: {
                // The price opens the vintage page, where it can be bought.
                openVintage(((SimilarWinesSection) this.target).activity, ((Vintage) this.arg).getId());
                return;
            }
            case 15: {
                // The likes and comments counts both open the comment feed of the holder's item.
                ActivityFeedAdapter adapter = (ActivityFeedAdapter) this.target;
                ActivityFeedAdapter.ActivityViewHolder holder = (ActivityFeedAdapter.ActivityViewHolder) this.arg;
                // The position is read when the click happens, not when the row was bound, so it
                // follows inserts and moves. RecyclerView.NO_POSITION (-1) means the row is
                // detached, and the click is ignored.
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    ActivityFeedAdapter.openComments(view.getContext(), adapter.getItem(position).id);
                }
                return;
            }
            case 16: {
                // Copies the comment text as plain text.
                CommentFeedAdapter.CommentViewHolder holder = (CommentFeedAdapter.CommentViewHolder) this.arg;
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService can return null here, in which case nothing is copied.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("comment", holder.commentTextView.getText()));
                }
                return;
            }
            case 17: {
                StyleDetailActivity activity = (StyleDetailActivity) this.target;
                WineStyle wineStyle = (WineStyle) this.arg;
                // The right rank box opens the style's ranking with the user's rating count for it.
                int ratingCount = activity.detailImageSource != null ? activity.detailImageSource.ratingsCount : 0;
                activity.openRankActivity(ratingCount, wineStyle.getName(), "right");
                return;
            }
            case 18: {
                // The buy button opens the vintage page, where it can be bought.
                openVintage(((VintageListAdapter) this.target).activity, ((Vintage) this.arg).getId());
                return;
            }
            case 20: {
                UserWinePreferenceBackend item = (UserWinePreferenceBackend) this.arg;
                Context context = ((PreferenceListAdapter) this.target).context;
                Class<?> page;
                // Grape and region are matched with equals on objectTypeId. Any other value,
                // including null, falls through to the style page.
                if (ObjectTypeId.GRAPE.equals(item.objectTypeId)) {
                    page = GrapeDetailActivity.class;
                } else if (ObjectTypeId.REGION.equals(item.objectTypeId)) {
                    page = RegionDetailActivity.class;
                } else {
                    page = StyleDetailActivity.class;
                }
                Intent intent = new Intent(context, page);
                // object_id carries the item's objectId to whichever of the three detail pages was
                // chosen.
                intent.putExtra("object_id", item.objectId);
                context.startActivity(intent);
                return;
            }
            case 21: {
                // Checkout loads the cart at the holder's position again and goes on to its order
                // summary.
                ShoppingCartsAdapter adapter = (ShoppingCartsAdapter) this.target;
                ShoppingCartsAdapter.CartViewHolder holder = (ShoppingCartsAdapter.CartViewHolder) this.arg;
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    // The summary gets only the cart's id under ARG_SHOPPING_CART_ID, not the cart
                    // object.
                    CartBackend cart = (CartBackend) adapter.carts.get(position);
                    Intent intent = new Intent(adapter.activity, OrderSummaryIntermediateActivity.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                    adapter.activity.startActivity(intent);
                }
                return;
            }
            case 24: {
                // The user's name and avatar open that user's profile.
                Review review = (Review) this.arg;
                // A review without a user id opens nothing.
                if (review.getUserId() != null) {
                    ActivityFeedAdapter.openUserProfile(view.getContext(), review.getUserId());
                }
                return;
            }
            default:
                return;
        }
    }

    private static void openVintage(Context context, Long vintageId) {
        if (vintageId == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.VintageDetailsActivity");
        // The id is unboxed into a long extra, so the receiving page must read VINTAGE_ID as a
        // long. Because the activity is named by a string, renaming that class breaks this call at
        // run time, not at compile time.
        intent.putExtra("VINTAGE_ID", vintageId.longValue());
        context.startActivity(intent);
    }
}
