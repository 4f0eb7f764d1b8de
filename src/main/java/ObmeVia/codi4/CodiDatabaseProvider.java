/*
 * Supplier that asks CoDiData.Factory for a DaoHandler of CoDiDataLocalModel2 on every get call.
 * checkNotNull throws NullPointerException when the factory returns null.
 */
package ObmeVia.codi4;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2;
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler;

public final class CodiDatabaseProvider implements Supplier {

    @Override
    public DaoHandler<CoDiDataLocalModel2> get() {
        return createCodiDatabase();
    }


    public static DaoHandler<CoDiDataLocalModel2> createCodiDatabase() {
        return Preconditions.checkNotNull(CoDiData.Factory.createCoDiQrInteractor());
    }
}
