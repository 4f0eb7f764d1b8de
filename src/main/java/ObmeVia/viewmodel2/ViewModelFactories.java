package ObmeVia.viewmodel2;

import ObmeVia.inject.ComponentResolver;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Set;

/**
 * Factory methods that wire an activity or fragment to the view-model factory held in its
 * component, so callers only pass the owner and an optional fallback factory.
 */
public final class ViewModelFactories {

    /**
     * The activity must be resolvable to a component exposing ActivityFactoryEntryPoint, or
     * resolution fails before any factory is built.
     */
    public static ViewModelProvider.Factory createActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        ActivityFactoryEntryPoint entryPoint =
                ComponentResolver.resolveComponent(activity, ActivityFactoryEntryPoint.class);
        return entryPoint.getFactoryBuilder().createForActivity(activity, delegateFactory);
    }

    public interface ActivityFactoryEntryPoint {
        FactoryBuilder getFactoryBuilder();
    }

    /**
     * Same as createActivityFactory, but the fragment's own component supplies the builder and its
     * arguments become the default args.
     */
    public static ViewModelProvider.Factory createFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        FragmentFactoryEntryPoint entryPoint =
                ComponentResolver.resolveComponent(fragment, FragmentFactoryEntryPoint.class);
        return entryPoint.getFactoryBuilder().createForFragment(fragment, delegateFactory);
    }

    public interface FragmentFactoryEntryPoint {
        FactoryBuilder getFactoryBuilder();
    }

    /**
     * Returns a {@link ViewModelProvider.Factory} for creating a fragment or activity scoped viewmodel.
     */
    public static final class FactoryBuilder {

        private final Application application;
        private final Set<String> classNames;
        private final ViewModelComponentBuilder holder;

        FactoryBuilder(
                Application application,
                Set<String> classNames,
                ViewModelComponentBuilder holder) {
            this.application = application;
            this.classNames = classNames;
            this.holder = holder;
        }

        /**
         * Both the fallback factory and HiltViewModelFactory get the same owner and default args,
         * so every view model created through one factory sees the same saved-state source.
         */
        private ViewModelProvider.Factory createFactory(
                SavedStateRegistryOwner owner,
                Bundle defaultArgs,
                ViewModelProvider.Factory delegateFactory) {

            ViewModelProvider.Factory resolvedDelegateFactory = delegateFactory;
            // A null delegate is replaced, so HiltViewModelFactory never needs a null check before
            // delegating.
            if (delegateFactory == null) {
                resolvedDelegateFactory = new SavedStateViewModelFactory(application, owner, defaultArgs);
            }
            return new HiltViewModelFactory(owner, defaultArgs, classNames, resolvedDelegateFactory, holder);
        }

        /**
         * Returns a {@link ViewModelProvider.Factory} for an activity.
         *
         * @param activity        the activity that will make use of the factory.
         * @param delegateFactory the factory to delegate the creation of non-Hilt viewmodels. This can be null,
         *                        in which case a {@link SavedStateViewModelFactory} is used.
         */
        ViewModelProvider.Factory createForActivity(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
            // If the activity has intent extras, default args will access them.
            return createFactory(activity,
                    activity.getIntent() != null ? activity.getIntent().getExtras() : null,
                    delegateFactory);
        }

        /**
         * Returns a {@link ViewModelProvider.Factory} for a fragment.
         *
         * @param fragment        the fragment that will make use of the factory.
         * @param delegateFactory the factory to delegate the creation of non-Hilt viewmodels. This can be null,
         *                        in which case a {@link SavedStateViewModelFactory} is used.
         */
        ViewModelProvider.Factory createForFragment(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
            // getArguments() may be null; it is passed through unchanged as the default args.
            return createFactory(fragment, fragment.getArguments(), delegateFactory);
        }
    }
}
