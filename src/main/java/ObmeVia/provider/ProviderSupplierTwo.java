/*
 * Adapts the CoDiData factory's handler to the raw Supplier interface. get() delegates to the
 * static provideHandler, so both paths share its null check.
 */
package ObmeVia.provider;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel;
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler;

public final class ProviderSupplierTwo implements Supplier {

    @Override
    public Object get() {
        return provideHandler();
    }

    /**
     * Each call creates a new handler, checked non-null by Preconditions.
     */
    public static DaoHandler<CoDiMessageModel> provideHandler() {
        return Preconditions.checkNotNullFromProvides(ObmeVia.codi4.CoDiData.Factory.createBanksCatalogInteractor());
    }
}
