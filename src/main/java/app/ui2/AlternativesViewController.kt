/*
 * Holds the wine detail binding, vintage, tracker and an optional state callback for the shop
 * alternatives shown on a wine detail screen. At construction it picks a footer view type. The
 * type is set only when the market settings enable has_vc or has_deals and the
 * "buying_alternatives" analysis string matches a type's type value; otherwise it stays null. The
 * helpers show the sold-out block and pad the bottom of the recycler view.
 */
package app.ui2

import android.os.Looper
import android.view.View
import api.Tracker
import app.binding2.WineDetailBinding
import app.listeners2.ShopAlternativeCallback
import app.promo.MarketSettingsProvider
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.views.BaseShopAlternative
import handlers.MainHandler
import io.show
import util.dpToPx
import soltator.web.app.R
import androidx.lifecycle.LifecycleOwner

class AlternativesViewController(
  analysis: AnalysisContext,
  @JvmField val binding: WineDetailBinding,
  @JvmField val vintage: Vintage,
  @JvmField val tracker: Tracker,
  @JvmField val lifecycleOwner: LifecycleOwner?,
  stateListener: ShopAlternativeCallback?
) {
  @JvmField var alternativesView: BaseShopAlternative<BaseShopAlternative.ViewState, *>? = null
  /**
   * Wraps the callback in a Kotlin function so that ViewStateAction2 can invoke it. It is null
   * when no callback is passed.
   */
  val stateListener: ((BaseShopAlternative.ViewState) -> Unit)? = stateListener?.let { callback -> { state -> callback.invoke(state) } }

  val handler = MainHandler(Looper.getMainLooper())
  var viewType: BaseShopAlternative.ViewType? = null

  init {
    val marketSettings = MarketSettingsProvider.getMarketSettings()
    if (marketSettings.has_vc || marketSettings.has_deals) {
      // CTA_FOOTER is checked first, so it wins if both types carry the same type string.
      viewType =
        BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER.takeIf { it.type == analysis.getString("buying_alternatives") }
          ?: BaseShopAlternative.ViewType.TWEAK_TEXT_FOOTER.takeIf { it.type == analysis.getString("buying_alternatives") }
    }
  }

  fun showSoldOut() {
    binding.soldOutView.root.show()
    // INVISIBLE hides the spinner but keeps its space in the layout, unlike GONE.
    binding.soldOutView.progressBar.setVisibility(View.INVISIBLE)
    binding.soldOutView.indicatorIcon.show()
    binding.soldOutView.titleText.setText(R.string.unavailable_for_purchase)
  }

  companion object {
    @JvmStatic
    fun padForAlternatives(alternativesController: AlternativesViewController, alternatives: List<*>?) {
      if (!alternatives.isNullOrEmpty()) {
        // Only a non-empty list changes the padding, and it also zeroes the left, top and right
        // padding. A null or empty list leaves the padding as it was.
        alternativesController.binding.recyclerView.setPadding(0, 0, 0, 200.dpToPx())
      }
    }
  }
}
