/*
 * Runnable that fetches a subtotal synchronously on whatever thread runs it and reports the
 * outcome through the view model's task fields. The call is stored in viewModel.subtotalCall
 * before it executes, and its cancel flag is checked after execute returns, so a cancelled call's
 * result is dropped.
 */
package app.quantitypicker;

import com.soltator.jsonModels.Subtotal;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.session.UserSession;
import app.userlist.LoadState;

import retrofit2.Response;

public final class SubtotalTask implements Runnable {
    public final QuantityPickerViewModel viewModel;
    public final Integer packSize;
    public final Integer quantity;
    public final long vintageId;

    public SubtotalTask(QuantityPickerViewModel viewModel, long vintageId, Integer quantity, Integer packSize) {
        this.viewModel = viewModel;
        this.vintageId = vintageId;
        this.quantity = quantity;
        this.packSize = packSize;
    }

    @Override
    public void run() {
        // FAILED is the default that both failure paths below post.
        LoadState status = LoadState.FAILED;

        try {
            UserSession.getInstance();
            viewModel.subtotalCall = UserSession.getRestInterface().subtotal(vintageId, quantity, packSize, viewModel.countryCode, viewModel.stateCode);
            Response<Subtotal> response = viewModel.subtotalCall.execute();

            // Results of a cancelled call are not reported
            if (viewModel.subtotalCall.isCanceled()) {
                return;
            }

            if (response.isSuccessful()) {
                viewModel.subtotalTaskResult.postValue(response.body());
                viewModel.taskStatus.postValue(LoadState.SUCCESSFUL);
            } else {
                // The whole Response is posted rather than only its error body, so observers can
                // also read the HTTP status code.
                viewModel.taskError.postValue(response);
                viewModel.taskStatus.postValue(status);
            }
        } catch (Exception e) {
            // An exception from building or executing the call posts FAILED, but only if the view
            // model is not marked destroyed.
            if (!viewModel.isDestroyed) {
                viewModel.taskStatus.postValue(status);
            }
        }
    }
}
