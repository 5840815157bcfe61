/*
 * Kotlin Function1 that receives a BaseShopAlternative.ViewState, opens a
 * ShopAlternativeBottomSheetFragment for the activity's current vintage, and returns null.
 */
package app.listeners2;

import android.os.Bundle;

import com.soltator.activities.ReviewHostActivity;
import com.soltator.fragments.ShopAlternativeBottomSheetFragment;
import com.soltator.views.BaseShopAlternative;
import kotlin.jvm.functions.Function1;

public final class ShopAlternativeCallback implements Function1 {
	public final ReviewHostActivity activity;

	@Override
	public final Object invoke(Object obj) {

		ReviewHostActivity activity = this.activity;
		BaseShopAlternative.ViewState viewState = (BaseShopAlternative.ViewState) obj;
		long vintageId = activity.vintage.getId();

		ShopAlternativeBottomSheetFragment fragment = new ShopAlternativeBottomSheetFragment();
		Bundle bundle = new Bundle();
		// The vintage id travels in the arguments bundle, while viewState is set directly on the
		// fragment field. Both are in place before show, which uses the tag
		// ShopAlternativeBottomSheetFragment.
		bundle.putLong("viewed_vintage_data", vintageId);
		fragment.setArguments(bundle);
		fragment.viewState = viewState;
		fragment.show(activity.getSupportFragmentManager(), "ShopAlternativeBottomSheetFragment");

		return null;
	}

	public ShopAlternativeCallback(ReviewHostActivity activity) {
		this.activity = activity;
	}
}
