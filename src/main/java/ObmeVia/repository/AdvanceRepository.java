package ObmeVia.repository;

import mx.com.dradatro.bancadigital.payrolladvance.data.model.RendirSolicitudAdvanceResponse;

import rx.Observable;

/**
 * Submits a payroll advance the customer chose.
 */
public interface AdvanceRepository {

    /**
     * Sends the chosen advance: the request id, amount, term, product, employee name, advance
     * flag, selected percentage, employee id, the deposit account and the authentication token
     * (both already encrypted) and the portability flag. The order is the one the advance screen
     * passes them in.
     */
    Observable<RendirSolicitudAdvanceResponse> submitAdvance(String requestId, Integer amount, Integer term,
                                                             String productId, String employeeName,
                                                             Integer payrollAdvance, Integer percentage,
                                                             String employeeId, String account, String token,
                                                             Integer portabilityAdvance);
}
