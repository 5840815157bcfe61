/*
 * Opens the market-price explanation popup. When SingleClickListener calls onSingleClick, the held
 * ReviewHostActivity starts ExplainMarketPricePopupActivity, with the Intent built from the
 * activity's base context.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.activities.ExplainMarketPricePopupActivity;
import com.soltator.activities.ReviewHostActivity;

public final class ExplainPriceClickListener extends SingleClickListener {
    public final ReviewHostActivity activity;

    public ExplainPriceClickListener(ReviewHostActivity reviewHostActivity) {
        this.activity = reviewHostActivity;
    }

    @Override // com.soltator.SingleClickListener
    public final void onSingleClick(View view) {
        this.activity.startActivity(new Intent(this.activity.getBaseContext(), ExplainMarketPricePopupActivity.class));
    }
}
