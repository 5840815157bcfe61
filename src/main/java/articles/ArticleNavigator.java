package articles;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Adventure;

/** Moves within an article's list of content items. */
public final class ArticleNavigator {

    private ArticleNavigator() {
    }

    /** An article screen: its list, and a way to scroll to the first item of a kind. */
    public interface Callback {
        RecyclerView getRecyclerView();

        void scrollToItemType(Adventure.ItemType itemType);
    }
}
