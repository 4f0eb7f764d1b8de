/*
 * Implements the credit-payroll calls by building request models that carry the session token code
 * and the user agent. These are passed to a service built from the session repository, and its
 * Observables are returned. Some ids and amounts are encrypted with AesBase64Cipher before
 * sending, and the final submission also attaches the current latitude and longitude.
 * fetchAllowedAccount instead reads stored accounts from Realm and blocks until the first mapped
 * account arrives.
 */
package ObmeVia.payroll9;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.creditpayroll.CreditPayrollApi.ServiceBuilder;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.database.AccountRepository;
import ObmeVia.session.SessionDataRepository;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.CreditPayrollAuthData;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.CreditPayrollRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.FlujoRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.PlataformaMontoRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ProductoSolicitud;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudResponse;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.SolicitudAdelantoRequest;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.SolicitudPlazosData;
import mx.com.dradatro.bancadigital.location.ILocationObject;

import org.joda.time.DateTime;

public class CreditPayrollRepository
  implements CreditPayrollApi
{
  private final UserAgentProvider remote;
  private final ObmeVia.creditpayroll.CreditPayrollApi requestApi;
  private final SessionDataRepository session;
  
  public CreditPayrollRepository(UserAgentProvider paramUserAgentProvider, SessionDataRepository paramSessionDataRepository)
  {
    this.remote = paramUserAgentProvider;
    this.session = paramSessionDataRepository;
    // The service is built once per repository. The token code and user agent are read inside each
    // method, so every request picks up the session values current at call time.
    this.requestApi = new ServiceBuilder(paramSessionDataRepository).build();
  }
  
  @Override
  public rx.Observable<EmpleadoResponse> consultStatus(FlujoRequest paramFlujoRequest)
  {
    return this.requestApi.getEmployeeInfo(paramFlujoRequest);
  }
  
  @Override
  public rx.Observable<ProductoSolicitud> getCreditSummary(String paramString1, String paramString2)
  {
    // The Joda pattern writes year, month, minute, hour and second in that order, giving twelve
    // digits. The trailing flatMap to Observable.just re-emits each response unchanged.
    return this.requestApi.generateRequest(new SolicitudAdelantoRequest().withTokenCode(this.session.getTokenCode()).withAplicacion(this.remote.getUserAgent()).withTimeStamp(DateTime.now().toString("yyyyMMmmHHss")).withAdelantoPorta(paramString2).withTipoSolicitud(paramString1)).flatMap(paramAnonymousObject -> rx.Observable.just(paramAnonymousObject));
  }
  
  @Override
  public rx.Observable<CreditPayrollAuthData> getPayrollDetail(String paramString1, String paramString2)
  {
    // Sends only average income and payment frequency, through updateProspect. submitPayrollData
    // uses createProspect and also adds request type and account.
    return this.requestApi.updateProspect(new CreditPayrollRequest().withAplicacion(this.remote.getUserAgent()).withTokenCode(this.session.getTokenCode()).setAverageIncome(paramString1).setPaymentFrequency(paramString2)).flatMap(paramAnonymousObject -> rx.Observable.just(paramAnonymousObject));
  }
  
  @Override
  public rx.Observable<SolicitudPlazosData> getPayrollQuote(Integer paramInteger1, String paramString, Integer paramInteger2)
  {
    // The amount is sent both as a plain Integer and as an encrypted string, and the request id is
    // sent only in encrypted form. A null amount throws NullPointerException on toString before
    // any request is made.
    return this.requestApi.getTermsAndAmounts(new PlataformaMontoRequest().withIdPlataforma(paramInteger1).withIdSolicitud(AesBase64Cipher.encryptClean(paramString)).withMonto(paramInteger2).withMontoEnc(AesBase64Cipher.encryptClean(paramInteger2.toString())).withTokenCode(this.session.getTokenCode()).withAplicacion(this.remote.getUserAgent())).flatMap(paramAnonymousObject -> rx.Observable.just(paramAnonymousObject));
  }
  
  @Override
  public rx.Observable<RendirSolicitudResponse> rendirSolicitud(String paramString1, Integer paramInteger1, Integer paramInteger2, String paramString2, String paramString3, Integer paramInteger3, String paramString4, String paramString5, String paramString6, Integer paramInteger4)
  {
    // Amount and term are each sent both plain and encrypted, so a null for either throws while
    // the request is being built. Latitude and longitude are read from the ILocationObject
    // singleton at the moment of the call.
    return this.requestApi.finalizeSignature(new RendirSolicitudRequest().withIdSolicitud(paramString1).withMonto(paramInteger1).withPlazo(paramInteger2).withIdEmpleado(paramString2).withNombreEmpleado(paramString3).withTokenCode(this.session.getTokenCode()).withAplicacion(this.remote.getUserAgent()).withAdelantoNom(paramInteger3).withAdelantoPorta(paramInteger4).withIdProducto(paramString4).withCuenta(paramString5).withToken(paramString6).withMontoEnc(AesBase64Cipher.encryptClean(paramInteger1.toString())).withPlazoEnc(AesBase64Cipher.encryptClean(paramInteger2.toString())).withLatitud(ILocationObject.INSTANCE.getLatitude()).withLongitud(ILocationObject.INSTANCE.getLongitude())).flatMap(paramAnonymousObject -> rx.Observable.just(paramAnonymousObject));
  }
  
  // Reads the stored accounts synchronously and maps the first one
  public AccountAllowed fetchAllowedAccount()
  {
    // Realm instances must be closed, so the finally block closes this one even when the blocking
    // read throws.
    Realm localRealm = RealmProvider.getRealm();
    try
    {
      AccountRepository localAccountRepository = new AccountRepository(localRealm);
      AccountAllowed localAccountAllowed = new AccountAllowed();
      // toBlocking().first() waits on the calling thread and throws NoSuchElementException if the
      // stream completes without emitting. Each call fills a fresh AccountAllowed, and that object
      // stays empty when no account is stored.
      return (AccountAllowed)localAccountRepository.observeAccounts().map(new AccountFillAction(localAccountAllowed)).toBlocking().first();
    }
    finally
    {
      localRealm.close();
    }
  }
  
  @Override
  public rx.Observable<CreditPayrollAuthData> submitPayrollData(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    // Creates a prospect from four values in the order request type, account, average income and
    // payment frequency, together with session token and user agent.
    return this.requestApi.createProspect(new CreditPayrollRequest().withAplicacion(this.remote.getUserAgent()).withTokenCode(this.session.getTokenCode()).setRequestType(paramString1).setAccount(paramString2).setAverageIncome(paramString3).setPaymentFrequency(paramString4)).flatMap(paramAnonymousObject -> rx.Observable.just(paramAnonymousObject));
  }
}
