/*
 * Holds a REST interface taken from the user session and a live value that observers read for a
 * network result carrying a Boolean.
 */
package checkout.location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.retrofit.SoltatorGoRestInterface;

import app.session.UserSession;
import app.ui2.NetworkResult;

/** Whether the user is subscribed to a wine club (see IxdaTixSubscriptionCoroutine). */
public final class IxdaTixIntermediateViewModel extends ViewModel {
    public final String tag = IxdaTixIntermediateViewModel.class.getSimpleName();
    /**
     * Read once when the view model is created; the field is not final, so it can be swapped, for
     * example in tests.
     */
    public SoltatorGoRestInterface api = UserSession.getRestInterface();
    public final MutableLiveData<NetworkResult<Boolean>> subscribedResult = new MutableLiveData<>();
}
