/*
 * Optional query, limit and offset, all null unless set.
 */
package search

class SearchRequest(
    var query: String? = null,
    @JvmField var limit: Int? = null,
    @JvmField var offset: Int? = null,
)
