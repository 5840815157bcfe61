/*
 * Shared base for the discover feed's view holders and their items. BoundDiscoverItem.bind fills
 * an item's title, image Uri and, for grapes, a color from a backend or database model. Subclass
 * holders hand those fields to the shared SectionCardRenderer presenter, use showFlag for country
 * and region flags, and call trackShow from their own bind. Show events are deduplicated through
 * the adapter's uniqueItems set, which every holder of one adapter shares, keyed by the item's
 * itemId.
 */
package discover

import app.analytics.Analytics
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.viewbinding.ViewBinding
import api.Tracker
import app.callbacks2.SectionCardRenderer
import app.feed.ViewTypeAdapter
import app.ui2.DeepLinkBuilder
import app.ui2.ImageUrlHelper
import app.ui2.VintageUtils
import com.google.gson.annotations.SerializedName
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.jsonModels.SectionType
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.views.ViewUtils
import offers.BestOffer
import winetypes.WineTypeUnknown
import kotlin.random.Random

abstract class DiscoverHolder<T : ViewBinding, M : ViewTypeAdapter.Identifiable>(
    val tracker: Tracker,
    adapter: ViewTypeAdapter,
    viewBinding: ViewBinding,
) : ViewTypeAdapter.BindingViewHolder<M, ViewBinding>(adapter, viewBinding) {

    /**
     * Each instance built without an explicit itemId draws a random one, so two items made from
     * the same data count as different ids in trackShow and are each reported.
     */
    open class DiscoverItem(
        override val itemId: Long = Random.nextLong(),
        open var title: String? = null,
        open var sectionType: SectionType? = null,
        open var data: Any? = null,
    ) : ViewTypeAdapter.Identifiable

    open class BoundDiscoverItem(
        var imageUri: Uri? = null,
        var colorHex: String? = null,
    ) : DiscoverItem() {
        /**
         * Stores the raw model as data and then branches on its runtime type. Each branch assigns
         * only the fields it knows about, so any other field keeps whatever an earlier bind on
         * this instance left, or stays null. An unmatched type changes only data.
         */
        fun bind(treatmentColors: Map<String, String>? = null, any: Any?) {
            data = any
            when (any) {
                is MerchantBackend -> {
                    title = any.name
                    // Uses the backend's small square variation and builds a URL from the image
                    // location only when that variation is null.
                    imageUri = any.image?.variations?.small_square ?: ImageUrlHelper.buildUrl(any.image?.location)?.toUri()
                }

                is Country -> {
                    title = any.name
                    imageUri = VintageUtils.imageUri(any.largestRegion?.wineImage)
                        ?: any.largestRegion?.wineImage?.location?.toUri()
                }

                is Region -> {
                    title = any.name
                    // Tries three sources in order: the background image id, then the region's
                    // wine image through VintageUtils, then that image's raw location.
                    imageUri = ImageUrlHelper.buildUrl(any.background_image_id)?.toUri()
                        ?: (VintageUtils.imageUri(any.wineImage)
                            ?: any.wineImage?.location?.toUri())
                }

                is WineType -> {
                    title = any.name
                    imageUri = VintageUtils.imageUri(DeepLinkBuilder.wineTypeImage(any.number()))
                }

                is WineTypeUnknown -> {
                    title = any.name
                }

                is Food -> {
                    title = any.name
                    imageUri = VintageUtils.imageUri(any.backgroundImage)
                        ?: ImageUrlHelper.buildUrl(any.background_image_id)
                            ?.toUri()
                }

                is WineStyle -> {
                    title = any.name
                    // Falls back to the local region's image only when the style has no background image
                    if (any.backgroundImage != null) {
                        imageUri = VintageUtils.imageUri(any.backgroundImage)
                    } else if (any.local_region != null && any.local_region.wineImage != null) {
                        imageUri = VintageUtils.imageUri(any.local_region.wineImage)
                    }
                }

                is Grape -> {
                    // Looks up the color by the grape id as a string key and prefixes "#". For
                    // example, id 42 with entry "42" -> "aa3344" gives "#aa3344", and an id with
                    // no entry gives just "#".
                    colorHex = "#" + treatmentColors?.getOrDefault(any.id.toString(), "")
                    title = any.name
                }

                is BestOffer -> {
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Shows a flag only for COUNTRY and REGION sections, taking the code from the Country's
         * code or the Region's country field. Other section types clear the drawable and hide the
         * view, so a reused view drops the flag from its previous row.
         */
        fun showFlag(item: DiscoverItem, imageView: ImageView) {
            when (item.sectionType) {
                SectionType.COUNTRY -> {
                    imageView.setVisibility(View.VISIBLE)
                    (item.data as? Country)?.let {
                        imageView.setImageDrawable(
                            ViewUtils.getCountryFlagDrawable(
                                imageView.getContext(),
                                it.code
                            )
                        )
                    }
                }

                SectionType.REGION -> {
                    imageView.setVisibility(View.VISIBLE)
                    (item.data as? Region)?.let {
                        imageView.setImageDrawable(
                            ViewUtils.getCountryFlagDrawable(
                                imageView.getContext(),
                                it.country
                            )
                        )
                    }
                }

                else -> {
                    imageView.setImageDrawable(null)
                    imageView.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * This is an unchecked cast, so it holds only while each subclass passes the binding type it
     * names as T.
     */
    override val binding: T = viewBinding as T

    /**
     * Each holder has one presenter, and the click listeners reach it through holder.presenter.
     */
    val presenter = SectionCardRenderer(Analytics.AnalyticsEvent.DISCOVER_ENTRY_ACTION)

    // Reports the show event only the first time the adapter sees this item id
    fun trackShow(
        itemId: Long,
        item0: DiscoverItem? = null,
        item1: DiscoverItem? = null,
        value: String? = null,
        sectionPosition: Int,
    ) {
        // uniqueItems belongs to the adapter, so rebinding the same item after scrolling sends
        // nothing. For a double holder the key is the wrapper's id, so both of its cards are
        // reported together, once.
        if (!adapter.uniqueItems.contains(itemId)) {
            adapter.uniqueItems.add(itemId)
            item0?.also {
                // Offers report the given value instead of their title
                val finalValue = if (it.sectionType == SectionType.OFFER) value else it.title
                tracker.track(
                    Analytics.AnalyticsEvent.DISCOVER_ENTRY_SHOW, "type", it.sectionType,
                    "card position", 0, "value", finalValue, "section position", sectionPosition
                )
            }
            // The second card always reports its own title as value, at card position 1.
            item1?.also {
                tracker.track(
                    Analytics.AnalyticsEvent.DISCOVER_ENTRY_SHOW, "type", it.sectionType,
                    "card position", 1, "value", it.title, "section position", sectionPosition
                )
            }
        }
    }

    /**
     * A Gson model whose SerializedName keys give the JSON field names scroll_direction and url.
     */
    data class TreatmentsConfig(
        @SerializedName("scroll_direction")
        val scrollDirection: String,

        @SerializedName("url")
        val url: String,
    )
}
