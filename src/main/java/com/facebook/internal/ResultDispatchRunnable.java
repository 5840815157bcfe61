package com.facebook.internal;

import app.ui2.CartRepository;

import com.soltator.jsonModels.address.AddressFormat;

import java.util.Map;

/**
 * R8 lambda group of the app's result runnables, posted to the UI thread: the int picks the case.
 */
public final class ResultDispatchRunnable implements Runnable {
    public final boolean success;
    public final Object callback;
    public final Object result;
    public final String reason;
    public final String errorMessage;
    public final int kind;

    public ResultDispatchRunnable(boolean success, Object callback, Object result, String reason, String errorMessage, int i) {
        this.success = success;
        this.callback = callback;
        this.result = result;
        this.reason = reason;
        this.errorMessage = errorMessage;
        this.kind = i;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (this.kind) {
            case 1: {
                // The address format lookup ends in success with the format, or failure with the
                // message.
                CartRepository.AddressFormatCallback callback = (CartRepository.AddressFormatCallback) this.callback;
                if (this.success) {
                    callback.onSuccess((AddressFormat) this.result);
                } else {
                    callback.onFailure(this.errorMessage);
                }
                return;
            }
            case 2:
                ((CartRepository.CartsCallback) this.callback).onCartsUpdated(this.success, (Map) this.result, this.reason, this.errorMessage);
                return;
            default:
                return;
        }
    }
}
