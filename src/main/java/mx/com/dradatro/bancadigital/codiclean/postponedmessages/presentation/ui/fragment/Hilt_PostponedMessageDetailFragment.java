/*
 * Attaches PostponedMessageDetailFragment to a Hilt fragment component. On attach it wraps the
 * host context, and inject() then fetches the component through a FragmentComponentManager that is
 * built on first use and passes the fragment to PostponedMessageDetailFragmentInjector.
 * getContext() and onGetLayoutInflater() hand out wrapped contexts, and
 * getDefaultViewModelProviderFactory() wraps the default ViewModel factory. Every instance must be
 * a PostponedMessageDetailFragment, since inject() casts this to that type.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import mx.com.dradatro.bancadigital.common.base.BaseFragment;

/**
 * A fragment that should be inherited to use dependency injection.
 */
public abstract class Hilt_PostponedMessageDetailFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Built once and never replaced; onAttach(Activity) checks any later host against this wrapper's
   * activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * volatile so the unlocked read in getComponentManager() sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  // Set to true the first time inject() is called
  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only before the first attachment; after that the wrapper is returned, even
    // after detach.
    if (super.getContext() == null && contextWrapper == null) {
      // Not attached yet and no wrapper created
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // If the framework also calls onAttach(Activity), the injected flag turns that second inject()
    // into a no-op.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here see a context wrapper tied to this fragment instead of the plain
    // inflater context.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager for this fragment, created on first use.
   * @return the component manager for this fragment
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // The inner check stops two threads that both saw null from each building a manager.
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
   * Creates a new component manager for this fragment.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the component call, so a failed injection is not retried on a later attach.
      injected = true;
      ((PostponedMessageDetailFragmentInjector) generatedComponent()).inject((PostponedMessageDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Its component must implement PostponedMessageDetailFragmentInjector, or inject() throws
    // ClassCastException.
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // A first attach passes; attaching again to a different activity throws IllegalStateException
    // with this message.
    Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
