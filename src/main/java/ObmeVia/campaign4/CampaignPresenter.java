/*
 * Drives a collection campaign screen: it loads a promotional offer, collects the device location,
 * and submits the chosen payment, reporting each outcome to the view and to analytics.
 * loadCampaign and submitCampaign share one subscription field, so starting either call cancels
 * whichever request is still pending. Service work runs on the IO scheduler and results come back
 * on the Android main thread, where the view, dialogs and fragment manager are used. Payment
 * results are handled by CampaignSubscriber, whose dialog listeners call submitCampaign again for
 * retries. Location goes permission request, then last known location, then
 * view.onLocationSelected, with "0.0" coordinates as the fallback on errors.
 */
package ObmeVia.campaign4;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.model6.BaseResponse;
import ObmeVia.permissions.PermissionRequester;
import ObmeVia.request9.PaymentInfo;
import rx.schedulers.Schedulers;
import ObmeVia.services.PaymentService;
import ObmeVia.services.TransferServiceImpl;
import rx.subscriptions.Subscriptions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.LocationService2;
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker.CampaingEvent;
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker;
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;
import rx.Subscription;

public class CampaignPresenter extends TiPresenter<CollectionCampaingView> {

    /**
     * Public so CampaignSubscriber logs its errors under the same tag as this presenter.
     */
    public final String logTag = CampaignPresenter.class.getCanonicalName();
    private final PaymentService campaignService;
    /**
     * Package-private so CampaignSubscriber and the dialog listeners can reach it; it must be a
     * FragmentActivity, because the dialogs cast it to get a fragment manager.
     */
    Context context;
    /**
     * Set from the constructor; every view callback in this package goes through this field.
     */
    CollectionCampaingView view;
    /**
     * Starts as an empty subscription, so the first loadCampaign or submitCampaign can call
     * unsubscribe without a null check.
     */
    private Subscription subscription = Subscriptions.empty();

    public CampaignPresenter(Context context, CollectionCampaingView view) {
        this.context = context;
        // The presenter builds its own service from the context, so no service instance is
        // injected.
        campaignService = new TransferServiceImpl(context);
        this.view = view;

    }

    /**
     * Does anything only when permission was granted; it then subscribes to the last known
     * location, and each outcome ends in a view.onLocationSelected call.
     */
    private void onPermissionResult(Boolean result) {
        if (result){
            try {
                new LocationService2(context)
                        .getLastLocation()
                        .subscribe(location -> onLocationReceived(location), error -> onLocationError(error));
            } catch (SecurityException ex) {
                // A SecurityException thrown while starting the location request is only logged,
                // so in that case the view gets no coordinates.
                AppLogger.logException("ActivateCardPresenterImpl", ex.getMessage(), ex.getCause());
            }
        }
    }

    private void onPermissionError(Throwable error) {
        error.printStackTrace();
        // Gives the view "0.0" for both coordinates, so the screen still receives a location after
        // a failure.
        view.onLocationSelected("0.0", "0.0");
    }

