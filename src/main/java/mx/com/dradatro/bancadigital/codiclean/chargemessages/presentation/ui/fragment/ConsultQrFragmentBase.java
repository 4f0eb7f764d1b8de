/*
 * Gives ConsultQrFragment Hilt field injection and a Hilt-aware context. Attaching wraps the host
 * context once and then runs a one-time inject through ConsultQrFragmentInjector. That injector is
 * cast from a component whose manager is built on first demand behind componentLock. View models
 * are created by Hilt's fragment factory, delegating to the superclass factory when needed.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import mx.com.dradatro.bancadigital.common.base.BaseFragment;

public abstract class ConsultQrFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile, so the unlocked null check in getComponentManager never sees a partly constructed
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Wrapped context, created lazily from the fragment's base context.
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Before the first attach, with no base context, this returns null. After onAttach it returns
    // the same wrapper object on every call.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    // androidx's onAttach(Context) also calls this overload when the host is an activity, so
    // ensureContextWrapper and inject can run twice per attach. Both are guarded, so the second
    // call changes nothing.
    super.onAttach(activity);

    // Passes when no wrapper exists yet, or when the wrapper's activity is this same activity; any
    // other case throws IllegalStateException.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
      || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments"
      + " should not be retained."
    );

    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call wraps the inflater's context anew with this fragment, separately from the cached
    // contextWrapper.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
      super.onGetLayoutInflater(savedInstanceState),
      this
    ));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Called at most once, from getComponentManager. A subclass may override it to supply another
   * manager.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  // Injects this fragment through the generated component, only once.
  protected void inject() {
    if (!injected) {
      // Set before the injector call, so any later onAttach skips injection for this instance.
      injected = true;
      ConsultQrFragmentInjector injector = ((ConsultQrFragmentInjector) generatedComponent());
      injector.inject((ConsultQrFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
