/*
 * Adapts DataProvider.provideDataRepo to the raw Supplier interface. get() takes a fresh Context
 * from the wrapped supplier on each call and passes it on.
 */
package ObmeVia.provider;

import dagger.internal.Preconditions;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.supplier.Supplier;

import android.content.Context;

public final class ProviderSupplierOne implements Supplier {

    private final Supplier<Context> contextSupplier;

    public ProviderSupplierOne(Supplier<Context> contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override
    public Object get() {
        return provideDataRepo(contextSupplier.get());
    }

    public static FrequentPaymentsService provideDataRepo(Context context) {
        // checkNotNullFromProvides throws a NullPointerException if DataProvider returns null, and
        // otherwise returns the value unchanged.
        return Preconditions.checkNotNullFromProvides(DataProvider.provideDataRepo(context));
    }
}
