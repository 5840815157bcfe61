package app.ui2;

import com.soltator.restmanager.vivinomodels.ContentWidget;

/**
 * Told what a content widget fetch gave: a widget, or none (an empty result or a failed request).
 */
public interface FetchFailureListener {
    void onWidget(ContentWidget widget);

    // Listeners implement one of the two "no widget" callbacks
    default void onEmpty() {
    }

    default void onFailure() {
    }

    default void onFetchFailed() {
        onEmpty();
        onFailure();
    }
}
