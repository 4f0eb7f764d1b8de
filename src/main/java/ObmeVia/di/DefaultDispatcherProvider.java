/*
 * Supplies a CoroutineDispatcher obtained from the stored DispatcherModule. get() forwards to the
 * static provideDefaultDispatcher, which throws NullPointerException if the module yields null.
 */
package ObmeVia.di;

import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcherProvider implements Supplier {
    private final DispatcherModule instance;

    public DefaultDispatcherProvider(DispatcherModule instance) {
        this.instance = instance;
    }

    @Override
    public CoroutineDispatcher get() {
        return provideDefaultDispatcher(instance);
    }


    public static CoroutineDispatcher provideDefaultDispatcher(DispatcherModule instance) {
        return Preconditions.checkNotNull(instance.provideIoDispatcher());
    }
}
