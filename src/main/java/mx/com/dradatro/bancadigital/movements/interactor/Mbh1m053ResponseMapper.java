/*
 * RxJava Func1 that hands a CashProvisionMBH1M053TAZResponse to
 * MovementsInteractor2.handleMbh1m053Response and returns the same object, leaving the stream's
 * values unchanged.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse;

public final class Mbh1m053ResponseMapper implements Func1 {
    public static final Mbh1m053ResponseMapper INSTANCE = new Mbh1m053ResponseMapper();

    private Mbh1m053ResponseMapper() {
    }

    @Override
    public final Object call(Object obj) {

        // Any other input type throws ClassCastException.
        CashProvisionMBH1M053TAZResponse response = (CashProvisionMBH1M053TAZResponse) obj;
        MovementsInteractor2.handleMbh1m053Response(response);

        return response;
    }
}
