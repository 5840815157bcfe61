package checkout.location;

import com.soltator.jsonModels.IxdaTix;

import java.io.IOException;
import java.util.List;

import app.checkout.AcquisitionTracker;
import app.session.UserSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Response;

/**
 * Loads a wine club's price options in the view model's scope: the clubs offered where the user
 * is are fetched and the one with the id is picked.
 */
public final class IxdaTixPricesRequest implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final IxdaTixViewModel viewModel;
    public final long clubId;

    // The continuation argument of the coroutine body is not used: the body does not suspend
    public IxdaTixPricesRequest(IxdaTixViewModel viewModel, long clubId, Continuation<? super Unit> completion) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        List options = null;
        try {
            Response<List<IxdaTix>> response = UserSession.getRestInterface().getWineClubs(UserSession.getStateCode(), AcquisitionTracker.source).execute();
            List<IxdaTix> clubs = response.isSuccessful() ? response.body() : null;
            if (clubs != null) {
                for (IxdaTix club : clubs) {
                    if (club != null && club.id == clubId) {
                        options = club.options;
                    }
                }
            }
        } catch (IOException e) {
            // Unreachable: no prices
        }
        viewModel.prices.postValue(options);
        return Unit.INSTANCE;
    }
}
