/*
 * Fronts the supermarket QR-payment calls and adds the app name and the session token to each
 * request. getQrDetail and submitQr first wait for a device location and attach its latitude and
 * longitude, while getQrStatus and getQrHistory send their requests straight away. getQrDetail,
 * getQrStatus and getQrHistory return observables for the caller to subscribe and schedule.
 * submitQr subscribes by itself and pushes the result, or any error, into the caller's subscriber
 * on the main thread.
 */
package ObmeVia.qrpayment;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.service13.QrPaymentsRepository;
import ObmeVia.service13.SupermarketDataSource;

import android.content.Context;

import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AccountSelection;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceInfo;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceList;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceQRRequest;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrRequestBuilder;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrResponse;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.QrStatusRequest;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;

/**
 * Servicio encargado de iniciar el proceso
 * para obtener la información del QR en QrPayments
 */
public class QrPaymentService implements SupermarketQrService {

  /**
   * Holds the commerce call started by submitQr. It starts empty and is replaced for each location
   * received.
   */
  private Subscription subscription = Subscriptions.empty();
  private final LocationCache locationHelper = new LocationCache();
  private final SessionDataRepository tokenProvider = new SessionDataRepositoryImpl();
  private final QrPaymentsRepository paymentService = new SupermarketDataSource(tokenProvider);
  private final UserAgentProvider appInfo = new DefaultUserAgentProvider();
  /**
   * Built in the constructor from the context and the location cache held by this service.
   */
  private CombinedLocationProvider locationClient;

  public QrPaymentService(Context context) {
    locationClient = new CombinedLocationProvider(context, locationHelper);
  }

  @Override
  public Observable<QrResponse> getQrDetail(String qrString) {
    // Each location the provider emits produces one validation request, so a provider that emits
    // several fixes yields several responses.
    return locationClient.observeLocation().flatMap(location ->
        buildRequest(qrString, location)
    );
  }

  @Override
  public Observable<CommerceInfo> getQrStatus(String idLastRequest, String statusCode) {
    QrStatusRequest request = new QrStatusRequest()
        .setStatusCode(statusCode)
        .setQrId(idLastRequest)
        .withAplicacion(appInfo.getAppName())
        .withTokenCode(tokenProvider.getToken());
    // The flatMap with just passes every quoting response through unchanged.
    return paymentService.callQrQuoting(request).flatMap(rx.Observable::just);
  }

  @Override
  public Observable<CommerceList> getQrHistory() {
    BaseRequest request = new BaseRequest<>()
        .withAplicacion(appInfo.getAppName())
        .withTokenCode(tokenProvider.getToken());
    return paymentService.getCategoryInfo(request);
  }

  @Override
  public void submitQr(final CommerceQRRequest qrRequest, final rx.Subscriber<AccountSelection> observer) {
    // The location stream is subscribed here, not by the caller. Because onCompleted does nothing,
    // the caller's subscriber finishes only when the commerce call or an error finishes it.
    locationClient.observeLocation()
        .observeOn(Schedulers.io())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new rx.Subscriber<SimpleLocation>() {
          @Override
          public void onError(Throwable throwable) {
            // Handed over on the main thread, like the commerce response, as the caller updates
            // the screen.
            Observable.<AccountSelection>error(throwable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onNext(SimpleLocation simpleLocation) {
            // The setters are called on the caller's qrRequest itself. The request sent carries
            // the QR code encrypted with AesBase64Cipher, the location's coordinates, the app name
            // and the session token.
            CommerceQRRequest request = qrRequest
                .setQrCode(AesBase64Cipher.encryptClean(qrRequest.getQrCode()))
                .setLatitude(simpleLocation.getLatitude())
                .setLongitude(simpleLocation.getLongitude())
                .withAplicacion(appInfo.getAppName())
                .withTokenCode(tokenProvider.getToken());
            // The commerce call runs on the io scheduler and delivers to the caller's subscriber
            // on the main thread.
            subscription = paymentService.getQrCommerce(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
          }
        });
  }

  /**
   * Builds the validation request for one location. The QR string is sent as given, with a
   * timestamp taken from the current time and formatted through Joda's DateTime.
   */
  private Observable<QrResponse> buildRequest(String qrString, SimpleLocation location) {
    QrRequestBuilder builder = new QrRequestBuilder()
        .setTimestamp(DateTime.now().toString("yyyyMMmmHHss"))
        .setQrCode(qrString)
        .setLatitude(location.getLatitude())
        .setLongitude(location.getLongitude())
        .withAplicacion(appInfo.getAppName())
        .withTokenCode(tokenProvider.getToken());
    return paymentService.validateQrPayment(builder);
  }
}
