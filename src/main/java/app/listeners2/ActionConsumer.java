/*
 * Runs one of two actions on a received value, picked by kind. Kind 0 treats the target as a
 * SplashActivity and starts the received Intent. Any other kind treats the target as a
 * LinkedHashMap and copies a FlavorGroup-to-ArrayList Map.Entry into it.
 */
package app.listeners2;

import android.content.Intent;

import com.soltator.activities.SplashActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((SplashActivity) this.target).startActivity((Intent) obj);
                return;
            default:
                ((LinkedHashMap) this.target).put((FlavorGroup) ((Map.Entry) obj).getKey(), (ArrayList) ((Map.Entry) obj).getValue());
                return;
        }
    }
}
