package ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui2.ArticleRecyclerHolder;

// Column spans of the ratings grid. Inferred: a list shorter than a row spreads its items over the
// whole row; otherwise each item takes one column.
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ArticleRecyclerHolder spec;
    public final int size;

    public GridSpanSizeLookup(ArticleRecyclerHolder spec, int size) {
        this.spec = spec;
        this.size = size;
    }

    @Override
    public int getSpanSize(int position) {
        if (size > 0 && size < spec.spanCount) {
            return spec.spanCount / size;
        }
        return 1;
    }
}
