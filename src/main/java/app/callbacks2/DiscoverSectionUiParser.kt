/*
 * Turns a list of discover sections into one flat list of (layout id, item) rows for the discover
 * list. transformToUiState picks a row builder for each section from the screen orientation and
 * the section layout. Each builder calls loadSectionItems, which turns the section's string ids
 * into objects: wine types, database rows sorted back into the section's id order, merchants
 * fetched through the view model, or offers. The builder then wraps those objects in card or pill
 * items. appendSectionCards writes the rows into one shared list in section order, with an
 * optional header and a trailing divider.
 */
package app.callbacks2

import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.databasemanager.vivinomodels.FoodDao
import com.soltator.databasemanager.vivinomodels.GrapeDao
import com.soltator.databasemanager.vivinomodels.RegionDao
import com.soltator.databasemanager.vivinomodels.WineStyleDao
import com.soltator.jsonModels.LayoutType
import com.soltator.jsonModels.Section
import com.soltator.jsonModels.SectionType
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.wineexplorer.fragments.WineExplorerFragment
import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel
import app.database.AppDatabase
import discover.DiscoverHolder
import discover.DividerViewHolder.DividerItem
import discover.DividerViewHolder
import discover.DoubleCardHolder
import discover.DoubleCardHolder.DoubleCardItem
import discover.DoublePillHolder
import discover.DoublePillHolder.DoublePillItem
import discover.FullWidthCardHolder
import discover.FullWidthCardHolder.FullWidthCardItem
import discover.FullWidthPillViewHolder
import discover.FullWidthPillViewHolder.FullWidthPillItem
import discover.HeaderViewHolder
import discover.HeaderViewHolder.HeaderItem
import discover.HorizontalCardSectionViewHolder
import discover.HorizontalCardSectionViewHolder.HorizontalCardSectionItem
import discover.HorizontalPillSectionViewHolder
import discover.HorizontalPillSectionViewHolder.HorizontalPillSectionItem
import offers.BestOffer
import winetypes.WineTypeUnknown

class DiscoverSectionUiParser(viewModel: DiscoverSectionViewModel) {

    companion object {

        /**
         * Adds a header only when showTitle is exactly true, so null counts as false, and a null
         * showMore becomes false. The header is added before the emptiness check, so a titled
         * section whose ids load nothing still leaves a lone header row. A divider follows only
         * when there are cards.
         */
        fun appendSectionCards(
            sectionCards: List<Pair<Int, DiscoverHolder.DiscoverItem>>,
            currentRows: MutableList<Pair<Int, DiscoverHolder.DiscoverItem>>,
            section: Section
        ) {
            currentRows.apply {
                val headerRow = if (section.showTitle == true) {
                    Pair(
                        HeaderViewHolder.LAYOUT_ID, HeaderItem(
                            section.showMore ?: false
                        ).apply { sectionType = section.sectionType }
                    )
                } else null
                
                headerRow?.let { add(it) }
                
                if (sectionCards.isNotEmpty()) {
                    addAll(sectionCards)
                    add(Pair(DividerViewHolder.LAYOUT_ID, DividerItem()))
                }
            }
        }

        /**
         * Maps each id, parsed to Long, to its position in the list. A non-numeric id throws
         * NumberFormatException. Duplicates keep their first key position but take the last index,
         * e.g. ["12","5","12"] gives {12=2, 5=1}.
         */
        fun toIdMap(list: List<String>): LinkedHashMap<Long, Int> =
            list.map { it.toLong() }
                .withIndex()
                .associateTo(linkedMapOf()) { it.value to it.index }

        // ==================== UI Item Builders ====================

        fun buildCardItem(item: Any, section: Section): FullWidthCardItem {
            // The item is typed Any because loadSectionItems can return wine types, database rows,
            // merchants or offers. It is handed unchanged to bind together with the section
            // colors.
            return FullWidthCardItem().apply {
                sectionType = section.sectionType
                bind(section.hexColors, item)
            }
        }

        /**
         * Nullable twin of buildCardItem. A null section leaves the section type and colors null.
         */
        fun buildPillItem(item: Any?, section: Section?): FullWidthPillItem {
            return FullWidthPillItem().apply {
                sectionType = section?.sectionType
                bind(section?.hexColors, item)
            }
        }
    }

    /**
     * The view model itself is used as the merchant source, so it must implement MerchantSource.
     */
    val merchantSource: MerchantSource = viewModel

