/*
 * Decides how each requested view model is made. Class names in the Hilt set go to a saved-state
 * factory, which builds a fresh view-model component for each request and looks up a supplier by
 * class name. Every other class goes to the delegate factory. The saved-state path gives each Hilt
 * view model its SavedStateHandle through the component builder.
 */
package ObmeVia.viewmodel2;

import ObmeVia.inject.ComponentResolver;
import ObmeVia.provider3.Supplier;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;
import java.util.Set;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {

    public interface ViewModelFactoryMap {
        Map<String, Supplier<ViewModel>> getViewModelMap();
    }

    /**
     * Fully qualified names of the classes that must come from Hilt, matched against
     * modelClass.getName().
     */
    private final Set<String> hiltViewModelClasses;
    private final ViewModelProvider.Factory delegate;
    private final AbstractSavedStateViewModelFactory savedStateFactory;

    public HiltViewModelFactory(
            SavedStateRegistryOwner owner,
            Bundle defaultArgs,
            Set<String> hiltViewModelClasses,
            ViewModelProvider.Factory delegateFactory,
            final ViewModelComponentBuilder holder) {
        this.hiltViewModelClasses = hiltViewModelClasses;
        this.delegate = delegateFactory;
        this.savedStateFactory =
                new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
                    @Override
                    protected <T extends ViewModel> T create(
                            String key, Class<T> modelClass, SavedStateHandle handle) {
                        // Each creation binds this handle into a newly built component, so the map
                        // and the supplier both come from that component.
                        Supplier<ViewModel> viewModelSupplier =
                                ComponentResolver
                                        .resolveComponent(
                                                holder.savedStateHandle(handle).build(),
                                                ViewModelFactoryMap.class)
                                        .getViewModelMap()
                                        .get(modelClass.getName());
                        // A name present in hiltViewModelClasses but absent from the component's
                        // map means the two bindings disagree; throwing here keeps null from being
                        // returned.
                        if (viewModelSupplier == null) {
                            throw new IllegalStateException(
                                    "Expected the @HiltViewModel-annotated class '"
                                            + modelClass.getName()
                                            + "' to be available in the multi-binding of "
                                            + "@HiltViewModelMap but none was found.");
                        }
                        return (T) viewModelSupplier.get();
                    }
                };
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (hiltViewModelClasses.contains(modelClass.getName())) {
            // savedStateFactory.create(Class) makes the key and SavedStateHandle before calling
            // the overridden create.
            return savedStateFactory.create(modelClass);
        }
        return delegate.create(modelClass);
    }
}
