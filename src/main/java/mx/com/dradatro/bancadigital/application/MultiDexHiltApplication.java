/*
 * Multidex application base that holds an ApplicationComponentManager whose supplier builds the
 * Dagger application component. During onCreate it fetches that component and injects the running
 * application into it before the superclass runs.
 */
package mx.com.dradatro.bancadigital.application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

abstract class MultiDexHiltApplication extends MultiDexApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The supplier wraps this application in an ApplicationContextModule, so the built
            // component can provide the application context. It runs when the manager first needs
            // the component.
            return DaggerAppComponent.builder()
                .appModule(new ApplicationContextModule(MultiDexHiltApplication.this))
                .build();
        }
    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public void onCreate() {
        ((ApplicationComponent) generatedComponent()).inject((BadApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
