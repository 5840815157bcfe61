package app.winelists;

/** The user's wine lists: the collection (cellar), the wishlist and the rated wines. */
public enum WineListType {
    MYCOLLECTION_WINES,
    WISHLISTED_WINES,
    RATED_WINES
}