    /**
     * Every section appends into the same rows list, so the final order is section order, and
     * within a section it is header, cards, divider.
     */
    suspend fun transformToUiState(
        sections: List<Section>,
        orientation: WineExplorerFragment.Orientation
    ): List<Pair<Int, DiscoverHolder.DiscoverItem>> {
        val rows = mutableListOf<Pair<Int, DiscoverHolder.DiscoverItem>>()
        when (orientation) {
            // In horizontal mode each section collapses into at most one scrolling strip: the pill
            // layouts become a pill strip and every other layout a card strip.
            WineExplorerFragment.Orientation.HORIZONTAL -> {
                sections.forEach { section ->
                    when (section.layout) {
                        LayoutType.FULL_WIDTH_PILL, LayoutType.DOUBLE_PILL -> {
                            appendSectionCards(
                                singlePillHorizontal(section), rows, section
                            )
                        }

                        else -> {
                            appendSectionCards(
                                singleCardHorizontal(section), rows, section
                            )
                        }
                    }
                }
            }

            // In vertical mode any layout not listed here falls back to two cards per row.
            WineExplorerFragment.Orientation.VERTICAL -> {
                sections.forEach { section ->
                    when (section.layout) {
                        LayoutType.FULL_WIDTH_PILL -> {
                            appendSectionCards(singlePill(section), rows, section)
                        }

                        LayoutType.DOUBLE_PILL -> {
                            appendSectionCards(doublePill(section), rows, section)
                        }

                        LayoutType.FULL_WIDTH_THEN_DOUBLE_CARD -> {
                            appendSectionCards(fullWidthThenDoubleCard(section), rows, section)
                        }

                        else -> {
                            appendSectionCards(doubleCard(section), rows, section)
                        }
                    }
                }
            }
        }
        return rows
    }

    /**
     * All ids are loaded in one call. An unsupported section type returns null and yields an empty
     * list.
     */
    suspend fun singlePill(section: Section): List<Pair<Int, FullWidthPillItem>> {
        val singlePillItems = mutableListOf<Pair<Int, FullWidthPillItem>>()
        loadSectionItems(items = section.items, section = section)?.forEach {
            singlePillItems.add(
                Pair(FullWidthPillViewHolder.LAYOUT_ID, buildPillItem(it, section))
            )
        }
        return singlePillItems
    }

    suspend fun doublePill(section: Section): List<Pair<Int, DoublePillItem>> {
        val doublePillItems = mutableListOf<Pair<Int, DoublePillItem>>()
        // Ids are loaded two at a time, so a database section runs one query per pair. With an odd
        // count the last row has a null right pill. A row is added for every chunk even if none of
        // its ids resolve, which gives Pair(null, null). If the first id of a pair does not
        // resolve, the second moves into the left slot.
        section.items.chunked(2).forEach { current ->
            val items = loadSectionItems(items = current, section = section)
            val leftItem = items?.getOrNull(0)?.let { buildPillItem(it, section) }
            val rightItem = items?.getOrNull(1)?.let { buildPillItem(it, section) }
            doublePillItems.add(Pair(DoublePillHolder.LAYOUT_ID, DoublePillItem(Pair(leftItem, rightItem))))
        }
        return doublePillItems
    }

    suspend fun singleCardHorizontal(section: Section): List<Pair<Int, DiscoverHolder.DiscoverItem>> {
        val horizontalCards = mutableListOf<Pair<Int, DiscoverHolder.DiscoverItem>>()
        // Produces either zero rows or exactly one row holding all cards. An empty or null load
        // adds nothing.
        val items = loadSectionItems(items = section.items, section = section)
        items?.map { buildCardItem(it, section) }?.let { cards ->
            if (cards.isNotEmpty()) {
                horizontalCards.add(Pair(HorizontalCardSectionViewHolder.LAYOUT_ID, HorizontalCardSectionItem(cards).apply { sectionType = section.sectionType }))
            }
        }
        return horizontalCards
    }

    suspend fun doubleCard(section: Section): List<Pair<Int, DiscoverHolder.DiscoverItem>> {
        val doubleVerticalCards = mutableListOf<Pair<Int, DiscoverHolder.DiscoverItem>>()
        // Same pairing as doublePill, but chunks that load nothing are skipped rather than added
        // as empty rows.
        section.items.chunked(2).forEach { current ->
            val items = loadSectionItems(items = current, section = section)
            if (!items.isNullOrEmpty()) {
                val leftItem = items.getOrNull(0)?.let { buildCardItem(it, section) }
                val rightItem = items.getOrNull(1)?.let { buildCardItem(it, section) }
                doubleVerticalCards.add(Pair(DoubleCardHolder.LAYOUT_ID, DoubleCardItem(Pair(leftItem, rightItem))))
            }
        }
        return doubleVerticalCards
    }

    suspend fun singlePillHorizontal(section: Section): List<Pair<Int, DiscoverHolder.DiscoverItem>> {
        val pills = mutableListOf<Pair<Int, DiscoverHolder.DiscoverItem>>()
        val sectionItems = loadSectionItems(items = section.items, section = section)
        val pillItems = mutableListOf<FullWidthPillItem>()
        // Like singleCardHorizontal, but with pills: one strip row when anything loads, otherwise
        // none.
        if (!sectionItems.isNullOrEmpty()) {
            sectionItems.forEach { item ->
                pillItems.add(buildPillItem(item, section))
            }
            pills.add(Pair(HorizontalPillSectionViewHolder.LAYOUT_ID, HorizontalPillSectionItem(pillItems).apply { sectionType = section.sectionType }))
        }
        return pills
    }

