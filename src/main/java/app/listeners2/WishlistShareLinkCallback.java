/*
 * Receives the wishlist share-link response and hides the progress view on success, on an HTTP
 * error and on a transport failure alike. A link is stored on the activity only when the body is
 * present, its error code is empty and the link itself is non-empty.
 */
package app.listeners2;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class WishlistShareLinkCallback implements Callback<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public WishlistShareLinkCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<WishlistShareLink> call, Response<WishlistShareLink> response) {
        this.activity.progressView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            WishlistShareLink wishlistShareLink = response.body();
            // This check needs getError() to return an object even when the call succeeds; a null
            // or empty code both count as no error, because TextUtils.isEmpty treats them the
            // same.
            if (wishlistShareLink != null && TextUtils.isEmpty(wishlistShareLink.getError().getCode()) && !TextUtils.isEmpty(wishlistShareLink.getShareLink())) {
                this.activity.shareLink = wishlistShareLink.getShareLink();
                String str = this.activity.shareLink;
            }
        }
    }

    @Override
    public final void onFailure(Call<WishlistShareLink> call, Throwable throwable) {
        this.activity.progressView.setVisibility(View.GONE);
    }
}
