/*
 * Hilt base class for MyApplication. It builds the Dagger component lazily through
 * componentManager and injects MyApplication's fields at the start of onCreate, before
 * BaseApplication and CoreApplication run their setup.
 */
package com.soltator;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MyApplication extends BaseApplication
    implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
              return com.soltator.di.DaggerAppComponent.factory().create(Hilt_MyApplication.this);
            }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag limits injection to one run. Injecting before super.onCreate means the @Inject
    // fields are already set when MyApplication's own onCreate body continues.
    if (!injected) {
      injected = true;
      ((ListItemModel)generatedComponent())
          .injectMyApplication((MyApplication) this);
    }
    super.onCreate();
  }
}
