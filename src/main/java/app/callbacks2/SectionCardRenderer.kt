/*
 * Renders discover section cards and handles taps on them. Label text comes from the static
 * bindSectionLabel, which the instance method forwards to. loadSectionImage does one of two
 * things: it paints a fixed color or drawable and returns, or it picks a placeholder for the
 * section type and hands the URI to Picasso with an ImageLoadCallback target that fills both the
 * full and the visible image view. onCardClicked turns the tapped section's data into one search
 * filter, logs the tap through trackCardTap with the constructor's analytics event, and launches
 * the search results. That same event also decides which label is tracked for offer cards.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import app.scan.ui.WineTypeNames
import app.ui2.ExploreSearchParams
import app.ui2.ImageColorHelper
import app.ui2.PriceRangeUtils

import discover.DiscoverHolder as DiscoverFragment
import app.analytics.Analytics.AnalyticsEvent
import app.explore.MainFilter as SearchType

import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.jsonModels.SectionType
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.wineexplorer.R

import api.Tracker
import winetypes.WineTypeUnknown
import com.squareup.picasso.Target
import com.squareup.picasso.Picasso
import java.util.ArrayList
import androidx.core.content.ContextCompat

/**
 * Centralizes discover section card rendering logic — label text, image loading,
 * placeholder selection, background colors, and tap-to-search-results navigation.
 */
class SectionCardRenderer(private val action: AnalyticsEvent) {

