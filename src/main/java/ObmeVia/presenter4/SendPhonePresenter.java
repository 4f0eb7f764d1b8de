/*
 * Drives a phone-number money transfer screen: it sends a transfer request by one of two paths and
 * turns the server's answer into view calls or an alert dialog. sendOperation passes the raw
 * arguments to the CardGateway and observes a SendPhoneReceipt, while submitSendPhone builds and
 * partly encrypts a SendMoneyRequest and hands it, with a subscriber, to SendMoneyService. Both
 * paths share the single subscription field and cancel any earlier request before starting a new
 * one, and onDestroy cancels whatever is still pending. Each path calls showMessageRes(1) on start
 * and showMessageRes(0) once an answer or error arrives.
 */
package ObmeVia.presenter4;

import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.sendmoney4.SendMoneyRepository;
import ObmeVia.sendmoney4.SendMoneyService;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.card.CardGateway;
import ObmeVia.card.CardService;
import ObmeVia.AuthTokenContracts.AuthResult;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.config.DefaultUserAgentProvider;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.GsonBuilder;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.Destino;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneAnalyticsTracker;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneTracker;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneReceipt;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.SendPhoneView2;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

public class SendPhonePresenter extends TiPresenter<SendPhoneView2> {
    private Context context;
    /**
     * Holds the request in flight; it starts as an empty subscription so that the first
     * unsubscribe call does nothing instead of failing on null.
     */
    private Subscription subscription = Subscriptions.empty();
    private final SendPhoneView2 view;
    private final SendMoneyService interactor;
    private CardGateway remoteSource;
    private final DefaultUserAgentProvider cryptoHelper;
    private final SessionDataRepositoryImpl appInfo;
    /**
     * Last TransferResponse given to the subscriber from buildOperationSubscriber; it is written
     * in onNext and read in onCompleted.
     */
    private TransferResponse operationResult;
    public final String TAG = SendPhonePresenter.class.getCanonicalName();

    public SendPhonePresenter(Context context, SendPhoneView2 view) {
        this.context =  context;
        this.view = view;
        this.remoteSource = new CardService(context);
        appInfo = new SessionDataRepositoryImpl();
        cryptoHelper = new DefaultUserAgentProvider();
        interactor = new SendMoneyRepository(appInfo);
    }

    /**
     * Builds the subscriber that shows the result of submitting the request.
     * @param request object to be submitted to the server
     * @return subscriber that keeps the response and shows its outcome once completed
     */
    private Subscriber<TransferResponse> buildOperationSubscriber(final SendMoneyRequest request) {
        // RxJava delivers onNext before onCompleted, so the response is stored first and judged
        // only when the stream ends; an error ends the stream without onCompleted.
        return new Subscriber<TransferResponse>() {

            @Override
            public void onError(Throwable throwable) {
                // A failure of the call itself shows a generic service-error alert; the dialog's
                // onStart dismisses it, while onCancel dismisses it and resets the view with
                // showEmptyState.
                view.showMessageRes(0);
                Utils.Companion.showAlertDialog(((FragmentActivity)context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "Editar Operación", true, "SALIR", new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        view.showEmptyState();
                    }
                });
            }

            @Override
            public void onCompleted() {
                view.showMessageRes(0);
                // When operationResult is null, only showMessageRes(0) takes effect.
                if (operationResult != null) {
                    // Operation code 0 passes the folio and tracking key to view.showError; any
                    // other code is sent to analytics as a string and shown in an alert with the
                    // server's description and folio.
                    if (operationResult.getCodigoOperacion() == 0) {
                        view.showError(operationResult.getFolio(), operationResult.getTrackingKey());
                    }else {
                        new SendPhoneAnalyticsTracker(context).trackSendPhoneEvent(SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_18, operationResult.getCodigoOperacion() + "", "", "");
                        Utils.Companion.showAlertDialog(((FragmentActivity)context).getSupportFragmentManager(), "Operación no realizada", operationResult.getDescripcion(), operationResult.getFolio(),
                                true, "Editar Operación", true, "SALIR", new DialogCallbacks() {
                            @Override
                            public void onStart(Dialog dialog) {
                                dialog.dismiss();
                            }
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                                view.showEmptyState();
                            }
                        });
                    }
                }
            }

