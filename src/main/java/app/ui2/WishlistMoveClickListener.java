/*
 * Turns a click on a cart item into a confirmation dialog. The dialog has Remove as its positive
 * button and Move to wishlist as its negative one, and both buttons use one handler. The negative
 * button marks the vintage as wishlisted locally, creating a user-vintage row if needed, and
 * enqueues a wishlist worker. Any button then removes the item: through the REST API with
 * CartItemDeleteCallback when a cart listener exists, or through fallbackListener otherwise.
 * Before showing the dialog, the click queries the user-vintage rows for the vintage to decide
 * whether the Move to wishlist button is visible.
 */
package app.ui2;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.R;
import com.soltator.workers.AddToWishlistWorker;
import app.database.AppDatabase;
import app.events.VintageAddedEvent;
import app.session.UserSession;
import app.util.NetworkUtils;

import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;
import androidx.appcompat.app.AlertDialog;

public final class WishlistMoveClickListener implements View.OnClickListener {
    public final CartOperations.CartCallback listener;
    public final long vintageId;
    public final FragmentActivity activity;
    public final CartBackend cart;
    public final CartItemBackend cartItem;
    public final CartOperations.LoadingListener fallbackListener;
    public final AlertDialog dialog;

    public WishlistMoveClickListener(CartOperations.CartCallback listener, long vintageId, FragmentActivity activity, CartBackend cart, CartItemBackend cartItem, CartOperations.LoadingListener fallbackListener, AlertDialog dialog) {
        this.listener = listener;
        this.vintageId = vintageId;
        this.activity = activity;
        this.cart = cart;
        this.cartItem = cartItem;
        this.fallbackListener = fallbackListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Offline with a cart listener, the handler shows a snackbar and stops, leaving
                // the dialog open. Offline without a listener, it continues to the fallback
                // removal, which needs no network.
                if (!NetworkUtils.isOnline()) {
                    if (listener != null) {
                        CoreApplication.showNoInternetSnackbar(activity);
                        return;
                    }
                }
                boolean shouldAddToWishlist = true;
                switch (which) {
                    // -2 is DialogInterface.BUTTON_NEGATIVE. This case has no break and falls into
                    // the -1 case, which only breaks.
                    case -2:
                        shouldAddToWishlist = false;
                        UserVintage userVintage = null;
                        QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
                        // Matches rows for this vintage, combined with a condition built from the
                        // User_id property.
                        queryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                                new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
                        List userVintageList = queryBuilder.list();
                        if (!userVintageList.isEmpty()) {
                            // Every matching row gets a wishlist date and is updated. The first
                            // row is then the one passed to the worker.
                            for (Object o : userVintageList) {
                                UserVintage userVintageDatabase = (UserVintage) o;
                                userVintageDatabase.setWishlisted_at(new Date());
                                userVintageDatabase.update();
                            }

                            userVintage = (UserVintage) userVintageList.get(0);
                        }
                        // With no matching row, a new user vintage is created and dated.
                        // VintageAddedEvent is posted with its local id so listeners can pick up
                        // the new row.
                        if (userVintage == null) {
                            userVintage = UserVintageUtils.createForVintage(vintageId);
                            userVintage.setWishlisted_at(new Date());
                            userVintage.update();
                            EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
                        }
                        AddToWishlistWorker.enqueueWishlist(userVintage);
                    // -1 is DialogInterface.BUTTON_POSITIVE, which keeps the flag at its initial
                    // true. Any other button value sets it to false.
                    case -1:
                        break;
                    default:
                        shouldAddToWishlist = false;
                }
                // With a listener, onRemoveStarted runs before the delete is enqueued. The flag
                // chosen above goes to CartItemDeleteCallback with the listener and the activity.
                if (listener != null) {
                    listener.onRemoveStarted();
                    UserSession.getInstance().getRestInterface().deleteCartItem(cart.id, cartItem.id)
                            .enqueue(new CartItemDeleteCallback(activity, listener, shouldAddToWishlist));
                } else
                    fallbackListener.onRemoveVintage(vintageId);
                dialog.dismiss();
            }
        };

        // Both buttons share one handler and are told apart by the which argument, so changing
        // either button's constant changes the switch above.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.remove), clickListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.move_to_wishlist), clickListener);

        int showMoveToWishlistButton = View.VISIBLE;
        QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
        queryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
        List userVintageList = queryBuilder.list();
        // The button is shown when no row exists or the first row is already wishlisted, and
        // hidden when a row exists without a wishlist date. For example, a row whose wishlisted_at
        // is null gives GONE.
        if (userVintageList == null || userVintageList.isEmpty() || ((UserVintage) userVintageList.get(0)).getWishlisted_at() != null) {
            showMoveToWishlistButton = View.VISIBLE;
        } else {
            showMoveToWishlistButton = View.GONE;
        }
        final int buttonVisibility = showMoveToWishlistButton;
        // AlertDialog creates its buttons only when shown, so the visibility is applied in onShow.
        // A dialog that is already showing is left as it is, and its button visibility is not
        // updated.
        if (!dialog.isShowing()) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface shownDialog) {
                    WishlistMoveClickListener.this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(buttonVisibility);
                }
            });
            dialog.show();
        }
    }
}
