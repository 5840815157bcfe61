/*
 * Single-method hook that receives a TopListsDetailsFragment for binding details.
 */
package app.ui;

import com.soltator.fragments.TopListsDetailsFragment;

public interface TopListDetailsCallback {
    void bindTopListDetails(TopListsDetailsFragment topListsDetailsFragment);
}
