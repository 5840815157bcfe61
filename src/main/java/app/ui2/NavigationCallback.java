package app.ui2;

import app.explore.ExploreHeaderHolder;

/**
 * Runs once FragmentNavigator has a signed-in user; {@code kind} selects the action. Kind 1 tells
 * the header row's listener that its item was tapped.
 */
public final class NavigationCallback implements FragmentNavigator.Callback {
    public final Object target;
    public final int kind;

    public NavigationCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        if (kind == 1) {
            ExploreHeaderHolder header = (ExploreHeaderHolder) target;
            if (header.listener != null) {
                header.listener.onHeaderClicked(header.item);
            }
        }
    }
}
