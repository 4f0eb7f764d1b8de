/*
 * Makes a ViewModelFactories.FactoryBuilder from the application, Hilt view-model class names and
 * component builder, reaching its package-private constructor from inside the package.
 */
package ObmeVia.viewmodel2;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import android.app.Application;

import java.util.Set;

public final class FactoryModule {

    public static ViewModelFactories.FactoryBuilder newFactoryBuilder(
            Application application,
            Set<String> hiltViewModelMap,
            ViewModelComponentBuilder holder) {

        return new ViewModelFactories.FactoryBuilder(application, hiltViewModelMap, holder);
    }
}
