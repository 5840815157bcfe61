/*
 * Turns taps in the shop-alternatives bottom sheet into actions on the tapped matched vintage.
 * Each handler first logs through the fragment's logAlternativeAction with
 * ALTERNATIVE_WINE_DIALOG_ACTION, a label and the list position, so the tap is logged even when
 * nothing else happens. Buy then sends a share event, and both open handlers launch the vintage
 * details screen.
 */
package app.ui

import app.ui2.ShareEventBuilder
import app.ui2.VintageDetailsIntentBuilder
import com.soltator.fragments.ShopAlternativeBottomSheetFragment
import com.soltator.restmanager.vivinomodels.MatchedVintage
import app.analytics.Analytics.AnalyticsEvent

/**
 * Listener callbacks for [ShopAlternativeBottomSheetFragment].
 */
class ShopAlternativeListener(private val fragment: ShopAlternativeBottomSheetFragment) :
    ShopAlternativeBottomSheetFragment.AlternativeAdapter.AlternativeListener {
    override fun onBuyClicked(matchedVintage: MatchedVintage, position: Int) {
        fragment.logAlternativeAction(
            listOf(matchedVintage),
            AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION,
            "Buy",
            position
        )
        // A matched vintage with no vintage stops here, after logging. The vintage id fills both
        // vintageId and wineId of the share event.
        val vintage = matchedVintage.vintage ?: return
        val wineId = vintage.id
        val context = fragment.activity
        val shareEventBuilder = ShareEventBuilder(context)
        shareEventBuilder.vintageId = wineId
        shareEventBuilder.wineId = wineId
        shareEventBuilder.screenName = "Shop Alternatives"
        shareEventBuilder.share()
    }

    override fun openWine(matchedVintage: MatchedVintage, position: Int) {
        fragment.logAlternativeAction(
            listOf(matchedVintage),
            AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION,
            "Open wine",
            position
        )
        val context = fragment.activity
        // The details screen opens only when a vintage id exists and the fragment is still
        // attached to an activity.
        val wineId = matchedVintage.vintage?.id ?: return
        if (context != null) {
            val intentBuilder = VintageDetailsIntentBuilder(context)
            intentBuilder.setVintageId(wineId)
            intentBuilder.launch()
        }
    }

    /**
     * Logs the same Open wine label and runs the same steps as openWine.
     */
    override fun openWineDetails(matchedVintage: MatchedVintage, position: Int) {
        fragment.logAlternativeAction(
            listOf(matchedVintage),
            AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION,
            "Open wine",
            position
        )
        val context = fragment.activity
        val wineId = matchedVintage.vintage?.id ?: return
        if (context != null) {
            val intentBuilder = VintageDetailsIntentBuilder(context)
            intentBuilder.setVintageId(wineId)
            intentBuilder.launch()
        }
    }
}
