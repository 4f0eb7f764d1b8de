/*
 * Adds Hilt field injection to the pay-by-QR activity, which is a LocationPermissionActivity. The
 * constructor registers a context-available listener, and that listener calls inject(). inject()
 * takes the lazily built activity component, casts it to CoDiPayActivityInjector and passes it
 * this CoDiPayActivity. View models are built through Hilt's activity factory, which falls back to
 * the superclass factory.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyqr;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity;

public abstract class CoDiPayActivityBase extends LocationPermissionActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile, so a manager published by one thread is seen fully built by the unlocked first check
   * in getComponentManager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it, and inject() expects the
   * subclass to be CoDiPayActivity.
   */
  CoDiPayActivityBase() {
    // Register an OnContextAvailableListener to inject the generated hilt component.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
      // androidx fires this listener from ComponentActivity.onCreate, so the fields are set before
      // the subclass runs its own onCreate code after its super call.
      addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  // Injects this activity through the generated component, only once.
  protected void inject() {
    if (!injected) {
      injected = true;
      CoDiPayActivityInjector injector = ((CoDiPayActivityInjector) generatedComponent());
      injector.injectCoDiPayActivity((CoDiPayActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
