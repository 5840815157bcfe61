package app.explore;

/**
 * What a taste profile search looks for. tabName and label name its tab in tracking,
 * categoryName its category.
 */
public enum ExploreFilterType {
    WINE_STYLE("Styles", "Wine style"),
    REGION("Regions", "Region"),
    GRAPE("Grapes", "Grape");

    public final String tabName;
    public final String label;
    public final String categoryName;

    ExploreFilterType(String tabName, String categoryName) {
        this.tabName = tabName;
        this.label = tabName;
        this.categoryName = categoryName;
    }
}
