package app.viewmodels

import app.livedata.PicassoRequestHandler
import app.ui2.FetchFailureListener
import app.ui2.NetworkResult
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.viewModels.VintageDetailsViewModel
import java.util.ArrayList

class CampaignWidgetListener(
    private val campaignPage: String,
    private val viewModel: VintageDetailsViewModel,
    private val merchantAndPrices: Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>,
    private val result: MutableLiveData<NetworkResult<ContentWidget>>
) : FetchFailureListener {

    override fun onFailure() {
        PicassoRequestHandler.postFailure("No Campaign available", null, result)
    }

    override fun onWidget(widget: ContentWidget) {
        with(viewModel) {
            // A widget whose page matches campaignPage, ignoring case, and passes its conditions
            // is handled, and the method returns early.
            if (campaignPage.equals(widget.page, true) &&
                widget.conditionCheck(eventHandler, sharedPreferences)
            ) {
                VintageDetailsViewModel.handleBuyableWidget(this, merchantAndPrices, widget, result)
                return
            }
            // Otherwise this failure goes to campaignWidgetsLiveData, whereas onFailure reports to
            // result.
            PicassoRequestHandler.postFailure("No Campaign available", null, campaignWidgetsLiveData)
        }
    }
}
