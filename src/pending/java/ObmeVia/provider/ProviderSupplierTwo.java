package ObmeVia.provider;

import ObmeVia.helper.DatabaseHelper;
import ObmeVia.supplier.Supplier;

import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel;
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler;

/**
 * Raw Supplier that builds a DaoHandler for CoDiMessageModel.
 */
public final class ProviderSupplierTwo implements Supplier {

    @Override
    public Object get() {
        return provideHandler();
    }

    /**
     * Each call creates a new handler through DatabaseHelper.
     */
    public static DaoHandler<CoDiMessageModel> provideHandler() {
        return DatabaseHelper.createRepository(CreditOthersConfirmFragment.INSTANCE.provideHandler());
    }
}
