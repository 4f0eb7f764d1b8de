/*
 * Implements CreditService by building request objects stamped with a user-agent string and the
 * session token code, then handing them to a CreditRepository. The three payment methods chain
 * onto a CombinedLocationProvider's observeLocation and, for each location it emits, build a
 * request inside flatMap and call the matching remote endpoint. The query methods call the
 * repository straight away. buildPayment and buildCardPayment encrypt the amount, the account or
 * card, and the signature with AesBase64Cipher, and also send the amount as a parsed double;
 * buildOrderPayment passes its values as given.
 */
package ObmeVia.credit8;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.credit5.CreditApi;
import ObmeVia.credit5.CreditRepository;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.creditsummary.CreditSummary;
import ObmeVia.rechargefavorites.RechargeFavoritesResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.payments.AztecaCardRequest;
import ObmeVia.payments.DayActivity;
import ObmeVia.payments.OperationHeader;
import ObmeVia.payments.ProductPaymentInfo;
import ObmeVia.payments.UniqueClientRequest;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.ItemPedidosOrders;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OperationNumberRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditCardRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditRequest2;

import rx.Observable;

public class CreditServiceImpl implements CreditService {

  /**
   * Supplies the user-agent string set as the application on every request; the constructor hands
   * this same provider instance to CreditRepository.
   */
  private final UserAgentProvider session;
  private final LocationProvider locationProvider;
  Context context;
  /**
   * Source of the token code; getTokenCode is called for every request built rather than cached in
   * this class.
   */
  private final SessionDataRepository serializer;
  private final CreditApi remoteApi;


  /**
   * CreditRepository receives the shared user-agent provider but a second
   * SessionDataRepositoryImpl instance, not the one kept in serializer.
   */
  public CreditServiceImpl(Context context) {
    this.context = context;
    UserAgentProvider userAgent = new DefaultUserAgentProvider();
    this.session = userAgent;
    SessionDataRepository sessionRepository = new SessionDataRepositoryImpl();
    this.serializer = sessionRepository;
    SessionDataRepository sessionRepository1 = new SessionDataRepositoryImpl();
    SessionDataRepository sessionRepository2 = sessionRepository1;
    this.remoteApi = new CreditRepository(userAgent, sessionRepository2);
    LocationCache locationCache = new LocationCache();
    // The location stream drives all three payment methods: its emissions decide when, and how
    // often, a payment request is sent.
    this.locationProvider = new CombinedLocationProvider(context, locationCache);
  }

  /**
   * Builds the third-party credit payment for one location fix and returns payCreditThird's
   * stream. It runs inside flatMap, so a NumberFormatException from an amount such as "12,50"
   * reaches subscribers as onError rather than being thrown to the caller.
   */
  private Observable buildPayment(String productId, String amount, String account, String signature, String concept,
                         boolean bonus, String client,
                         SimpleLocation location) {
    PaymentCreditRequest2 request = new PaymentCreditRequest2()
        .setApplication(this.session.getUserAgent())
        .setTokenCode(this.serializer.getTokenCode());

    request.setPaymentProductId(productId);
    // The amount is sent twice: once encrypted as the text given and once as a parsed double, so
    // "150.50" becomes 150.5 in clearAmount.
    request.setAmount(AesBase64Cipher.encryptClean(amount));
    request.setClearAmount(Double.parseDouble(amount));
    request.setAccountNumber(AesBase64Cipher.encryptClean(account));
    request.setDigitalSignature(AesBase64Cipher.encryptClean(signature));
    // Coordinates are sent as their String.valueOf text, taken from the location that triggered
    // this build.
    request.setLatitude(String.valueOf(location.getLatitude()));
    request.setLongitude(String.valueOf(location.getLongitude()));
    request.setConceptDescription(concept);
    request.setBonus(bonus);

    // TextUtils.isEmpty is true for both null and "", so in either case the unique client id stays
    // unset rather than being sent empty.
    if (!TextUtils.isEmpty(client)) {
      request.setUniqueClientId(client);
    }

    return this.remoteApi.payCreditThird(request);
  }

  /**
   * Builds the order payment and sends it through payCredit. Unlike buildPayment and
   * buildCardPayment, it puts account, signature and card into the request as given, without
   * AesBase64Cipher.
   */
  private Observable buildOrderPayment(String account, String signature, String card, ArrayList orderItems,
                              String client, SimpleLocation location) {
    PaymentCreditRequest request = new PaymentCreditRequest()
        .withAplicacion(this.session.getUserAgent())
        .withTokenCode(this.serializer.getTokenCode());

    request.setNumCuenta(account);
    request.setFirmaDigital(signature);
    request.setLongitud(String.valueOf(location.getLongitude()));
    request.setLatitud(String.valueOf(location.getLatitude()));
    request.setNumTarjeta(card);
    request.setPedidos(orderItems);

    if (!TextUtils.isEmpty(client)) {
      request.setClienteUnico(client);
    }

    return this.remoteApi.payCredit(request);
  }

