package yo;

import com.soltator.databasemanager.vivinomodels.WineStyleLevel;

// A tasted style, region or grape of a user's taste profile.
public final class TasteProfile {
    private TasteProfile() {
    }

    // One tasted item: its ratings count and the level (category) it reached, by which the list
    // is sectioned.
    public static class Builder {
        public int ratingsCount;
        private WineStyleLevel category;

        public WineStyleLevel getCategory() {
            return category;
        }

        public Builder setCategory(WineStyleLevel category) {
            this.category = category;
            return this;
        }
    }
}
