/*
 * Declares the credit-payroll calls: employee status lookup, credit summary, payroll detail,
 * term-and-amount quotes, final request submission and prospect creation. CreditPayrollRepository
 * implements them by building request models.
 */
package ObmeVia.payroll9;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.CreditPayrollAuthData;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.FlujoRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ProductoSolicitud;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudResponse;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.SolicitudPlazosData;

/**
 * Credit payroll operations, each returning an rx.Observable stream of the response model.
 */
public abstract interface CreditPayrollApi
{
  public abstract rx.Observable<EmpleadoResponse> consultStatus(FlujoRequest paramFlujoRequest);
  
  /**
   * In the implementation, the first string becomes the request type (withTipoSolicitud) and the
   * second becomes the advance value (withAdelantoPorta).
   */
  public abstract rx.Observable<ProductoSolicitud> getCreditSummary(String paramString1, String paramString2);
  
  public abstract rx.Observable<CreditPayrollAuthData> getPayrollDetail(String paramString1, String paramString2);
  
  /**
   * In the implementation, the first Integer is the platform id, the String is the request id and
   * the second Integer is the amount.
   */
  public abstract rx.Observable<SolicitudPlazosData> getPayrollQuote(Integer paramInteger1, String paramString, Integer paramInteger2);
  
  /**
   * In the implementation, the arguments map in order to request id, amount, term, employee id,
   * employee name, AdelantoNom, product id, account, token and AdelantoPorta.
   */
  public abstract rx.Observable<RendirSolicitudResponse> rendirSolicitud(String paramString1, Integer paramInteger1, Integer paramInteger2, String paramString2, String paramString3, Integer paramInteger3, String paramString4, String paramString5, String paramString6, Integer paramInteger4);
  
  public abstract rx.Observable<CreditPayrollAuthData> submitPayrollData(String paramString1, String paramString2, String paramString3, String paramString4);
}
