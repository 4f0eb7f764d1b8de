/*
 * RxJava Func1 that hands a CashProvisionMBH1M053TDCTAZResponse to
 * MovementsInteractor2.handleMbh1m053TdcResponse, then returns that same object unchanged, as a
 * pass-through map step.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse;

public final class Mbh1m053TdcResponseMapper implements Func1 {
    public static final Mbh1m053TdcResponseMapper INSTANCE = new Mbh1m053TdcResponseMapper();

    private Mbh1m053TdcResponseMapper() {
    }

    @Override
    public final Object call(Object obj) {
        // A different input type fails here with ClassCastException.
        CashProvisionMBH1M053TDCTAZResponse response = (CashProvisionMBH1M053TDCTAZResponse) obj;
        MovementsInteractor2.handleMbh1m053TdcResponse(response);

        return response;
    }
}
