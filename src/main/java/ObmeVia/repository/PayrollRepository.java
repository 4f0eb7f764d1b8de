package ObmeVia.repository;

import mx.com.dradatro.bancadigital.payrolladvance.data.model.SolicitudAdvanceResponse;

import rx.Observable;

/**
 * Opens a payroll advance request for the signed-in customer.
 */
public interface PayrollRepository {

    /**
     * Asks for an advance of the given request type; advancePorta is "1" for an advance of a
     * portability payroll. The reply carries the request id and the terms with their amounts.
     */
    Observable<SolicitudAdvanceResponse> authenticate(String requestType, String advancePorta);
}
