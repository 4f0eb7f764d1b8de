/*
 * Validates payment references and requests payment quotes, showing results, alerts or error
 * dialogs on a reference view. requestQuote and validateReference share one subscription field,
 * and each unsubscribes it first, so starting either one cancels whatever the other had in flight;
 * onDestroy cancels the last one. validateAndShow instead registers with the subscription manager
 * and routes its outcome to onValidated or onValidationError. retryOnError decides what the error
 * dialogs do when closed through onStart: reload the profile or show the empty view. Those dialogs
 * cast the context to FragmentActivity.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.profile.ProfileFetcher;
import ObmeVia.payments2.PaymentService;
import ObmeVia.payments2.PaymentServiceImpl;
import ObmeVia.payments3.ReferenceView;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.AttemptRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferenceRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse;
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

public class ValidateReferencePresenter extends TiPresenter<ReferenceView> {

    public final String className = ValidateReferencePresenter.class.getCanonicalName();

    private ReferenceView view;
    private Context context;
    /**
     * Written by onNext and read in onCompleted of validateReference; it keeps the last response
     * between calls.
     */
    private ValidateReferenceResponse validateResponse;
    private final PaymentService paymentService;
    private final RxTiPresenterSubscriptionHandler subscriptionManager;
    /**
     * Starts as an empty subscription, so the first unsubscribe in requestQuote or
     * validateReference has something to act on.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Chooses the action after an error dialog: true reloads the profile, false shows the empty
     * view.
     */
    private boolean retryOnError = false;

    @Override
    protected void onAttachView(ReferenceView view) {
        super.onAttachView(view);

    }

    @Override
    protected void onDestroy() {
        // Only the field subscription is cancelled here; subscriptions given to the subscription
        // manager are tied to the presenter by that handler.
        subscription.unsubscribe();
        super.onDestroy();
    }



    /**
     * Step 0 is shown on both branches; a nonzero code gives a plain alert with the server
     * description instead of the result.
     */
    private void onValidated(ReferenceView view, ValidateReferenceResponse response) {
        if (response.getCodigoOperacion() == 0) {
            view.showStep(0);
            view.showReferenceResult(response);
        } else {
            view.showStep(0);
            Utils.Companion.showAlertDialog(context, "", response.getDescripcion(), "Aceptar", null, "", null,null);
        }
    }

    /**
     * Logs the error and shows the generic service error text, whatever the error type.
     */
    private void onValidationError(ReferenceView view, Throwable error) {
        AppLogger.logException(className, error.getMessage(), error.getCause());
        view.showStep(0);
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service), "Aceptar", null, "", null,null);
    }

    public ValidateReferencePresenter(Context pContext, ReferenceView view) {
        context = pContext;
        this.view = view;
        this.paymentService = new PaymentServiceImpl(context);
        this.subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
        this.retryOnError = false;
    }

    public ValidateReferencePresenter(Context pContext, ReferenceView view, boolean retryOnError) {
        context = pContext;
        this.view = view;
        this.paymentService = new PaymentServiceImpl(context);
        this.subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
        this.retryOnError = retryOnError;
    }

    /**
     * Both outcomes show the empty view and step 0, and the fetched OperationInfo is not read, so
     * this serves as the reset used after error dialogs.
     */
    public void loadProfile() {
        view.showStep(1);
        new ProfileFetcher( new SessionDataRepositoryImpl()).execute(new Subscriber<OperationInfo>() {
            @Override
            public void onError(Throwable e) {
                view.showEmpty();
                view.showStep(0);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(OperationInfo operationInfo) {
                view.showEmpty();
                view.showStep(0);
            }
        });


    }

    public void requestQuote(AttemptRequest request){
        view.showStep(1);
        // The subscription is kept only in the field and is not added to the manager. A new call
        // unsubscribes the previous reference before replacing it.
        subscription.unsubscribe();
        subscription = paymentService.requestPaymentQuote(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReferenceRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        // The dialog's onStart either reloads the profile or empties the view, as
                        // retryOnError decides.
                        Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "Salir", false, "", new DialogCallbacks(){
                            @Override
                            public void onStart(Dialog childDialog) {
                                childDialog.dismiss();
                                if (retryOnError) {
                                    loadProfile();
                                } else {
                                    view.showEmpty();
                                }

                            }
                        });
                        // Step 0 is set right after the dialog is requested, just as the result
                        // path sets it after updating the view.
                        view.showStep(0);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ReferenceRequest referenceRequest) {
                        // Codes 0 and -10515 both count as accepted; any other code goes to
                        // showPaymentError.
                        if (referenceRequest.getCodigoOperacion() == 0) {
                            view.showPaymentAccepted(referenceRequest);
                        } else if (referenceRequest.getCodigoOperacion() == -10515) {
                            view.showPaymentAccepted(referenceRequest);
                        } else {
                            view.showPaymentError(referenceRequest);
                        }
                        view.showStep(0);
                    }
                });
    }


    public void validateReference(ReferencePaymentRequest requestflow) {
        // Unlike requestQuote and validateAndShow, this method shows no step 1 before validating.
        subscription.unsubscribe();
        subscription = paymentService.validateReference(requestflow)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ValidateReferenceResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logException(className, e.getMessage(), e.getCause());
                        Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "Salir", false , "", new DialogCallbacks(){
                            @Override
                            public void onStart(Dialog childDialog) {
                                childDialog.dismiss();
                                if (retryOnError) {
                                    loadProfile();
                                } else {
                                    view.showEmpty();
                                }

                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                        // The decision waits until completion and uses the response stored by
                        // onNext: code 0 shows success, and anything else opens a dialog with the
                        // server description.
                        if (validateResponse.getCodigoOperacion() == 0) {
                            view.showValidationSuccess(validateResponse);
                        } else {
                            Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(), "Operación no realizada", validateResponse.getDescripcion(), "", true, "Salir", false , "", new DialogCallbacks(){
                                @Override
                                public void onStart(Dialog childDialog) {
                                    childDialog.dismiss();
                                    if (retryOnError) {
                                        loadProfile();
                                    } else {
                                        view.showEmpty();
                                    }

                                }
                            });
                        }
                    }

                    // Kept until completion, where the result is evaluated
                    @Override
                    public void onNext(ValidateReferenceResponse validateReference) {
                        validateResponse = validateReference;
                    }
                });
    }

    /** The reference a scan gives: its text without spaces; no scanned text gives "". */
    public String onScanResult(String scanned) {
        // Only plain spaces are removed; for example, "12 34 56" gives "123456", while tabs or
        // other whitespace stay.
        return scanned == null ? "" : scanned.replace(" ", "");
    }

    public void setReference(String reference) {
        view.showReference(reference);
    }

    /**
     * The view argument, not the field, receives the outcome; step 1 is shown first, and
     * onValidated or onValidationError resets it to 0.
     */
    public void validateAndShow(final ReferencePaymentRequest request,
                                final ReferenceView view){
        view.showStep(1);
        // deliverLatestToView ties delivery to this presenter's attached view, so the latest
        // result is handed over only while a view is attached.
        subscriptionManager.manageSubscription(
                paymentService.validateReference(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(
                                (ValidateReferenceResponse response)
                                        -> onValidated(view, response),
                                (Throwable error) -> onValidationError(view, error))
        );
    }

}
