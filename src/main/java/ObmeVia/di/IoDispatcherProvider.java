/*
 * Supplies the CoroutineDispatcher from DispatcherModule.provideIoDispatcher. get() forwards to
 * the static method, and checkNotNull turns a null result into a NullPointerException.
 */
package ObmeVia.di;

import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IoDispatcherProvider implements Supplier {
    private final DispatcherModule instance;

    public IoDispatcherProvider(DispatcherModule instance) {
        this.instance = instance;
    }

    @Override
    public CoroutineDispatcher get() {
        return provideIoDispatcher(instance);
    }


    public static CoroutineDispatcher provideIoDispatcher(DispatcherModule instance) {
        return Preconditions.checkNotNull(instance.provideIoDispatcher());
    }
}
