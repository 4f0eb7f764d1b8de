/*
 * Declares a payroll quote request built from an amount, a payment frequency and a term.
 */
package ObmeVia.payroll;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.SolicitudPlazosData;

import rx.Observable;

public interface PayrollService {

    Observable<SolicitudPlazosData> getPayrollSummary(Integer amount, String frequency, Integer term);
}
