package app.promo;

import com.soltator.jsonModels.SignalType;

import java.util.List;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

/**
 * Stores the signal list and sets allSignalsActive when the active required entries add up to
 * requiredSignals.size(). The flag is never cleared here, and failures change nothing.
 */
public final class SignalTypesCallback implements ApiCallback<List<SignalType>> {
  public final CartPresenterHolder state;

  public SignalTypesCallback(CartPresenterHolder state) {
    this.state = state;
  }

  @Override
  public void onResponse(ApiCall<List<SignalType>> call, ApiResponse<List<SignalType>> response) {
    if (response.isSuccessful()) {
      // Stored even when the body is null.
      state.signalTypes = response.body;
      if (state.signalTypes != null && !state.signalTypes.isEmpty()) {
        int active = 0;
        for (SignalType signal : state.signalTypes) {
          if (CartPresenterHolder.requiredSignals.contains(signal.name) && signal.active) {
            ++active;
          }
        }
        if (active == CartPresenterHolder.requiredSignals.size()) {
          state.allSignalsActive = true;
        }
      }
    }
  }

  @Override
  public void onFailure(ApiCall<List<SignalType>> call, Throwable t) {
  }
}
