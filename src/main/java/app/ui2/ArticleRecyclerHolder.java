package app.ui2;

/**
 * A grid layout spec: the number of columns a grid of items spans.
 */
public class ArticleRecyclerHolder {

    public final int spanCount;

    public ArticleRecyclerHolder(int spanCount) {
        this.spanCount = spanCount;
    }
}
