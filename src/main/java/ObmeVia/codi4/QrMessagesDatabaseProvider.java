/*
 * Supplier that returns a DaoHandler of CoDiQrMessagesModel from the QR messages interactor of
 * CoDiData.Factory on each get call. checkNotNull turns a null result into a NullPointerException.
 */
package ObmeVia.codi4;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel;
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler;

public final class QrMessagesDatabaseProvider implements Supplier {

    @Override
    public DaoHandler<CoDiQrMessagesModel> get() {
        return createQrMessagesDatabase();
    }


    public static DaoHandler<CoDiQrMessagesModel> createQrMessagesDatabase() {
        return Preconditions.checkNotNull(CoDiData.Factory.createQrMessagesInteractor());
    }
}
