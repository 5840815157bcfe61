package app.listeners2;

import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.activities.ReviewHostActivity;

import app.ui2.ErrorDialogHelper;
import soltator.web.app.R;

/** A tap on a price the users reported explains where it comes from. */
public final class VintageUserPriceClickListener extends SingleClickListener {
    public final ReviewHostActivity activity;

    public VintageUserPriceClickListener(ReviewHostActivity reviewHostActivity) {
        this.activity = reviewHostActivity;
    }

    @Override // com.soltator.SingleClickListener
    public final void onSingleClick(View view) {
        ErrorDialogHelper.showError(activity, R.string.based_on_prices_from_soltator);
    }
}
