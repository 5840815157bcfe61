package app.listeners2;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

public final class WishlistShareLinkCallback implements z20.d_2<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public WishlistShareLinkCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(z20.b_2<WishlistShareLink> call, z20.a0_2<WishlistShareLink> response) {
        // The progress view is hidden on every outcome, before any checks.
        this.activity.progressView.setVisibility(View.GONE);
        if (response.a()) {
            WishlistShareLink wishlistShareLink = response.b;
            // A link is stored only with an empty error code and a non-empty link; otherwise
            // shareLink keeps its previous value.
            if (wishlistShareLink != null && TextUtils.isEmpty(wishlistShareLink.getError().getCode()) && !TextUtils.isEmpty(wishlistShareLink.getShareLink())) {
                this.activity.shareLink = wishlistShareLink.getShareLink();
                String str = this.activity.shareLink;
            }
        }
    }

    @Override
    public final void f(z20.b_2<WishlistShareLink> call, Throwable throwable) {
        this.activity.progressView.setVisibility(View.GONE);
    }
}
