package ObmeVia.di;

import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IoDispatcherProvider implements Supplier {

    /**
     * Fails if the module method returns null.
     */
    public static CoroutineDispatcher provideIoDispatcher(DispatcherModule instance) {
        return Preconditions.checkNotNull(instance.provideMainDispatcher());
    }
}
