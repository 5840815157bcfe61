/*
 * Retrofit callback that stores the fetched signal types on the shared PushManager and sets its
 * allSignalsActive flag once the count of active required signals equals the required set's size.
 */
package app.promo;

import com.soltator.jsonModels.SignalType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignalTypesCallback implements Callback<List<SignalType>> {
  public final PushManager state;

  public SignalTypesCallback(PushManager state) {
    this.state = state;
  }

  @Override
  public void onResponse(Call<List<SignalType>> call, Response<List<SignalType>> response) {
    if (response.isSuccessful()) {
      state.signalTypes = response.body();
      if (state.signalTypes != null && !state.signalTypes.isEmpty()) {
        int active = 0;
        for (SignalType signal : state.signalTypes) {
          if (PushManager.requiredSignals.contains(signal.name) && signal.active) {
            ++active;
          }
        }
        // The flag is only ever set true here; an unsuccessful or failed call, or too few active
        // signals, leaves the earlier value in place.
        if (active == PushManager.requiredSignals.size()) {
          state.allSignalsActive = true;
        }
      }
    }
  }

  @Override
  public void onFailure(Call<List<SignalType>> call, Throwable t) {
  }
}
