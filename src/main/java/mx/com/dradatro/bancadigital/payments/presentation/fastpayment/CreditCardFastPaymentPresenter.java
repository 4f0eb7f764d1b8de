/*
 * Submits a credit card payment on a background thread and shows the outcome on the main thread.
 * When the payment result has operation code zero, it chains a card status query before showing
 * success. A nonzero code or an error returns the view to the form and opens a result dialog whose
 * cancel action closes the hosting activity. The payment call and the status call share
 * paymentSubscription, so starting either one cancels a call still in flight, and onDestroy
 * cancels whatever is pending. The view given to the constructor is used directly, and the context
 * must be a FragmentActivity for the dialogs and for finish().
 */
package mx.com.dradatro.bancadigital.payments.presentation.fastpayment;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import ObmeVia.vk.PaymentApi;
import ObmeVia.vk.PaymentApiImpl;
import ObmeVia.format2.StringFormatter;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.dialog.DialogCallbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.Destino;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsView;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse;
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics.CreditPaymentTracker;
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics.FastPaymentTracker;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

public class CreditCardFastPaymentPresenter extends TiPresenter<CreditCardsPaymentsView> {

    private final String tag = CreditCardFastPaymentPresenter.class.getCanonicalName();
    /**
     * Holds whichever request is current, payment or status. It starts as an empty subscription
     * rather than null, so the isUnsubscribed checks never need a null guard.
     */
    private Subscription paymentSubscription = Subscriptions.empty();
    private Subscription secondarySubscription = Subscriptions.empty();

    private CreditCardsPaymentsView view;
    Context context;

    private final PaymentApi paymentApi;
    private final FrequentPaymentsService service;
    private final DirectDebitApi tdcStatusRepository;

    List<FrecuentesTDC> frequentCards = new ArrayList<>();
    List<FrecuentesTDC> otherFrequentCards = new ArrayList<>();
    List<PaymentPlan> cardList = null;

    ArrayList<ClsItemsDestination> destinations = new ArrayList<>();
    List<String> labels = new ArrayList<>();

    private final RxTiPresenterSubscriptionHandler subscriptionManager = new RxTiPresenterSubscriptionHandler(this);

    /**
     * Builds its own payment API, frequent-payments repository and direct-debit repository from
     * the context. No dependencies are injected, so each presenter instance talks to fresh
     * instances.
     */
    public CreditCardFastPaymentPresenter(Context context, CreditCardsPaymentsView view) {
        this.context = context;
        this.paymentApi = new PaymentApiImpl(context);
        this.service = new FrequentPaymentsRepository(this.context);
        this.view = view;

        this.tdcStatusRepository = new DirectDebitRepository(context);
    }

