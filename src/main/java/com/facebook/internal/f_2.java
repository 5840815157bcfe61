package com.facebook.internal;

import app.ui2.CartRepository;

import com.soltator.jsonModels.address.AddressFormat;

import java.util.Map;

/**
 * R8 lambda group of the app's result runnables, posted to the UI thread: the int picks the case.
 */
public final class f_2 implements Runnable {
    public final boolean success;
    public final Object b;
    public final Object c;
    public final String d;
    public final String e;
    public final int a;

    public f_2(boolean success, Object callback, Object result, String reason, String errorMessage, int i) {
        this.success = success;
        this.b = callback;
        this.c = result;
        this.d = reason;
        this.e = errorMessage;
        this.a = i;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (this.a) {
            case 1: {
                // The address format lookup ends in success with the format, or failure with the
                // message.
                CartRepository.AddressFormatCallback callback = (CartRepository.AddressFormatCallback) this.b;
                if (this.success) {
                    callback.onSuccess((AddressFormat) this.c);
                } else {
                    callback.onFailure(this.e);
                }
                return;
            }
            case 2:
                ((CartRepository.CartsCallback) this.b).onCartsUpdated(this.success, (Map) this.c, this.d, this.e);
                return;
            default:
                return;
        }
    }
}
