/*
 * Makes the verification fragment Hilt-aware: it wraps its context and layout inflater with
 * FragmentComponentManager, lazily builds one component manager, and injects itself once. Each
 * onAttach overload builds the wrapper and then calls inject, which casts the generated component
 * to CoDiVerificationFragmentInjector; the injected flag lets only the first call reach it.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import mx.com.dradatro.bancadigital.common.base.BaseFragment;

public abstract class CoDiVerificationFragmentHiltBase extends BaseFragment implements GeneratedComponentManager {
  private final Object componentLock = new Object();

  private volatile FragmentComponentManager componentManager;

  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Not attached yet: nothing to wrap.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    // Reached when a base context exists or the wrapper already exists; once built, the same
    // wrapper is returned on every call.
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater so views inflated for this fragment get a context tied to the fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Double-checked locking: only a caller that still finds the field null inside the lock builds
   * the manager, so two threads never both build it.
   */
  public final FragmentComponentManager getComponentManager() {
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before the component call, so a re-entrant attach does not inject twice.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CoDiVerificationFragmentInjector) this.generatedComponent()).inject(UnsafeCasts.<CoDiVerificationFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureContextWrapper so the check sees a wrapper from an earlier attach;
    // null on the first attach passes, and a different activity throws IllegalArgumentException.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkArgument(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
