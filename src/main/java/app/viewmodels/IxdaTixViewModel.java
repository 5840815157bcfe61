/*
 * Holds the preview screen's state. The constructor starts the preview request at once, and
 * IxdaTixPreviewCallback fills preview and status from its result.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.session.UserSession;
import app.userlist.LoadState;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public final class IxdaTixViewModel extends ViewModel
{
	public final MutableLiveData<LoadState> status;
	public MutableLiveData<MixedCaseWithCosts> preview;

	public IxdaTixViewModel(final SavedStateHandle savedStateHandle) {
		this.status = new MutableLiveData<LoadState>();
		this.preview = new MutableLiveData<MixedCaseWithCosts>();
		// The saved state must contain AVAILABLE_WINE_CLUB_ID; unboxing a missing value throws
		// NullPointerException and the view model is not created.
		final long longValue = (Long) savedStateHandle.get("AVAILABLE_WINE_CLUB_ID");
		// Status stays RUNNING until IxdaTixPreviewCallback posts SUCCESSFUL or FAILED.
		this.status.postValue(LoadState.RUNNING);
		UserSession.getInstance().getClass();
		// enqueue returns immediately, and the callback updates the LiveData later.
		UserSession.getRestInterface().getIxdaTixPreview(longValue, 2, null).enqueue(new IxdaTixPreviewCallback(this));
	}
}
