/*
 * RxJava Func1 that passes a CashProvisionTAZResponse to
 * MovementsInteractor2.handleCashProvisionResponse and returns that same object, so it can sit in
 * a map step without changing the stream.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse;

public final class CashProvisionResponseMapper implements Func1 {
    public static final CashProvisionResponseMapper INSTANCE = new CashProvisionResponseMapper();

    private CashProvisionResponseMapper() {
    }

    @Override
    public final Object call(Object obj) {
        // Any other input type throws ClassCastException.
        CashProvisionTAZResponse response = (CashProvisionTAZResponse) obj;

        MovementsInteractor2.handleCashProvisionResponse(response);

        return response;
    }
}
