/*
 * RxJava Func1 that casts its input to CashProvisionCommissionM055TDCTAZResponse, hands it to
 * MovementsInteractor2.handleCommissionResponse and returns the same object unchanged, as a
 * pass-through map step.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse;

public final class CommissionResponseMapper implements Func1 {
    public static final CommissionResponseMapper INSTANCE = new CommissionResponseMapper();

    private CommissionResponseMapper() {
    }

    @Override
    public final Object call(Object obj) {
        // A different input type fails here with ClassCastException.
        CashProvisionCommissionM055TDCTAZResponse response = (CashProvisionCommissionM055TDCTAZResponse) obj;
        MovementsInteractor2.handleCommissionResponse(response);

        return response;
    }
}
