package search

/**
 * Every field defaults to null, so any subset may be set.
 */
class SearchRequest(
    var query: String? = null,
    var limit: Int? = null,
    var offset: Int? = null,
)
