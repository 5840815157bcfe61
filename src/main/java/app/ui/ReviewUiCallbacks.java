/*
 * Callbacks a review screen exposes for refresh, selection, loading and dismissal.
 */
package app.ui;

public interface ReviewUiCallbacks {
    void refreshData();

    void selectItem(Long selectedId);

    void showLoading();

    void hideLoading();

    void reload();

    void dismiss();
}