    /**
     * bankAccount must be non-null because isEmpty is called on it. It is also passed on as the
     * card identifier for the later status query, together with operationType and channel, which
     * the payment call itself does not receive.
     */
    public void pay(
            Destino card, String bankAccount, String references,
            String amount, String voucher, String instruction,
            String favoriteAlias, String operationType, String channel,
            boolean execute, boolean isOtherDestinations
    ) {
        // Cancels an earlier payment or status call so that only the newest request can drive the
        // view.
        if (!this.paymentSubscription.isUnsubscribed()) {
            this.paymentSubscription.unsubscribe();
        }

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("CreditCardsPaymentsFastPresenter");

        // With an empty account no request is sent and the view is left as it was; only the
        // earlier cancel and the Crashlytics log have taken effect.
        if (!bankAccount.isEmpty()) {
            // The loading view stays up until one of the callbacks switches back to FORM_VIEW.
            view.setDisplayView(CreditCardsPaymentsView.DisplayView.LOADING_VIEW);

            // The call runs on the io scheduler and its callbacks run on the Android main thread,
            // which is why the view and dialogs can be touched directly inside them.
            this.paymentSubscription = this.paymentApi.pay(
                    card, bankAccount, references, amount, voucher,
                    instruction, favoriteAlias, execute, isOtherDestinations
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperationDetail>() {
                        @Override
                        public void onError(Throwable e1) {
                            // A transport or processing failure shows the generic service error
                            // text instead of a server description, and no folio is shown because
                            // no OperationDetail arrived.
                            AppLogger.logException(tag, e1.getMessage(), e1.getCause());
                            view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                            Utils.Companion.showResultDialog(((FragmentActivity) context).getSupportFragmentManager(),
                                    "Operación no realizada",
                                    context.getString(R.string.general_error_service), "", true,
                                    "", true, "", new DialogCallbacks() {
                                        @Override
                                        public void onStart (Dialog mDialog) {
                                            mDialog.dismiss();
                                        }
                                        @Override
                                        public void onCancel(Dialog mDialog) {
                                            // Cancelling the error dialog ends the whole activity,
                                            // not just the dialog.
                                            mDialog.dismiss();
                                            ((Activity) context).finish();
                                        }
                                    });
                        }

                        @Override
                        public void onCompleted() {
                            // Nothing
                        }

                        @Override
                        public void onNext(OperationDetail operationDetail) {
                            // Code zero means the payment was applied. Any other code is treated
                            // as a rejected payment, whose description and folio come from the
                            // server response.
                            if (operationDetail.getCodigoOperacion() == 0) {
                              // pago aplicado correctamente

                               checkCardStatus(operationDetail.getFolio(), bankAccount, operationType, channel);

                            } else {
                                // Fallidas
                                view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                                // The card name is compared after StringFormatter.removeAccents,
                                // with case-sensitive equals, against one fixed lowercase name.
                                // Only an exact match tags the event with "TOR"; for example, a
                                // name in title case would fall into the else branch with an empty
                                // tag.
                                if("tarjeta de credito oro".equals(StringFormatter.removeAccents(card.getName()))){
                                    new CreditPaymentTracker(context)
                                            .trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_9, "","TOR",operationDetail.getFolio());
                                }else{
                                    new CreditPaymentTracker(context)
                                            .trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_9, "","",operationDetail.getFolio());
                                }
                                // The dialog shows the server's own description and the folio so
                                // the user sees why this payment was refused.
                                Utils.Companion.showResultDialog(((FragmentActivity) context).getSupportFragmentManager(),
                                        "Operación no realizada",
                                        operationDetail.getDescripcion(), operationDetail.getFolio(), true,
                                        "", true, "", new DialogCallbacks() {
                                            @Override
                                            public void onStart (Dialog mDialog) {
                                                mDialog.dismiss();
                                            }
                                            @Override
                                            public void onCancel(Dialog mDialog) {
                                                // The same name check selects the tag for the cancel
                                                // event, which, unlike the failure event, is sent
                                                // without a folio.
                                                if("tarjeta de credito oro".equals(StringFormatter.removeAccents(card.getName()))){
                                                    new CreditPaymentTracker(context)
                                                            .trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_10, "","TOR","");
                                                }else{
                                                    new CreditPaymentTracker(context)
                                                            .trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_10, "","","");
                                                }
                                                mDialog.dismiss();
                                                ((Activity) context).finish();
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    @Override
    protected void onAttachView(CreditCardsPaymentsView view) {
        super.onAttachView(view);
    }

    /**
     * Cancelling here stops a late result from calling into a view or activity that is being torn
     * down.
     */
    @Override
    protected void onDestroy() {
        if (!paymentSubscription.isUnsubscribed()) {
            paymentSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The folio comes from the applied payment, and tdc is the same account string that was paid.
     * Every outcome, including an error, ends in showSuccess, because the payment already
     * succeeded and a failed status lookup only loses the extra status details.
     */
    public void checkCardStatus(String folio, String tdc, String operationType, String channel){
        // When called from pay's onNext, this cancels the payment subscription that is delivering
        // the result, then replaces it with the status request.
        if (!paymentSubscription.isUnsubscribed()) {
            paymentSubscription.unsubscribe();
        }
        paymentSubscription = this.tdcStatusRepository.getStatusTdc(tdc, operationType, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusTDCResponse>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed status lookup still reports the payment as successful, just
                        // without any status information.
                        view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                        view.showSuccess(folio, false);
                    }

                    @Override
                    public void onCompleted() {
                        // Nothing
                    }

                    @Override
                    public void onNext(StatusTDCResponse statusTDCResponse) {
                        view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                        // With status code zero, the card status is shown before the success
                        // screen. Any other code skips showPaymentStatus and shows success alone.
                        if (statusTDCResponse.getCodigoOperacion() == 0) {
                            view.showPaymentStatus(statusTDCResponse);
                            view.showSuccess(folio, false);
                        } else {
                            view.showSuccess(folio, false);
                        }
                    }
                });
    }
}