            @Override
            public void onNext(TransferResponse sendMoneyReceipt) {
                operationResult = sendMoneyReceipt;
            }
        };
    }

    /**
     * Passes the caller's values unchanged to CardGateway.submitOperation and reacts to each
     * SendPhoneReceipt in onNext.
     */
    public void sendOperation(String amount, ClsItemsDestination destination, CatalogoBancos bank, String description, Double clearAmount, String codeOperation, String date, AuthResult authResult, boolean isShortCut, boolean frequent, String isSpei) {
        view.showMessageRes(1);
        // Cancels any earlier request from either path, so its callbacks can no longer reach the
        // view.
        subscription.unsubscribe();
        // The work runs on the io scheduler and results come back on the Android main thread,
        // where the view and dialog calls run.
        subscription = remoteSource.submitOperation(amount, destination, bank, description, clearAmount, codeOperation, date, authResult, isShortCut, frequent, isSpei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SendPhoneReceipt>() {

                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.logException(TAG, throwable.getMessage(), throwable.getCause());
                        view.showMessageRes(0);
                        Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "Editar Operación", true, "SALIR", new DialogCallbacks() {
                            @Override
                            public void onStart(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                view.showEmptyState();
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(final SendPhoneReceipt sendPhoneReceipt) {
                        view.showMessageRes(0);
                        // Code 0 goes to view.showError with the folio, using an empty string in
                        // place of a null tracking key; other codes show the description and folio
                        // in an alert whose onCancel calls showEmptyState.
                        if (sendPhoneReceipt.getOperationCode() ==  0) {
                            view.showError(sendPhoneReceipt.getFolio(), sendPhoneReceipt.getTrackingKey() != null ? sendPhoneReceipt.getTrackingKey() : "");
                        }else {
                            Utils.Companion.showAlertDialog(((FragmentActivity)context).getSupportFragmentManager(), "Operación no realizada", sendPhoneReceipt.getDescription(), sendPhoneReceipt.getFolio(), true, "Editar Operación", true, "SALIR",
                            new DialogCallbacks() {
                                @Override
                                public void onStart(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    view.showEmptyState();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending request so that no callback reaches the view after the presenter is
        // destroyed.
        subscription.unsubscribe();
    }

    public void submitSendPhone(final AuthResult authResult, String amount, Double clearAmount, final String description, String codeOperation, Destino destination, String payment,
                           String typeAmount, String beneficiary, Boolean beneficiaryFrequent, String isSpei, boolean nonPaymentCredit) {
        view.showMessageRes(1);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        final String ipSpei = prefs.getString("ipSpei", "0.0.0.0");

        // The builder first sets the amount and origin in plain form; both are replaced with
        // encrypted values further down.
        SendMoneyRequest request = new SendMoneyRequest()
                .withAmount(TextFormatter.padTo16(amount))
                .withReferenceNumber(description)
                .withPhoto("")
                .withOrigin(codeOperation)
                .withDestination(destination)
                .withPassword("TEL")
                .withConcept(typeAmount)
                .withOperationDate(payment)
                .withAliasName(beneficiary)
                .withSaveFrequent(beneficiaryFrequent)
                .withClearAmount(clearAmount);
        request.setShortcut(nonPaymentCredit);
        request.setFlowId("3");
        if (nonPaymentCredit) {
            // The shortcut JSON is serialized at this point, so it holds only @Expose fields with
            // the plain amount and origin, taken before the token, location and encrypted fields
            // are set; moving this call lower would change its contents.
            request.setShortcutJson(AesBase64Cipher.encryptClean(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request)));
        }

        request.setTokenCode(appInfo.getTokenCode());
        request.setAplicacion(cryptoHelper.getUserAgent());
        // Overwrites the builder's amount with AesBase64Cipher.encryptClean of the same padded
        // string.
        request.setAmount( AesBase64Cipher.encryptClean( TextFormatter.padTo16(amount)));
        request.setOrigin( AesBase64Cipher.encryptClean( codeOperation));

        ILocationObject gpsTracker = ILocationObject.INSTANCE;    //Obtenemos cordenadas GPS
        request.setLongitude(gpsTracker.getLongitude());
        request.setLatitude(gpsTracker.getLatitude());
        request.setIp(ipSpei);
        // The auth token is encrypted the same way; authResult must not be null here.
        request.setToken( AesBase64Cipher.encryptClean( authResult.getToken()));
        request.setTokenRemainingTime(Utils.Companion.getTokenRemainingTime());

        Subscriber<TransferResponse> subscriber = buildOperationSubscriber(request);
        // Cancels the previous request and then stores the new subscriber itself as the
        // subscription, since an RxJava Subscriber is also a Subscription, so onDestroy or a later
        // call can cancel it.
        subscription.unsubscribe();
        subscription = subscriber;
        // Hands both the request and the subscriber to the service; results arrive through the
        // callbacks built in buildOperationSubscriber.
        interactor.loadAccounts(subscriber, request);
    }
}
