package app.tasks;

import androidx.lifecycle.SavedStateHandle;

import com.soltator.viewModels.VintageDetailsViewModel;

/**
 * Restores the vintage page's view model from its saved state, off the main thread: keeps the
 * handle and fetches the vintage whose id the page was opened with ("VINTAGE_ID").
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
        Long vintageId = savedState.get("VINTAGE_ID");
        if (vintageId != null) {
            viewModel.fetchVintageDetails(vintageId);
        }
    }
}
