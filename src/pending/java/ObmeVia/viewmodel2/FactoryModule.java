package ObmeVia.viewmodel2;

import ObmeVia.inject.Supplier;
import ObmeVia.viewmodelcomponent.ViewModelComponents;

import android.app.Application;

import java.util.Set;

/**
 * Supplies the FactoryBuilder that the entry points in ViewModelFactories expose.
 */
public final class FactoryModule implements Supplier {

    public static ViewModelFactories.FactoryBuilder newFactoryBuilder(
            Application application,
            Set<String> hiltViewModelMap,
            ViewModelComponents holder) {

        // The set holds the class names routed through the component map.
        return new ViewModelFactories.FactoryBuilder(application, hiltViewModelMap, holder);
    }
}