  /**
   * Builds the own-credit payment sent through payCreditOwn; the card number goes into the
   * account-number field, encrypted like buildPayment's account. Because it parses amount, a null
   * amount fails with NullPointerException and non-numeric text fails with NumberFormatException,
   * and both reach subscribers as onError.
   */
  private Observable buildCardPayment(String productId, String amount, String card, String signature,
                             String client, boolean savePayment,
                             String paymentName, String email, SimpleLocation location) {
    PaymentCreditCardRequest request = new PaymentCreditCardRequest()
        .setApplication(this.session.getUserAgent())
        .setTokenCode(this.serializer.getTokenCode());

    request.setPaymentProductId(productId);
    request.setClearAmount(Double.parseDouble(amount));
    request.setAmount(AesBase64Cipher.encryptClean(amount));
    request.setAccountNumber(AesBase64Cipher.encryptClean(card));
    request.setDigitalSignature(AesBase64Cipher.encryptClean(signature));
    request.setLatitude(String.valueOf(location.getLatitude()));
    request.setLongitude(String.valueOf(location.getLongitude()));

    if (!TextUtils.isEmpty(client)) {
      request.setUniqueClientId(client);
    }

    // saveFrequent is always sent, but alias and email are attached only when it is true; with
    // false, any name or email passed in is dropped.
    request.setSaveFrequent(savePayment);
    if (savePayment) {
      request.setAlias(paymentName);
      request.setFrequentEmail(email);
    }

    return this.remoteApi.payCreditOwn(request);
  }

  @Override
  public Observable<OperationNumberRequest> requestPayment(String concept, String productId, String amount, String account,
                                                  String client, String signature, boolean bonus) {
    // Each location the provider emits runs buildPayment once and merges the result, so a provider
    // that emits twice produces two payment calls. The arguments are reordered here to match
    // buildPayment's parameter list, with concept moving to fifth place.
    Observable<OperationNumberRequest> req = locationProvider
        .observeLocation()
        .flatMap(location -> CreditServiceImpl.this.buildPayment(productId, amount, account, signature, concept, bonus,
            client, location));
    return req;
  }

  @Override
  public Observable<OperationNumberRequest> requestOrderPayment(String account, String signature, String card,
                                                       ArrayList<ItemPedidosOrders> items, String client) {
    // Follows the same location-first flow as requestPayment but ends at the order endpoint.
    Observable<OperationNumberRequest> request = locationProvider
        .observeLocation()
        .flatMap(location -> CreditServiceImpl.this.buildOrderPayment(account, signature, card, items, client, location));
    return request;
  }

  @Override
  public Observable<CreditOwnResponse> getCreditOwn() {
    // The token code and user agent are read when this method is called, not when the stream is
    // subscribed.
    Observable<CreditOwnResponse> resp = remoteApi.fetchOwnCredit(this.serializer.getTokenCode(), this.session.getUserAgent());
    return resp;
  }

  @Override
  public Observable<OperationNumberRequest> requestCreditPayment(boolean savePayment, String paymentName, String email,
                                                        String productId, String amount, String card, String client,
                                                        String signature) {
    // Parameter names differ from the interface (card for account, paymentName for alias,
    // savePayment for saveFrequent), but the positions match, so callers follow the interface
    // order.
    Observable<OperationNumberRequest> request = locationProvider
        .observeLocation()
        .flatMap(location -> CreditServiceImpl.this.buildCardPayment(
            productId, amount, card, signature, client, savePayment, paymentName, email, location));
    return request;
  }

  @Override
  public Observable<RechargeFavoritesResponse> getCatalog() {
    // This class passes no token code or user agent for this call.
    return remoteApi.fetchSavedCards();
  }

  @Override
  public Observable<ProductPaymentInfo> getCreditDetail(String client) {
    UniqueClientRequest request = new UniqueClientRequest()
        .setUniqueClient(client)
        .withAplicacion(this.session.getUserAgent())
        .withTokenCode(this.serializer.getTokenCode());
    return remoteApi.fetchPaymentDetail(request);
  }

  @Override
  public Observable<OperationHeader> getCreditStatus(String azteca) {
    AztecaCardRequest request = new AztecaCardRequest()
        .setAztecaCard(azteca)
        .withAplicacion(this.session.getUserAgent())
        .withTokenCode(this.serializer.getTokenCode());
    return remoteApi.fetchCreditInfo(request);
  }

  /**
   * This method is not part of CreditService, so it can only be reached through a
   * CreditServiceImpl reference; the same holds for every method below.
   */
  public Observable<DayActivity> getCreditListing(String account) {
    return remoteApi.fetchAccountTransfer(account, this.serializer.getTokenCode(), this.session.getUserAgent());
  }

  public Observable<CreditSummary> getCreditSummary() {
    // Takes no arguments and passes no token code or user agent from this class.
    return remoteApi.fetchDestinations();
  }

  public Observable<DayActivity> getCreditListPaged(int page, int pageSize, String account) {
    // page and pageSize are passed through unchanged, with no range check in this class.
    return remoteApi.fetchCardTransfer(page, pageSize, account, this.serializer.getTokenCode(),
        this.session.getUserAgent());
  }

  /**
   * The fast payment's credit payment, {@link #requestPayment} in its order: the concept, the
   * product id (the fast payment's follow-up step reads it: 0, 1, 2, 17, 999), the amount, the
   * account, the client (the fast payment sends none), the signature and the bonus flag.
   */
  public Observable<OperationNumberRequest> payCredit(String concept, String productId, String amount, String account,
                                                      String client, String signature, boolean bonus) {
    // Pure delegation, so requestPayment's location wait, encryption and amount parsing all apply
    // unchanged.
    return requestPayment(concept, productId, amount, account, client, signature, bonus);
  }

  /**
   * The fast payment's order payment, {@link #requestOrderPayment} in its order: the account, the
   * signature, the card, the orders and the client.
   */
  public Observable<OperationNumberRequest> payOrders(String account, String signature, String card,
                                                      ArrayList<ItemPedidosOrders> items, String client) {
    return requestOrderPayment(account, signature, card, items, client);
  }
}
