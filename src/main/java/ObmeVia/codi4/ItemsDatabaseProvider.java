/*
 * Supplier that returns the transaction DaoHandler of SessionRecord from CoDiData.Factory on every
 * get call. checkNotNull turns a null result into a NullPointerException.
 */
package ObmeVia.codi4;

import dagger.internal.Preconditions;
import ObmeVia.storage.SessionRecord;
import ObmeVia.supplier.Supplier;

import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler;

public final class ItemsDatabaseProvider implements Supplier {

    @Override
    public DaoHandler<SessionRecord> get() {
        return createItemsDatabase();
    }


    public static DaoHandler<SessionRecord> createItemsDatabase() {
        return Preconditions.checkNotNull(CoDiData.Factory.createTransactionInteractor());
    }
}
