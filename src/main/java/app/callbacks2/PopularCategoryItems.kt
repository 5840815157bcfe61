/*
 * Turns a popular-category payload into an ordered list of full-width pill items, looking up the
 * entities it references in the local database through AppDatabase DAOs. The short variant holds
 * at most one reference of each kind, and the long variant holds lists of ids or codes. Both
 * variants build items section by section, starting with the offer. Long-variant lookups use IN
 * queries. Their rows are then re-sorted by this package's comparators, using index maps built
 * from the payload's own lists. Nothing is cached, so each call queries again.
 */
package app.callbacks2

import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.databasemanager.vivinomodels.FoodDao
import com.soltator.databasemanager.vivinomodels.GrapeDao
import com.soltator.databasemanager.vivinomodels.RegionDao
import com.soltator.databasemanager.vivinomodels.WineStyleDao
import com.soltator.jsonModels.SectionType
import com.soltator.models.PopularCategoryLongVariant
import com.soltator.models.PopularCategoryShortVariant
import discover.FullWidthPillViewHolder.FullWidthPillItem
import offers.BestOffer
import app.database.AppDatabase

object PopularCategoryItems {

    /**
     * Items follow the order offer, wine type, grape, country, region. A kind is skipped when its
     * field is null or its lookup finds nothing, so an all-null variant gives an empty list.
     */
    @JvmStatic
    fun sectionsForShortVariant(variant: PopularCategoryShortVariant) = ArrayList<FullWidthPillItem>().apply {
        // The offer needs no database lookup, so it is added whenever it is present.
        variant.bestOffer?.let {
            val offer = BestOffer(it)
            add(FullWidthPillItem().apply {
                sectionType = SectionType.OFFER
                bind(null, offer)
            })
        }

        variant.wineTypeId?.let {
            WineType.get(it.toInt())?.let { type ->
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.WINE_TYPE
                    bind(null, type)
                })
            }
        }

        // A grape id with no matching row adds no item instead of failing.
        variant.grapeId?.let {
            AppDatabase.grapeDao().load(it.toLong())?.let { grape ->
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.GRAPE
                    bind(null, grape)
                })
            }
        }

        // Countries are matched by code, not by id, and at most one row is taken. When no row
        // matches, no item is added.
        variant.countryCode?.let {
            AppDatabase.countryDao().queryBuilder().where(CountryDao.Properties.Code.eq(it)).unique()?.let { country ->
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.COUNTRY
                    bind(null, country)
                })
            }
        }

        variant.regionId?.let {
            AppDatabase.regionDao().load(it.toLong())?.let { region ->
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.REGION
                    bind(null, region)
                })
            }
        }
    }

    /**
     * Sections follow the order offer, wine types, countries, grapes, wine styles, regions, food
     * pairings. This puts countries before grapes, unlike the short variant. Each kind may add
     * several items.
     */
    @JvmStatic
    fun sectionsForLongVariant(variant: PopularCategoryLongVariant) = ArrayList<FullWidthPillItem>().apply {
        variant.bestOffer?.let {
            val offer = BestOffer(it)
            add(FullWidthPillItem().apply {
                sectionType = SectionType.OFFER
                bind(null, offer)
            })
        }

        // Wine types come from WineType.get, not the database, so they keep the payload's order.
        // Ids it does not know are dropped.
        variant.wineTypeIds?.forEach {
            WineType.get(it.toInt())?.let { type ->
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.WINE_TYPE
                    bind(null, type)
                })
            }
        }

        val countries = variant.countries
        if (countries != null) {
            // Each code maps to its position in the list, e.g. ["fr", "it"] gives {fr=0, it=1}. A
            // repeated code keeps its last index.
            val order = countries.withIndex().associateBy({ it.value }, { it.index })
            val loaded = AppDatabase.countryDao().queryBuilder()
                .where(CountryDao.Properties.Code.`in`(*countries.toTypedArray()))
                .list()
            // The IN query returns rows in no particular order, so they are sorted back into
            // payload order. A row whose code is missing from the map compares as null, which
            // compareValues puts first.
            loaded?.sortedWith(CountryComparator2(order))?.forEach {
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.COUNTRY
                    bind(null, it)
                })
            }
        }

        val grapes = variant.grapes
        if (grapes != null) {
            // Grape ids arrive as the map's string keys and are turned into numbers. A non-numeric
            // key makes toLong throw.
            val order = idIndexMap(grapes.keys.toList())
            val loaded = AppDatabase.grapeDao().queryBuilder()
                .where(GrapeDao.Properties.Id.`in`(*grapes.keys.toTypedArray()))
                .list()
            loaded?.sortedWith(GrapeComparator2(order))?.forEach {
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.GRAPE
                    // Unlike every other section, the grape item is bound with the whole grapes
                    // map as well as the row.
                    bind(grapes, it)
                })
            }
        }

        // Wine styles, regions and pairings repeat the load-then-sort steps, each with its own
        // comparator over numeric ids.
        val wineStyles = variant.wineStyleIds
        if (wineStyles != null) {
            val order = idIndexMap(wineStyles)
            val loaded = AppDatabase.wineStyleDao().queryBuilder()
                .where(WineStyleDao.Properties.Id.`in`(*wineStyles.toTypedArray()))
                .list()
            loaded?.sortedWith(WineStyleComparator2(order))?.forEach {
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.WINE_STYLE
                    bind(null, it)
                })
            }
        }

        val regions = variant.regionIds
        if (regions != null) {
            val order = idIndexMap(regions)
            val loaded = AppDatabase.regionDao().queryBuilder()
                .where(RegionDao.Properties.Id.`in`(*regions.toTypedArray()))
                .list()
            loaded?.sortedWith(RegionComparator2(order))?.forEach {
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.REGION
                    bind(null, it)
                })
            }
        }

        // Food pairings are keyed by string ids like grapes, but only the row is passed to bind.
        val pairings = variant.pairings
        if (pairings != null) {
            val order = idIndexMap(pairings.keys.toList())
            val loaded = AppDatabase.foodDao().queryBuilder()
                .where(FoodDao.Properties.Id.`in`(*pairings.keys.toTypedArray()))
                .list()
            loaded?.sortedWith(FoodComparator2(order))?.forEach {
                add(FullWidthPillItem().apply {
                    sectionType = SectionType.FOOD_PAIRING
                    bind(null, it)
                })
            }
        }
    }

    // Maps each numeric id to its position in the given list, so loaded rows keep that order.
    fun idIndexMap(ids: List<String>) = ids.map { it.toLong() }.withIndex().associateBy({ it.value }, { it.index })

    /**
     * Each variant constant is constructed with a key string.
     */
    enum class Variant(key: String) {
        VARIANT_A("popular_categories_short"),
        VARIANT_B("popular_categories_long");
    }
}
