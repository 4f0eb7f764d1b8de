package mx.com.dradatro.bancadigital.codi.presentation.paybyqr;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity;

/**
 * Base for CoDiPayActivity, which must extend it for the cast in inject() to succeed.
 */
public abstract class CoDiPayActivityBase extends LocationPermissionActivity implements ObmeVia.h8.b {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Injection is tied to context availability, so fields are set before the activity's onCreate
   * body runs.
   */
  CoDiPayActivityBase() {
    // Register an OnContextAvailableListener to inject the generated hilt component.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
      addOnContextAvailableListener(new ObmeVia.e.b() {
        @Override
        public void a(Context context) {
          inject();
        }
      });
  }

  /**
   * Double-checked locking; the volatile field makes the instance built under the lock visible to
   * other threads.
   */
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override this to supply a different component manager; it is called at most
   * once per instance.
   */
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  // Injects this activity through the generated component, only once.
  protected void inject() {
    // The flag makes repeated context callbacks harmless, so fields are assigned only once.
    if (!injected) {
      injected = true;
      CoDiPayActivityInjector injector = ((CoDiPayActivityInjector) rh());
      // The cast fails at runtime unless the concrete activity is CoDiPayActivity.
      injector.injectActivity((CoDiPayActivity) ObmeVia.h8.d.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so ViewModels are created through the component rather than only
      // by reflection.
      return ObmeVia.f8.a_2.a(this,super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object rh() {
    return getComponentManager().rh();
  }
}
