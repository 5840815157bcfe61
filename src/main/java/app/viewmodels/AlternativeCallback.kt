/*
 * Turns a shop offers response into a view state for the vintage details screen and posts it to
 * shopViewStateLiveData. A non-empty offer list yields ALTERNATE_VIEW with the offers. An empty
 * list or an error yields ERROR with no offers, and buildShopViewState builds both.
 */
package app.viewmodels

import app.shop.ShopRequest
import app.shop.ShopResult
import com.soltator.viewModels.VintageDetailsViewModel
import com.soltator.views.BaseShopAlternative

class AlternativeCallback(private val viewModel: VintageDetailsViewModel) : ShopRequest.Listener<ShopResult.Offers> {

    override fun onSuccess(offerResponse: ShopResult.Offers) {
        // An empty list counts as a failure, so the view shows the same ERROR state as onError
        // rather than an empty alternatives view.
        if (offerResponse.offers.isNotEmpty()) {
            val sellersCount: Int = offerResponse.offers.size
            viewModel.shopViewStateLiveData.postValue(
                VintageDetailsViewModel.buildShopViewState(
                    viewModel, BaseShopAlternative.UIState.ALTERNATE_VIEW,
                    offerResponse
                )
            )
        } else {
            viewModel.shopViewStateLiveData.postValue(
                VintageDetailsViewModel.buildShopViewState(
                    viewModel,
                    BaseShopAlternative.UIState.ERROR,
                    null
                )
            )
        }
    }

    override fun onError(throwable: Throwable) {
        throwable.message
        viewModel.shopViewStateLiveData.postValue(
            VintageDetailsViewModel.buildShopViewState(
                viewModel,
                BaseShopAlternative.UIState.ERROR,
                null
            )
        )
    }
}
