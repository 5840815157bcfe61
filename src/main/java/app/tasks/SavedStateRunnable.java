package app.tasks;

import androidx.lifecycle.SavedStateHandle;

import com.soltator.viewModels.VintageDetailsViewModel;

/**
 * Starts the vintage page's view model from its saved state (the screen's extras), off the main
 * thread: keeps the handle, then loads the user's vintage or the vintage the page was opened with
 * (runnables.SwitchRunnable case 28, the body of this lambda).
 */
public final class SavedStateRunnable implements Runnable {

    public final int kind;
    public final VintageDetailsViewModel viewModel;
    public final SavedStateHandle savedState;

    // The vintage page passes kind 28, the only one.
    public SavedStateRunnable(int kind, VintageDetailsViewModel viewModel, SavedStateHandle savedState) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.savedState = savedState;
    }

    @Override
    public void run() {
        viewModel.setSavedStateHandle(savedState);
        new runnables.SwitchRunnable(kind, viewModel, savedState).run();
    }
}