    private void onLocationReceived(Location location) {
        // Coordinates reach the view as strings built with String.valueOf on the raw doubles.
        view.onLocationSelected(
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude())
        );
    }

    private void onLocationError(Throwable error) {
        AppLogger.logException("ActivateCardPresenterImpl", error.getMessage(), error.getCause());
        view.onLocationSelected("0.0", "0.0");
    }

    /**
     * Fetches the campaign catalog; on code 0 it hands the decrypted promo parameters to the view,
     * otherwise it shows a retry dialog. Retrying calls this method again, and exiting closes the
     * view.
     */
    public void loadCampaign() {
        // Drops any pending catalog or payment request, so an older response cannot reach the view
        // after a newer one starts.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Called before the request and paired with showLoading in each result path below.
        view.hideLoading();
        rx.Observable<PaymentInfo> transferCatalogObservable =
                campaignService
                        .getCatalog()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        // Kept in the shared field so a later call, or a retry from the dialog, can cancel this
        // request.
        subscription = transferCatalogObservable.subscribe(new Subscriber<PaymentInfo>() {
            @Override
            public void onError(Throwable e) {
                AppLogger.logException(logTag, e.getMessage(), e.getCause());
                view.showLoading();
                // A transport failure shows the generic service error with an empty folio;
                // REINTENTAR reloads and SALIR ends the view through finishWithSuccess.
                Utils.Companion.showAlertDialog(
                        ((FragmentActivity) context).getSupportFragmentManager(),
                        "Operación no realizada",
                        context.getString(R.string.general_error_service),
                        "",
                        true,
                        "REINTENTAR",
                        true,
                        "SALIR",
                        new DialogCallbacks() {
                            @Override
                            public void onStart(Dialog dialog) {
                                dialog.dismiss();
                                // Retrying re-enters loadCampaign, which first unsubscribes this
                                // finished subscription before making the new one.
                                loadCampaign();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                                view.finishWithSuccess();
                            }
                        });
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(PaymentInfo paymentInfo) {
                view.showLoading();
                // An operation code of 0 is the only success case; any other code is a business
                // rejection with its own description and folio.
                if (paymentInfo.getCodigoOperacion() == 0) {
                    // Promo URL followed by its decrypted query parameters
                    String parameters = AesBase64Cipher.decryptTrimmed(paymentInfo.getUrl())
                            +"slogan="+ AesBase64Cipher.decryptTrimmed(paymentInfo.getSlogan())
                            +"&debe="+AesBase64Cipher.decryptTrimmed(paymentInfo.getDebt())
                            +"&paga="+AesBase64Cipher.decryptTrimmed(paymentInfo.getPayment())
                            +"&ahorra="+AesBase64Cipher.decryptTrimmed(paymentInfo.getSavings());
                    // The payment value is decrypted a second time here so it can be passed on its
                    // own as the second argument.
                    view.onPromoSelected(parameters,AesBase64Cipher.decryptTrimmed(paymentInfo.getPayment()));
                } else {
                    // Records the rejection code under TAG_14 before the dialog appears, so it is
                    // logged even if the user never answers.
                    new CollectionEventTracker(context).trackStepEvent(CampaingEvent.TAG_14,
                            paymentInfo.getCodigoOperacion());
                    Utils.Companion.showAlertDialog(
                            ((FragmentActivity) context).getSupportFragmentManager(),
                            "Operación no realizada",
                            paymentInfo.getDescripcion(),
                            paymentInfo.getFolio(),
                            true,
                            "REINTENTAR",
                            true,
                            "SALIR",
                            new DialogCallbacks() {
                                @Override
                                public void onStart(Dialog dialog) {
                                    // TAG_15 marks a retry and TAG_16 an exit; each event is
                                    // tracked before the dialog closes.
                                    new CollectionEventTracker(context).trackCampaingEvent(CampaingEvent.TAG_15);
                                    dialog.dismiss();
                                    loadCampaign();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    new CollectionEventTracker(context).trackCampaingEvent(CampaingEvent.TAG_16);
                                    dialog.dismiss();
                                    view.finishWithSuccess();
                                }
                            });
                }
            }
        });
    }


    /**
     * Needs the context to be an Activity; the result is passed to onPermissionResult, and a
     * failed request falls back to "0.0" coordinates.
     */
    public void requestLocationPermission(){
        new PermissionRequester((Activity) context)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(allowed -> onPermissionResult(allowed), error -> onPermissionError(error));
    }

    /**
     * Sends the payment with the first fourteen arguments; numCuenta and tipoCuenta are not part
     * of the service call and only travel into CampaignSubscriber for success tracking and
     * retries.
     */
    public void submitCampaign(String folioPago,
                               String codAutorti,
                               String numTarjeta,
                               String nombrePromocion,
                               String keyPago,
                               String periodo,
                               Boolean ejecutivo,
                               int tipoProductoXML,
                               String nombredomicilio,
                               String keyDomicilio,
                               String promo,
                               String keyProteccion,
                               String tipoProductoOrigen,
                               int tipoProductoDestino,
                               String numCuenta,
                               String tipoCuenta){
        // Shares the subscription with loadCampaign, so a payment request also cancels a catalog
        // load that has not finished.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.hideLoading();
        rx.Observable<BaseResponse> observable =
                campaignService
                        .executePayment(
                                folioPago,
                                codAutorti,
                                numTarjeta,
                                nombrePromocion,
                                keyPago,
                                periodo,
                                ejecutivo,
                                tipoProductoXML,
                                nombredomicilio,
                                keyDomicilio,
                                promo,
                                keyProteccion,
                                tipoProductoOrigen,
                                tipoProductoDestino);

        subscription =
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CampaignSubscriber(this,
                                folioPago,
                                codAutorti,
                                numTarjeta,
                                nombrePromocion,
                                keyPago,
                                periodo,
                                ejecutivo,
                                tipoProductoXML,
                                nombredomicilio,
                                keyDomicilio,
                                promo,
                                keyProteccion,
                                tipoProductoOrigen,
                                tipoProductoDestino,
                                numCuenta,
                                tipoCuenta));
    }



}
