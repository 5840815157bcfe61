/*
 * Gives an article navigator access to the editorial screen's list. It exposes the activity's
 * RecyclerView and scrolls it to the position the adapter reports for an item type.
 */
package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;

import articles.ArticleNavigator;

public final class EditorialArticleScrollCallback implements ArticleNavigator.Callback {
    public final EditorialArticleActivity activity;

    public EditorialArticleScrollCallback(EditorialArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView)this.activity.binding.recyclerView;
    }

    @Override
    public void scrollToItemType(Adventure.ItemType itemType) {
        Integer position = this.activity.adapter.positionOf(itemType);
        // A null position means the type has no position, so no scroll happens. Otherwise the list
        // scrolls there with animation.
        if(position != null) {
            ((RecyclerView)this.activity.binding.recyclerView).smoothScrollToPosition(position.intValue());
        }
    }
}
