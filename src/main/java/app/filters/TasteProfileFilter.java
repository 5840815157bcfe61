package app.filters;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyle;

/**
 * The user's taste profile entries (styles, countries, regions) as the browse and search
 * screens list them.
 */
public class TasteProfileFilter {

    /**
     * One rated entry: its id and name, the user's average score and number of ratings for it,
     * where the rating comes from (typeOf), a country code, and the object it belongs to. rank
     * and style are set for style rankings. It is the taste profile's tasted item too (ratings
     * count and level), as the tried and achievement lists read it.
     */
    public static class Builder extends yo.TasteProfile.Builder {
        public final long id;
        public final String name;
        public final float score;
        public final int count;
        public final float averageRating;
        // The same average under the names the detail pages read
        public final float ratingsAverage;
        public final float average;
        public final TypeOf typeOf;
        public final String code;
        public final long objectId;
        public Integer rank;
        public WineStyle style;
        // The same values under the names the taste profile and region lists read: the average as
        // rating, the kind of entry as type, the code as the entry's country, and the object id as
        // the key the region list indexes its entries by
        public final float rating;
        public final TypeOf type;
        public final String country;
        public final String countryCode;
        public final long countryId;
        // Where the entry's data comes from; entries are built from the user's ratings
        public Source source = Source.RATINGS;

        public Builder(long id, String name, TypeOf typeOf, String code) {
            this(id, name, 0f, 0, typeOf, code, id);
        }

        public Builder(long id, String name, float score, int count, TypeOf typeOf, String code, long objectId) {
            this.id = id;
            this.name = name;
            this.score = score;
            this.count = count;
            this.averageRating = score;
            this.ratingsAverage = score;
            this.average = score;
            this.ratingsCount = count;
            this.typeOf = typeOf;
            this.code = code;
            this.objectId = objectId;
            this.rating = score;
            this.type = typeOf;
            this.country = code;
            this.countryCode = code;
            this.countryId = objectId;
        }

        // The user's level in the style (name and the ratings it takes), for style achievements
        public com.soltator.databasemanager.vivinomodels.WineStyleLevel styleLevel;

        public com.soltator.databasemanager.vivinomodels.WineStyleLevel getStyle() {
            return styleLevel;
        }

        // The level sections the lists by
        @Override
        public com.soltator.databasemanager.vivinomodels.WineStyleLevel getCategory() {
            return styleLevel != null ? styleLevel : super.getCategory();
        }
    }
}
