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
import database.AppDatabase;
import events.VintageAddedEvent;
import app.session.UserSession;
import utils.NetworkUtils;

import java.util.Date;
import java.util.List;

/**
 * Shows a dialog that removes a cart item. One button only removes it; the other also marks the
 * vintage as wishlisted.
 */
public final class WishlistMoveClickListener implements View.OnClickListener {
    public final CartOperations.CartCallback listener;
    public final long vintageId;
    public final FragmentActivity activity;
    public final CartBackend cart;
    public final CartItemBackend cartItem;
    public final CartOperations.LoadingListener fallbackListener;
    public final androidx.appcompat.app.e_2 dialog;

    public WishlistMoveClickListener(CartOperations.CartCallback listener, long vintageId, FragmentActivity activity, CartBackend cart, CartItemBackend cartItem, CartOperations.LoadingListener fallbackListener, androidx.appcompat.app.e_2 dialog) {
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
                // The offline check stops the click only when listener is set. The
                // fallbackListener path still proceeds offline.
                if (!NetworkUtils.isOnline()) {
                    if (listener != null) {
                        CoreApplication.showNoInternetSnackbar(activity);
                        return;
                    }
                }
                boolean shouldAddToWishlist = true;
                switch (which) {
                    // -2 is the negative button ("move to wishlist"). This case falls through to
                    // the break of -1 on purpose.
                    case -2:
                        shouldAddToWishlist = false;
                        UserVintage userVintage = null;
                        i20.i_2 queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
                        queryBuilder.a.a(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                                new i20.k_2[]{UserVintageDao.Properties.Vintage_id.a(vintageId)});
                        List userVintageList = queryBuilder.k();
                        if (!userVintageList.isEmpty()) {
                            // Every stored row for this vintage gets a wishlist date, but only the
                            // first row is enqueued.
                            for (Object o : userVintageList) {
                                UserVintage userVintageDatabase = (UserVintage) o;
                                userVintageDatabase.setWishlisted_at(new Date());
                                userVintageDatabase.update();
                            }

                            userVintage = (UserVintage) userVintageList.get(0);
                        }
                        // When no row exists, one is created and stamped. VintageAddedEvent is
                        // posted before the row is enqueued.
                        if (userVintage == null) {
                            userVintage = UserVintageUtils.createForVintage(vintageId);
                            userVintage.setWishlisted_at(new Date());
                            userVintage.update();
                            a20.b_2.b().g(new VintageAddedEvent(userVintage.getLocal_id()));
                        }
                        AddToWishlistWorker.enqueueWishlist(userVintage);
                    case -1:
                        break;
                    default:
                        shouldAddToWishlist = false;
                }
                // With listener, the item is deleted on the server. Without listener,
                // fallbackListener must be non-null and handles the removal.
                if (listener != null) {
                    listener.onRemoveStarted();
                    UserSession.getInstance().getRestInterface().deleteCartItem(cart.id, cartItem.id)
                            .w0(new CartItemDeleteCallback(activity, listener, shouldAddToWishlist));
                } else
                    fallbackListener.onRemoveVintage(vintageId);
                // Reached on every path except the offline return above.
                dialog.dismiss();
            }
        };

        // Both buttons share one listener, and the which argument tells them apart.
        dialog.p.d(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.remove), clickListener);
        dialog.p.d(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.move_to_wishlist), clickListener);

        int showMoveToWishlistButton = View.VISIBLE;
        i20.i_2 queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
        queryBuilder.a.a(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                new i20.k_2[]{UserVintageDao.Properties.Vintage_id.a(vintageId)});
        List userVintageList = queryBuilder.k();
        // Only the first stored row matters. The button is hidden when that row exists and has no
        // wishlist date.
        if (userVintageList == null || userVintageList.isEmpty() || ((UserVintage) userVintageList.get(0)).getWishlisted_at() != null) {
            showMoveToWishlistButton = View.VISIBLE;
        } else {
            showMoveToWishlistButton = View.GONE;
        }
        final int buttonVisibility = showMoveToWishlistButton;
        // The visibility is set in the show listener, once the dialog's buttons exist. If the
        // dialog is already showing, nothing changes.
        if (!dialog.isShowing()) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface shownDialog) {
                    WishlistMoveClickListener.this.dialog.e(DialogInterface.BUTTON_NEGATIVE).setVisibility(buttonVisibility);
                }
            });
            dialog.show();
        }
    }
}
