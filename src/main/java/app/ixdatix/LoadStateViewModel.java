/*
 * Holds one LoadState LiveData; the constructor sets no value, so observers start with nothing.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.userlist.LoadState;

public final class LoadStateViewModel extends ViewModel {
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    public LoadStateViewModel() {
    }
}
