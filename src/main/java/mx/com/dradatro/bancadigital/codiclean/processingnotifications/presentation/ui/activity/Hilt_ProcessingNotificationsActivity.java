/*
 * Hooks ProcessingNotificationsActivity into a Hilt activity component. The constructor registers
 * a context-available listener, and when the activity receives its context the listener calls
 * inject(). inject() fetches the component through an ActivityComponentManager built on first use
 * and passes the activity to ProcessingNotificationsActivityInjector.injectProcessingActivity.
 * getDefaultViewModelProviderFactory() wraps the default ViewModel factory.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import mx.com.dradatro.bancadigital.common.base.BaseToolbarActivity;

/**
 * A class that should be inherited to use dependency injection.
 */
public abstract class Hilt_ProcessingNotificationsActivity extends BaseToolbarActivity implements GeneratedComponentManager<Object> {
  /**
   * Registering in the constructor puts the listener in place before any context arrives, which is
   * when injection runs.
   */
  Hilt_ProcessingNotificationsActivity() {
    initInjection();
  }

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private void initInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // A repeat call does nothing, because of the injected flag.
        inject();
      }
    });
  }

  /**
   * Returns the component manager for this activity, created on first use.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking on the volatile field builds the manager at most once per activity.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this activity.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * Set to true the first time inject() is called.
   */
  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      // Set before the component call, so an injection that fails is not retried.
      injected = true;
      ((ProcessingNotificationsActivityInjector) generatedComponent()).injectProcessingActivity((ProcessingNotificationsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // The component must implement ProcessingNotificationsActivityInjector, or inject() throws
    // ClassCastException.
    return getComponentManager().generatedComponent();
  }
}
