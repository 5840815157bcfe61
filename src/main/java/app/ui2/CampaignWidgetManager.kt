package app.ui2

import android.content.SharedPreferences
import app.session.UserSession
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
class CampaignWidgetManager(
  val api: SoltatorGoRestInterface,
  val preferences: SharedPreferences,
  val analysis: AnalysisContext
) {

  var campaignTypes: List<CampaignType>? = null
  var listener: FetchFailureListener? = null
  var scope = Dispatchers.Default
  /**
   * The scope is built on first access from whatever scope holds at that moment. Later changes to
   * scope are not picked up.
   */
  val scopeLazy = lazy { CoroutineScope(scope) }

  /** Reads one '&'-separated field of the value stored for this widget. */
  private fun getStoredField(index: Int, type: CampaignType, widget: ContentWidget): String? {
    val key = buildCacheKey(type, widget)
    val cached = if (key != null) preferences.getString(key, null) else null
    // The stored value has the form "count&timestamp", so index 0 is the count and 1 is the
    // timestamp. Returns null for an untracked type or when nothing is stored. An index past the
    // last field throws.
    return (if (key != null && cached != null) cached.split("&") else null)?.get(index)
  }

  /**
   * Fetches widgets (with multiple campaign types) for the given screen.
   */
  fun fetchWidgets(
    page: String?,
    campaignTypes: List<CampaignType>?,
    sourceTag: String?,
    listener: FetchFailureListener?
  ) {
    this.campaignTypes = campaignTypes
    this.listener = listener
    api.getActiveWidgetsContent(
      page,
      null,
      CampaignType.values().joinToString(",", transform = CampaignTypeName),
      UserSession.getStateCode()
    ).enqueue(WidgetFetchCallback(this, sourceTag))
  }

  /**
   * Marks that an impression has been made for this widget.
   */
  fun recordImpression(prefCardType: CampaignType, contentWidget: ContentWidget) {
    // A missing value starts the count at 0. A stored count that is not numeric makes toInt throw.
    val impressionCount = getStoredField(0, prefCardType, contentWidget)?.toInt() ?: 0
    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // timeInMillis is epoch milliseconds whatever time zone the calendar uses.
    val timeStamp = cal.timeInMillis
    val newStoredValue = impressionCount + 1
    // For example, a stored count of 2 is rewritten as "3&<epoch millis>", which replaces the
    // previous timestamp.
    val impressionStorageValue = "$newStoredValue&$timeStamp"
    preferences.edit()
      .putString(buildCacheKey(prefCardType, contentWidget), impressionStorageValue)
      .apply()
  }

  companion object {

    /**
     * Only these three types are tracked. The key joins a prefix, the type name, the widget id and
     * the page with no separators.
     */
    private fun buildCacheKey(type: CampaignType, widget: ContentWidget): String? =
      when (type) {
        CampaignType.editorial_card_take_over -> "EditorialTakeOverCard-$type${widget.id}${widget.page}"
        CampaignType.editorial_card_take_under -> "EditorialTakeUnderCard-$type${widget.id}${widget.page}"
        CampaignType.campaign_coupon -> "CampaignCoupon-$type${widget.id}${widget.page}"
        else -> null
      }
  }
}
