package feed;

/** Paging of expandable lists: a collapsed list shows one page. */
public final class PagingRunnable {
    public static int pageSize = 3;

    private PagingRunnable() {
    }
}