    /**
     * Picasso target that writes the loaded bitmap into both image views; it holds the renderer
     * only to derive a palette color, and the placeholder only to show on failure.
     */
    private class ImageLoadCallback(
        private val backgroundVisibleImageView: ImageView,
        private val sectionType: SectionType?,
        private val backgroundFullImageView: ImageView,
        private val renderer: SectionCardRenderer,
        private val placeholder: Int
    ) : Target {
        /**
         * Picasso hands its placeholder drawable here, and it is ignored, so the views keep their
         * previous content until the load succeeds or fails.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // No-op
        }

        /**
         * Any exception while applying the bitmap is logged and swallowed, so a failed bind leaves
         * the views as they were.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom) {
            try {
                backgroundVisibleImageView.setImageBitmap(bitmap)
                // Food pairing cards show the bitmap only in the visible view. The full view is
                // cleared and filled with a color derived from the bitmap, with ruby passed as the
                // fallback, and ruby is used directly when the bitmap is null.
                if (SectionType.FOOD_PAIRING == sectionType) {
                    backgroundFullImageView.setImageDrawable(null)
                    backgroundFullImageView.setBackgroundColor(
                        bitmap?.let {
                            renderer.getPaletteColor(
                                it,
                                ContextCompat.getColor(
                                    backgroundFullImageView.context,
                                    R.color.ruby
                                )
                            )
                        }
                            ?: ContextCompat.getColor(
                                backgroundFullImageView.context,
                                R.color.ruby
                            )
                    )
                } else {
                    backgroundFullImageView.setImageBitmap(bitmap)
                }
            } catch (ex: Exception) {
                Log.e("a", "‼️ Exception while loading discover image: " + ex.message)
            }
        }

        /**
         * On failure both views get the placeholder that loadSectionImage chose for the section
         * type.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            backgroundFullImageView.setImageResource(placeholder)
            backgroundVisibleImageView.setImageResource(placeholder)
        }
    }


    // Holders also reach the label binding through their presenter instance.
    @JvmName("bindSectionLabelOf")
    fun bindSectionLabel(item: DiscoverFragment.DiscoverItem, textView: TextView) =
        Companion.bindSectionLabel(item, textView)

    /**
     * The companion method is emitted as a JVM static with the same signature as the instance
     * wrapper above. The JvmName on the wrapper keeps the two from clashing for Java callers.
     */
    companion object {
        /**
         * Binds the section label text from a [DiscoverFragment.DiscoverItem].
         */
        @JvmStatic
        fun bindSectionLabel(item: DiscoverFragment.DiscoverItem, textView: TextView) {
            // Branches are checked in order. Wine type data gets a localized name, the
            // unknown-type marker gets the natural label, and offers get a fixed string. Every
            // other case, including a wine type section with other data, shows item.title.
            if (item.sectionType == SectionType.WINE_TYPE && item.data is WineType) {
                val name = WineTypeNames.getNameFor(item.data as? WineType, textView.context.resources)
                textView.text = name
            } else if (item.sectionType == SectionType.WINE_TYPE && item.data is WineTypeUnknown) {
                textView.setText(R.string.natural)
            } else if (item.sectionType == SectionType.OFFER) {
                textView.setText(R.string.score_a_great_deal)
            } else {
                textView.text = item.title
            }
        }
    }

    /**
     * Loads the section background image and placeholder for a card.
     */
    fun loadSectionImage(
        imageUri: Uri?,
        backgroundFullImage: ImageView,
        backgroundVisibleImage: ImageView,
        sectionType: SectionType?,
        colorHex: String?,
        data: Any?
    ) {
        // The holders pass these by the names above.
        val backgroundFullImageView = backgroundFullImage
        val backgroundVisibleImageView = backgroundVisibleImage
        val sectionValue = data
        // Grape cards never load an image: they show a flat color built from colorHex and return
        // before any placeholder or Picasso work.
        if (SectionType.GRAPE == sectionType) {
            // A null or blank hex skips parsing and uses ruby_bold_247; a hex that
            // Color.parseColor rejects is logged and falls back to the same color.
            val placeholderColor = colorHex?.takeIf { it.isNotBlank() }?.let {
                runCatching {
                    Color.parseColor(
                        it
                    )
                }
            }?.getOrElse { throwable ->
                Log.e("StringExtension", "‼️Exception while parsing color: ${throwable.message}")
                ContextCompat.getColor(backgroundFullImageView.context, R.color.ruby_bold_247)
            } ?: ContextCompat.getColor(
                backgroundFullImageView.context,
                R.color.ruby_bold_247
            )

            // The full view takes the color as its background with its image cleared, and the
            // visible view gets a ColorDrawable of that color, so both show the same fill.
            backgroundFullImageView.setBackgroundColor(placeholderColor)
            backgroundFullImageView.setImageDrawable(null)
            backgroundVisibleImageView.setImageDrawable(ColorDrawable(placeholderColor))
            return
        } else if (SectionType.WINE_TYPE == sectionType
            && sectionValue == WineTypeUnknown.NATURAL
        ) {
            // Natural wine type sections and offer sections show fixed drawables in both views and
            // also return early.
            backgroundFullImageView.setImageResource(R.drawable.ic_wine_type_natural)
            backgroundVisibleImageView.setImageResource(R.drawable.ic_wine_type_natural)
            return
        } else if (SectionType.OFFER == sectionType) {
            backgroundFullImageView.setImageResource(R.drawable.ic_search_offers)
            backgroundVisibleImageView.setImageResource(R.drawable.ic_search_offers)
            return
        }

        // This placeholder serves as Picasso's placeholder and error image, as the failure fill in
        // the callback, and as the image when no URI is given. Food pairing falls through to the
        // generic placeholder.
        val placeholder = when (sectionType) {
            SectionType.WINE_STYLE -> R.drawable.ic_style_fallback
            SectionType.MERCHANT -> R.drawable.thumbnail_placeholder_square
            SectionType.WINE_TYPE -> R.drawable.ic_wine_type_natural
            SectionType.REGION -> R.drawable.ic_region_fallback
            SectionType.COUNTRY -> R.drawable.ic_country_fallback
            else -> R.drawable.placeholder
        }

        if (imageUri != null) {
            val imageLoadCallback = ImageLoadCallback(
                backgroundVisibleImageView,
                sectionType,
                backgroundFullImageView,
                this,
                placeholder
            )

            // Holds a reference to the target while the image loads.
            backgroundFullImageView.tag = imageLoadCallback

            // The request goes into the target rather than an ImageView, so results reach the
            // views only through ImageLoadCallback.
            Picasso.get().load(imageUri).also {
                it.placeholder(placeholder)
                it.error(placeholder)
            }.into(imageLoadCallback)
        } else {
            // Without a URI no request is made, and both views show the placeholder at once.
            backgroundFullImageView.setImageResource(placeholder)
            backgroundVisibleImageView.setImageResource(placeholder)
        }
    }

    /**
     * Navigates to search results with the filter matching the tapped section.
     */
    fun onCardClicked(
        tracker: Tracker,
        context: Context,
        position: Int,
        imageIndex: Int,
        sectionType: SectionType?,
        data: Any?,
        title: String?
    ) {
        // The pill listeners pass these by the names above.
        val cardPosition = imageIndex
        val sectionValue = data
        val sectionTitle = title
        // Cards without data do nothing: no tracking and no navigation.
        if (sectionValue == null) return

        // Read as a two-element array: index 0 becomes priceMin and index 1 priceMax.
        val priceRange = PriceRangeUtils.priceRange()

        // Determine facet selection based on section type
        var types: ArrayList<WineType?>? = null
        var styles: ArrayList<Long?>? = null
        var countries: ArrayList<String?>? = null
        var regions: ArrayList<Long?>? = null
        var foods: ArrayList<Long?>? = null
        var grapes: ArrayList<Long?>? = null
        var merchantId: Long? = null
        var natural = false
        var offer = false

        // At most one facet variable is set per tap. A data object of an unexpected class leaves
        // it null, and the search still launches. Unlisted section types return without tracking
        // or navigation.
        when (sectionType) {
            SectionType.WINE_STYLE -> styles =
                (sectionValue as? WineStyle)?.id?.let { arrayListOf(it) }

            SectionType.MERCHANT -> merchantId = (sectionValue as? MerchantBackend)?.id

            // Natural wines are requested through the natural flag rather than the types list, so
            // types stays null for them.
            SectionType.WINE_TYPE ->
                if (sectionValue == WineTypeUnknown.NATURAL) {
                    natural = true
                } else {
                    types =
                        if (sectionValue is WineType) arrayListOf(sectionValue) else null
                }

            SectionType.REGION -> regions =
                (sectionValue as? Region)?.id?.let { arrayListOf(it) }

            SectionType.COUNTRY -> countries =
                (sectionValue as? Country)?.code?.let { arrayListOf(it) }

            SectionType.FOOD_PAIRING -> foods = (sectionValue as? Food)?.id?.let { arrayListOf(it) }

            SectionType.GRAPE -> grapes = (sectionValue as? Grape)?.id?.let { arrayListOf(it) }

            // Offer cards add no facet list and only set the offer flag.
            SectionType.OFFER -> offer = true

            else -> return // Unsupported section type for content cards
        }

        // Offer taps log a localized label: best_offers when this renderer was built for
        // SEARCH_ENTRY_ACTION, and score_a_great_deal otherwise. Other sections log the card
        // title.
        if (sectionType == SectionType.OFFER) {
            trackCardTap(
                sectionType,
                if (AnalyticsEvent.SEARCH_ENTRY_ACTION == action) context.getString(R.string.best_offers) else context.getString(
                    R.string.score_a_great_deal
                ),
                position,
                cardPosition,
                "tap card",
                tracker
            )
        } else {
            trackCardTap(
                sectionType,
                sectionTitle,
                position,
                cardPosition,
                "tap card",
                tracker
            )
        }

        // Every filter field is assigned, nulls included. mainFilter is set only for wine type,
        // wine style and food pairing, and openFilterType is cleared before launchResults.
        ExploreSearchParams(context).also { params ->
            params.types = types
            params.countries = countries
            params.styles = styles
            params.regions = regions
            params.foods = foods
            params.grapes = grapes
            params.merchantId = merchantId
            params.priceMin = priceRange[0]
            params.priceMax = priceRange[1]
            params.mainFilter = when (sectionType) {
                SectionType.WINE_TYPE -> SearchType.TYPE
                SectionType.WINE_STYLE -> SearchType.STYLE
                SectionType.FOOD_PAIRING -> SearchType.FOOD
                else -> null
            }
            params.natural = natural
            params.offer = offer
            params.openFilterType = null
            params.launchResults()
        }
    }

    /** Color computed from [bitmap] by [ImageColorHelper], with [fallback] as default. */
    private fun getPaletteColor(bitmap: Bitmap, fallback: Int): Int {
        return ImageColorHelper.getPaletteColor(bitmap, fallback, 1)
    }

    fun trackCardTap(
        sectionType: SectionType?,
        value: String?,
        sectionPosition: Int?,
        cardPosition: Int?,
        actionLabel: String?,
        tracker: Tracker
    ) {
        // Arguments after the event alternate key and value, so each label must stay directly
        // before its value.
        tracker.track(
            action,
            "type", sectionType,
            "value", value,
            "section position", sectionPosition,
            "card position", cardPosition,
            "Action", actionLabel
        )
    }
}
