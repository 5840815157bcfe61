package app.bands;

import android.content.Context;
import android.view.View;

import com.soltator.models.ExploreBand;

import app.adapters.ClickDispatcher;

/**
 * An explore band on the shop or in an editorial article: its "show all wines" button opens the
 * band's explore query in the results (ClickDispatcher 6). articleId is set inside an article.
 */
public class ExploreBandFragment {
    public final Context context;
    public final String articleId;

    public ExploreBandFragment(Context context, String articleId) {
        this.context = context;
        this.articleId = articleId;
    }

    public void bindShowAll(View showAllButton, ExploreBand band) {
        showAllButton.setOnClickListener(new ClickDispatcher(6, this, band));
    }
}
