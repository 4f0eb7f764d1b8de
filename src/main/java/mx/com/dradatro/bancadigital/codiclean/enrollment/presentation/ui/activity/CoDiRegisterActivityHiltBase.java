/*
 * Gives the registration activity lazy Hilt component creation and a single injection pass,
 * triggered from a context-available callback registered in the constructor. getComponentManager
 * builds the manager once, generatedComponent reads the component from it, and inject casts that
 * component to CoDiRegisterActivityInjector and passes it this activity.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity;

public abstract class CoDiRegisterActivityHiltBase extends LocationPermissionActivity implements GeneratedComponentManager {
  /**
   * Guards the one-time creation of componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * Volatile so that a manager written under the lock is seen fully built by a thread that skips
   * the lock.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Set before injecting, so later calls, including re-entrant ones, return without injecting
   * again.
   */
  private boolean injected = false;

  CoDiRegisterActivityHiltBase() {
    // Runs in the constructor so the listener is in place before the first context arrives.
    registerContextListener();
  }

  // Injection runs as soon as the activity has a context available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CoDiRegisterActivityInjector) this.generatedComponent()).injectCoDiRegisterActivity(UnsafeCasts.<CoDiRegisterActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }
}