    suspend fun fullWidthThenDoubleCard(section: Section): List<Pair<Int, DiscoverHolder.DiscoverItem>> {
        val items = mutableListOf<Pair<Int, DiscoverHolder.DiscoverItem>>()
        
        // Load the first item for a single full width card
        val firstSection = section.items.firstOrNull()?.let { loadSectionItems(items = listOf(it), section = section) }
        firstSection?.getOrNull(0)?.let { firstItem ->
            items.add(Pair(FullWidthCardHolder.LAYOUT_ID, buildCardItem(firstItem, section)))
        }
        
        // Load the remaining items in pairs for double card rows; failures are ignored
        runCatching {
            // For an empty id list, subList(1, 0) throws IndexOutOfBoundsException. The
            // surrounding runCatching absorbs it, and also absorbs any load failure, keeping the
            // rows built so far. The first-item load above sits outside runCatching, so its errors
            // propagate. Example: five ids give one full-width card, then two double-card rows.
            val remainingSections = section.items.subList(1, section.items.size)
            remainingSections.chunked(2).forEach { current ->
                val rows = loadSectionItems(items = current, section = section)
                if (!rows.isNullOrEmpty()) {
                    val leftItem = rows.getOrNull(0)?.let { buildCardItem(it, section) }
                    val rightItem = rows.getOrNull(1)?.let { buildCardItem(it, section) }
                    items.add(Pair(DoubleCardHolder.LAYOUT_ID, DoubleCardItem(Pair(leftItem, rightItem))))
                }
            }
        }
        return items
    }

    /**
     * Returns null when the section or its type is null or unsupported. Otherwise it returns the
     * loaded objects, and ids that match nothing are simply absent.
     */
    suspend fun loadSectionItems(items: List<String>, section: Section?): List<Any>? {
        when (section?.sectionType) {
            SectionType.WINE_TYPE -> {
                return items.mapNotNull {
                    // Ids that are not integers are dropped. -1 maps to WineTypeUnknown.NATURAL,
                    // and any other id goes through WineType.get, with null results dropped.
                    when (val id = it.toIntOrNull() ?: return@mapNotNull null) {
                        -1 -> WineTypeUnknown.NATURAL
                        else -> WineType.get(id)
                    }
                }
            }

            SectionType.WINE_STYLE -> {
                // The IN query does not keep the section's order, so the rows are sorted with a
                // comparator given the id-to-position map. The same pattern repeats for food,
                // region and grape.
                val idToOrder = toIdMap(items)
                return AppDatabase.getWineStyleDao().queryBuilder()
                    .where(WineStyleDao.Properties.Id.`in`(*items.toTypedArray()))
                    .list()
                    ?.sortedWith(WineStyleComparator(idToOrder))
            }

            SectionType.FOOD_PAIRING -> {
                val idToOrder = toIdMap(items)
                return AppDatabase.getFoodDao().queryBuilder()
                    .where(FoodDao.Properties.Id.`in`(*items.toTypedArray()))
                    .list()
                    ?.sortedWith(FoodComparator(idToOrder))
            }

            SectionType.COUNTRY -> {
                // Countries are matched by code strings rather than numeric ids, so the order map
                // uses the raw strings and skips Long parsing.
                val codeToOrder = items.withIndex()
                    .associateTo(linkedMapOf()) { it.value to it.index }
                return AppDatabase.getCountryDao().queryBuilder()
                    .where(CountryDao.Properties.Code.`in`(*items.toTypedArray()))
                    .list()
                    ?.sortedWith(CountryComparator(codeToOrder))
            }

            SectionType.REGION -> {
                val idToOrder = toIdMap(items)
                return AppDatabase.getRegionDao().queryBuilder()
                    .where(RegionDao.Properties.Id.`in`(*items.toTypedArray()))
                    .list()
                    ?.sortedWith(RegionComparator(idToOrder))
            }

            SectionType.GRAPE -> {
                val idToOrder = toIdMap(items)
                return AppDatabase.getGrapeDao().queryBuilder()
                    .where(GrapeDao.Properties.Id.`in`(*items.toTypedArray()))
                    .list()
                    ?.sortedWith(GrapeComparator(idToOrder))
            }

            SectionType.MERCHANT -> {
                return processMerchant(items)
            }

            SectionType.OFFER -> {
                // Offers need no lookup. There is one BestOffer per id string, in section order.
                return items.map { BestOffer(it) }
            }

            else -> {
                return null
            }
        }
    }

    /**
     * An empty list returns early without calling fetchMerchants. The result keeps only fetched
     * merchants whose id was requested, in the order fetchMerchants returns them rather than the
     * section's order.
     */
    suspend fun processMerchant(merchants: List<String>): List<MerchantBackend> {
        if (merchants.isEmpty()) return emptyList()
        // Ids that cannot be parsed fall back to 0
        val merchantIds = merchants.map { it.toLongOrNull() ?: 0L }
        val allMerchants = merchantSource.fetchMerchants(ArrayList(merchantIds))
        return allMerchants.filter { it.id in merchantIds }
    }
}
