/*
 * On creation with a saved state, starts two asynchronous requests for the club stored under
 * "wine_club_id". The club list for the session's state code and acquisition source goes through
 * IxdaTixLookupCallback into ixdaTix. The user's subscriptions go through
 * IxdaTixSubscriptionCallback into subscribed. The no-argument constructor starts no requests and
 * leaves both LiveData unset.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import app.checkout.AcquisitionTracker;
import app.session.UserSession;
import app.util.TextHelpers;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.List;

public final class IxdaTixViewModel extends ViewModel {
    public static final int DEFAULT_CODE = 0;
    public MutableLiveData<IxdaTix> ixdaTix = new MutableLiveData<>();
    public MutableLiveData<Boolean> subscribed = new MutableLiveData<>();

    public IxdaTixViewModel() {
    }

    public IxdaTixViewModel(SavedStateHandle savedStateHandle) {
        super();
        // Unboxing throws a NullPointerException if the key is absent.
        long clubId = (Long) savedStateHandle.get("wine_club_id");
        SoltatorGoRestInterface go = TextHelpers.getSoltatorGoRestInterface();
        String region = UserSession.getStateCode();
        String context = AcquisitionTracker.source;
        Call<List<IxdaTix>> call = go.getWineClubs(region, context);
        call.enqueue(new IxdaTixLookupCallback(this, clubId));
        UserSession session = UserSession.getInstance();
        SoltatorGoRestInterface rest = session.getRestInterface();
        // This request uses the session's rest interface, while the club list uses the one from
        // TextHelpers.
        Call<List<IxdaTixSubscription>> call2 = rest.getIxdaTixUserSubscriptions();
        call2.enqueue(new IxdaTixSubscriptionCallback(this, clubId));
    }
}
