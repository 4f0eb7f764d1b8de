package mx.com.dradatro.bancadigital.application;

import ObmeVia.g8.a_2;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

abstract class MultiDexHiltApplication extends MultiDexApplication implements ObmeVia.h8.b {

    /**
     * The supplier runs lazily, building the component on first use rather than at construction.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                .applicationModule(new a_2(MultiDexHiltApplication.this))
                .build();
        }
    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public void onCreate() {
        ((ApplicationComponent) rh()).inject((BadApplication) ObmeVia.h8.d.a(this));
        super.onCreate();
    }

    @Override
    public final Object rh() {
        return getComponentManager().rh();
    }
}
