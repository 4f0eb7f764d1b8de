package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import mx.com.dradatro.bancadigital.common.base.BaseToolbarActivity;

/**
 * Base for ConsultCoDiMessageActivity, which must extend it for the cast in inject() to succeed.
 */
public abstract class ConsultCoDiMessageActivityBase extends BaseToolbarActivity implements ObmeVia.h8.b {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Injection is tied to context availability, so fields are set before the activity's onCreate
   * body runs.
   */
  ConsultCoDiMessageActivityBase() {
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

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  // Injects this activity through the generated component, only once.
  protected void inject() {
    // The flag makes repeated context callbacks harmless, so fields are assigned only once.
    if (!injected) {
      injected = true;
      ConsultCoDiMessageActivityInjector injector = ((ConsultCoDiMessageActivityInjector) rh());
      // The cast fails at runtime unless the concrete activity is ConsultCoDiMessageActivity.
      injector.injectActivity((ConsultCoDiMessageActivity) ObmeVia.h8.d.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so ViewModels are created through the component.
      return ObmeVia.f8.a_2.a(this,super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object rh() {
    return getComponentManager().rh();
  }
}
