/*
 * Hilt entry point on the activity component; ShippingOptionsComponentActivity casts its generated
 * component to this type to inject itself.
 */
package app.checkout.flow;

import com.soltator.checkout.ShippingOptionsActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

// Entry point into the Hilt graph
@InstallIn(ActivityComponent.class)
@EntryPoint
public interface ShippingOptionsInjector {
    void inject(ShippingOptionsActivity activity);
}
