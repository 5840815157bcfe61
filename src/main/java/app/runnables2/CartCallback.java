package app.runnables2;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.IxdaTix;

import app.checkout.AcquisitionTracker;
import app.ixdatix.IxdaTixPreviewViewModel;
import app.ixdatix.PreviewClubCallback;
import app.session.UserSession;
import app.userlist.LoadState;

/**
 * Maps the preview's region to the club offered there: the clubs of that country are requested
 * and the view model's club, once found, is posted to the returned LiveData (see
 * PreviewClubCallback, which also sets previewState).
 */
public final class CartCallback implements Function<String, LiveData<IxdaTix>> {
    public final IxdaTixPreviewViewModel viewModel;

    public CartCallback(IxdaTixPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final LiveData<IxdaTix> apply(String region) {
        MutableLiveData<IxdaTix> club = new MutableLiveData<>();
        viewModel.previewState.postValue(LoadState.RUNNING);
        UserSession.getRestInterface().getWineClubs(region, AcquisitionTracker.source)
                .enqueue(new PreviewClubCallback(viewModel, club));
        return club;
    }
}
