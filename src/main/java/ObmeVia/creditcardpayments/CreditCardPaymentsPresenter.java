/*
 * Runs a credit card payment screen: it builds the list of cards the user can pay, checks the
 * commission for a typed card and carries out payments. Loading goes loadFrequentCards, then
 * filterMyCards (which fills myCards), then loadDestinations (which turns myCards into list items
 * and requests the saved cards), then onFrequentCardsLoaded or onLoadCardsError, which merge both
 * groups into destinations for the view. Paying goes validateAndPay (quote), then payCreditCard,
 * then updateCardStatus for the user's own cards. All three share paymentSubscription, so each one
 * cancels whatever that field held before. The BIN prefixes saved by a card load are what the
 * later commission check tests against.
 */
package ObmeVia.creditcardpayments;

import ObmeVia.crypto.AesBase64Cipher;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.segurorepository.AccountRepository;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.vk.PaymentApi;
import ObmeVia.vk.PaymentApiImpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker;
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CreditCardPaymentResult;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.Destino;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrequentCardsResponse;
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail;
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardPaymentsFrecuentsFragment;
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsView;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;
import rx.Subscription;

/**
 * Load and commission requests are passed to the ThirtyInch subscription handler, which ties them
 * to the presenter lifecycle. Payment, quote, status and account-data requests are held only in
 * fields or not at all.
 */
public class CreditCardPaymentsPresenter extends TiPresenter<CreditCardsPaymentsView>{

    /**
     * Tag for the exception log in the payment, quote and account-data error handlers.
     */
    private final String canonicalName = ObmeVia.creditcardpayments.CreditCardPaymentsPresenter.class.getCanonicalName();
    private final FrequentPaymentsService accountService;
    private final PaymentApi paymentService;
    private final DirectDebitApi statusService;
    /**
     * Holds whichever of loadDestinations or loadCommission ran last. Each request is also
     * registered with the handler, so overwriting this field does not stop the handler from
     * cleaning up the earlier one.
     */
    private Subscription loadSubscription;
    /**
     * Starts as a non-null empty subscription, so the isUnsubscribed check at the top of each
     * payment method needs no null test on first use.
     */
    private Subscription paymentSubscription = Subscriptions.empty();
    private Subscription balanceSubscription = Subscriptions.empty();
    private final RxTiPresenterSubscriptionHandler subscriptions;
    /**
     * Reference passed to the constructor. Most methods call it directly instead of getView(), so
     * those calls reach it whether or not ThirtyInch has attached a view.
     */
    private CreditCardsPaymentsView view;

    /**
     * The last frequent-card list taken from a successful load response. It is passed back to the
     * view with every showDestinations call.
     */
    List<FrecuentesTDC> frequentCards = new ArrayList<>();
    /**
     * Replaced only when a load response has a non-empty own-cards list; otherwise it keeps its
     * earlier value.
     */
    List<FrecuentesTDC> otherCards = new ArrayList<>();
    /**
     * Stays null until filterMyCards runs. loadDestinations and onFrequentCardsLoaded call size()
     * on it, so filterMyCards must run before either of them.
     */
    List<PaymentPlan> myCards = null;
    /**
     * Rebuilt on every load result, with the user's own-card items first and the other-card items
     * after them. The same list instance is handed to the view each time.
     */
    ArrayList<ClsItemsDestination> destinations = new ArrayList<>();
    /**
     * BIN prefixes from each load response. addAll appends without clearing, so a repeated load
     * adds the list again; duplicate prefixes do not change what isRestrictedCard returns.
     */
    List<String> restrictedPrefixes = new ArrayList<>();
    Context context;


    /**
     * Context is later cast to FragmentActivity and Activity in the payment dialogs, so those
     * paths need an activity context.
     */
    public CreditCardPaymentsPresenter(Context context, CreditCardsPaymentsView view) {
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.context = context;
        this.paymentService = new PaymentApiImpl(this.context);
        this.accountService = new FrequentPaymentsRepository(this.context);
        this.view = view;
        this.statusService = new DirectDebitRepository(context);
    }

    /**
     * Collects every subproduct whose revolving flag is 1 across all plans. For example, plans
     * with flags [1,0] and [1] give two cards. When data or plans is null, myCards becomes an
     * empty list and loading still goes on to loadDestinations.
     */
    private void filterMyCards(AccountResponse event) {
        myCards = new ArrayList<>();

        if (event.getData() != null && event.getData().getPlans() != null){

            for (CreditPlan plan: event.getData().getPlans()){
                for (PaymentPlan sub : plan.getSubproducts()){
                    if (sub.getRevolvingProduct() == 1){
                        myCards.add(sub);
                    }
                }
            }
        }

        loadDestinations();
    }

    /**
     * cardNumber is the destination string given to loadCommission. The form view comes back
     * first, and then the checks run in order: a non-zero code shows the server description, a
     * null destino blocks payment, a debit-looking card is refused, a restricted prefix is
     * redirected, and only if all pass is the commission shown.
     */
    private void onCommissionResponse(CreditCardsPaymentsView view, String cardNumber, ConsultaComisionResponse response) {
        view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);

        if (response.getCodigoOperacion() == 0) {
            if (null == response.getDestino()){
                view.showError("Por el momento no puedes realizar el pago de esta Tarjeta de Crédito.");
                return;
            }
            // Treated as debit when the trimmed, uppercased account type contains "DEBITO" or
            // "SOCIO", or the card type contains the letter D anywhere.
            if (response.getDestino().getAccountType().trim().toUpperCase().contains("DEBITO")
                    || response.getDestino().getAccountType().trim().toUpperCase().contains("SOCIO")
                    || response.getDestino().getCardType().trim().toUpperCase().contains("D")) {
                view.showError("La tarjeta que ingresaste es de débito, asegurate de ingresar una tarjeta de crédito");
            } else if (isRestrictedCard(cardNumber)) {
                view.showError("Este tarjeta debe de ser pagada desde la opción de pago de crédito.");
            } else {
                view.showCommission(response);
                if (!response.getDestino().getBank().toUpperCase().contains("AZTECA")) {

                }
            }
        }
        else {
            view.showError(response.getDescripcion());
    }
    }

    /**
     * Fills itemsOtherCards, the list loadDestinations created and left empty, and rebuilds
     * destinations. Item ids end in ",false" here and ",true" for the user's own cards, which is
     * how the two kinds are told apart in the shared list.
     */
    private void onFrequentCardsLoaded(final ArrayList itemsOtherCards, final ArrayList itemsMyCards, FrequentCardsResponse event) {
        List<FrecuentesTDC> frequentCars;
        view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
        // With a non-zero code only the error is shown, but the merge, the prefix update and
        // showDestinations below still run.
        if (event.getCodigoOperacion()==0) {
            // Goes on if the server sent frequent cards or the user has own cards. With own cards
            // but no frequent cards, the loop below runs zero times.
            if ((event.getFrequentCards() != null && event.getFrequentCards().size() > 0) || myCards.size() > 0) {
                // Swaps a null list for an empty one so the loop and the later showDestinations
                // call never see null.
                frequentCars = event.getFrequentCards() != null ? event.getFrequentCards() : new ArrayList<>();
                frequentCards = frequentCars;

                if (event.getOwnCards() != null && event.getOwnCards().size() > 0) {
                    otherCards = event.getOwnCards();
                    view.showOwnCards(otherCards);
                    ;
                }

                boolean found = false;
                for (int i = 0; i < frequentCars.size(); i++) {
                    found = false;
                    // Only cards whose bank label matches this exact string are compared with the
                    // user's own cards. A match is skipped because it already appears in the
                    // own-cards group.
                    if ("Banco Azteca".equals(frequentCars.get(i).getBank())) {
                        for (int j = 0; j < myCards.size(); j++) {

                            // Compares decrypted numbers, because the encrypted forms of the same
                            // card may differ between the two sources.
                            if (AesBase64Cipher.decryptTrimmed(frequentCars.get(i).getCardNumber()).equals(AesBase64Cipher.decryptTrimmed(myCards.get(j).getCardNumber()))) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        // Position 0 marks the header row and position 1 marks card rows. The
                        // header is added only before the first card that is kept.
                        if (itemsOtherCards.size() == 0) {
                            itemsOtherCards.add(new ClsItemsDestination().setTitle("Otras tarjetas").setPosition(0));
                        }

                        String alias = frequentCars.get(i).getAlias();

                        // A blank alias falls back to a generic title, and a null last-payment
                        // date or amount becomes "" so the item never carries null text.
                        itemsOtherCards.add(new ClsItemsDestination()
                                .setId(AesBase64Cipher.decryptTrimmed(frequentCars.get(i).getCardNumber()) + ",false")
                                .setTitle(TextUtils.isEmpty(alias) ? "Tarjeta de Crédito" : alias)
                                .setSubtitleOne(frequentCars.get(i).getBank())
                                .setEnabled(frequentCars.get(i).isShortcut())
                                .setSubtitleTwo(Utils.Companion.getEncryptedUrl(AesBase64Cipher.decryptTrimmed(frequentCars.get(i).getCardNumber())))
                                .setFechaUltimoPago(frequentCars.get(i).getLastPaymentDate() == null ? "" : frequentCars.get(i).getLastPaymentDate())
                                .setImporte(frequentCars.get(i).getAmount() == null ? "" : frequentCars.get(i).getAmount())
                                .setPosition(1));
                    }

                }
            }
        }
        else {
            view.showError(event.getDescripcion());
        }


        destinations.clear();
        destinations.addAll(itemsMyCards);
        destinations.addAll(itemsOtherCards);
        // Prefixes are appended even when the operation code is non-zero.
        restrictedPrefixes.addAll(event.getBinRanges());
        view.showDestinations(destinations,frequentCards, otherCards);
    }

    /**
     * itemsOtherCars is still empty here, so only the own-cards group is shown. frequentCards and
     * otherCards keep whatever an earlier load set.
     */
    private void onLoadCardsError(ArrayList itemsMyCards, ArrayList itemsOtherCars, Throwable error) {
        destinations.clear();
        destinations.addAll(itemsMyCards);
        destinations.addAll(itemsOtherCars);
        view.showDestinations(destinations, frequentCards, otherCards);
        view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
        AppLogger.logException("", error.getMessage(), error.getCause());
    }

    /**
     * Spaces and hyphens are removed before the prefix test. For example, "1234 56-78" becomes
     * "12345678" and matches a prefix "1234". With no prefixes loaded the result is false.
     */
    public boolean isRestrictedCard(String cardNumber) {
        cardNumber = cardNumber.replace(" ","");
        cardNumber = cardNumber.replace("-","");
        boolean restricted = false;
        for (int i = 0; i < restrictedPrefixes.size(); i++) {
            if (cardNumber.startsWith(restrictedPrefixes.get(i))) {
                restricted = true;
            }
        }
        return restricted;
    }

    /**
     * bankId and bankName are used only for the own-card status update that follows a successful
     * payment.
     */
    public void payCreditCard(
            Destino destino, final String cardNumber, String amount,
            String concept, String reference, String email, String phone,
            String bankId, String bankName, boolean isDefaultCard, boolean isMyCard) {

        // Cancels the earlier request so that only one payment flow delivers results at a time.
        if (!this.paymentSubscription.isUnsubscribed())
            this.paymentSubscription.unsubscribe();

        // Adds a Crashlytics breadcrumb so crash reports show that a payment was attempted.
        FirebaseCrashlytics.getInstance().log("CrediCardsPaymentsPresenter");

        // With an empty card number nothing is sent and the display view is left as it is.
        if (!cardNumber.isEmpty()) {
            view.setDisplayView(CreditCardsPaymentsView.DisplayView.LOADING_VIEW);

            paymentSubscription = paymentService.pay(destino, cardNumber, amount, concept, reference, email, phone, isDefaultCard, isMyCard)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OperationDetail>() {
                        @Override
                        public void onCompleted() { }

                        @Override
                        public void onError(Throwable error) {
                            AppLogger.logException(canonicalName, error.getMessage(), error.getCause());
                            view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                            // Shows a generic service-error dialog.
                            Utils.Companion.showDialog(
                                    ((FragmentActivity)context).getSupportFragmentManager(),
                                    "Operación no realizada",
                                    context.getString(R.string.general_error_service),
                                    "",
                                    true,
                                    "",
                                    true,
                                    "",
                                    new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            // The dialog dismisses itself as soon as it starts.
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            // Cancelling the dialog also finishes the activity and
                                            // closes the payment screen.
                                            dialog.dismiss();
                                            ((Activity)context).finish();
                                        }
                                    });
                        }

                        @Override
                        public void onNext(OperationDetail operationDetail) {
                            if (operationDetail.getCodigoOperacion() == 0) {
                                // For the user's own cards, success is shown only after the status
                                // request in updateCardStatus; bankId and bankName go in as its
                                // card type and bank.
                                if (isMyCard) {
                                    updateCardStatus(operationDetail.getFolio(), cardNumber, bankId, bankName);
                                }
                                else {
                                    view.showSuccess(operationDetail.getFolio(), false);
                                    view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                                }
                            }
                            else {
                                view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                                // Records the failure code, turned into a string, as the event
                                // value before the dialog shows the server description and folio.
                                new CreditCardPaymentTracker(context).trackEvent(CreditCardPaymentTracker.CreditCardPaymentEvent.ON_CREDITCARDPAYMENTS_TAG_18, ""+operationDetail.getCodigoOperacion());
                                Utils.Companion.showDialog(
                                        ((FragmentActivity)context).getSupportFragmentManager(),
                                        "Operación no realizada",
                                        operationDetail.getDescripcion(),
                                        operationDetail.getFolio(),
                                        true,
                                        "",
                                        true,
                                        "",
                                        new DialogCallbacks() {
                                            @Override
                                            public void onStart(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(Dialog dialog) {
                                                dialog.dismiss();
                                                ((Activity)context).finish();
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    /**
     * Uses getView() instead of the stored view, so it needs an attached view. amount is passed
     * through to the account query, and the request is not stored or managed.
     */
    public void checkAccountBalance(double amount) {

        getView().setDisplayView(CreditCardsPaymentsView.DisplayView.LOADING_VIEW);

        accountService.fetchAccountsAbove(new Subscriber<AccountListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                getView().showError(e.getMessage());
            }

            @Override
            public void onNext(AccountListResponse response) {
                getView().setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                response.getCards();
                getView().showAccounts(response.getCards());
            }
        }, amount);
    }

    /**
     * Starts the load chain: account data, then filterMyCards, then loadDestinations, then
     * loadCards. This subscription is not bound to the presenter lifecycle; errors are only
     * logged.
     */
    public void loadFrequentCards() {

        Realm realm = RealmProvider.getRealm();

        new AccountRepository(realm)
                .fetchAccountData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountResponse -> {
                    // Runs on the main thread, which matters because filterMyCards goes on into
                    // loadDestinations, and that updates the view.
                    filterMyCards(accountResponse);
                }, error -> {
                    AppLogger.logException(canonicalName, error.getMessage(), error.getCause());
                });
    }

    /**
     * deliverLatestToView holds the result until a view is attached and delivers only the newest
     * value. A failed request returns to the form without a message.
     */
    public void loadCommission(String destino, String cantidad, CreditCardsPaymentsView view) {
        view.setDisplayView(CreditCardsPaymentsView.DisplayView.LOADING_VIEW);
        loadSubscription = paymentService.getCommission(destino, cantidad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> {
                    onCommissionResponse(view, destino, response);
                }, error -> {
                    view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                    AppLogger.logException("", error.getMessage(), error.getCause());
                });

        subscriptions.manageSubscription(loadSubscription);
    }

    /**
     * Fetches account data again and rebuilds the revolving-card list on its own, without reading
     * myCards. The listener is called only for a plan whose decrypted number equals myCardItem.
     */
    public void selectMyCard(String myCardItem, CreditCardPaymentsFrecuentsFragment.FrequentCardListener myCardListener) {
        Realm realm = RealmProvider.getRealm();

        new AccountRepository(realm)
                .fetchAccountData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountResponse -> {
                    List<PaymentPlan> plans = new ArrayList<>();
                    if (accountResponse.getData() != null && accountResponse.getData().getPlans() != null){

                        for (CreditPlan plan: accountResponse.getData().getPlans()){
                            for (PaymentPlan sub : plan.getSubproducts()){
                                if (sub.getRevolvingProduct() == 1){
                                    plans.add(sub);
                                }
                            }
                        }
                    }
                    if (plans.size() > 0) {
                        for(int i=0; i<plans.size(); i++) {
                            if (myCardItem.equals(AesBase64Cipher.decryptTrimmed(plans.get(i).getCardNumber()))) {
                                String title = plans.get(i).getSubproductDescription();
                                // Builds the same item that loadDestinations builds for an own
                                // card, but without the balance subtitle. It passes true and two
                                // empty lists to the listener.
                                myCardListener.onCardSelected(
                                        new ClsItemsDestination()
                                                .setId(AesBase64Cipher.decryptTrimmed(plans.get(i).getCardNumber()) + ",true")
                                                .setTitle(TextUtils.isEmpty(title) ? "Tarjeta de Crédito de Banco Azteca" : title)
                                                .setSubtitleOne("Banco Azteca")
                                                .setSubtitleTwo(Utils.Companion.getEncryptedUrl(AesBase64Cipher.decryptTrimmed(plans.get(i).getCardNumber())))
                                                .setPosition(1)
                                                .setAdds(plans.get(i).getNoInterestPayment() + "|" + plans.get(i).getMinimumPayment()
                                                        + "|" + plans.get(i).getFormattedTotalBalance()
                                                        + "|" + plans.get(i).getSubproductId()), true,
                                        Collections.emptyList(), Collections.emptyList());
                                // Stops at the first matching card.
                                break;
                            }
                        }
                    }
                });
    }



    /**
     * Needs myCards to be set, so it is meant to run after filterMyCards. The loading view it
     * shows is cleared to the form view by either result handler.
     */
    public void loadDestinations(){
        view.setDisplayView(CreditCardsPaymentsView.DisplayView.LOADING_VIEW);
        ArrayList itemsMyCards = new ArrayList();
        ArrayList itemsOtherCars = new ArrayList();

        for (int i = 0; i < myCards.size(); i++) {

            // Adds the group header once, before the first own card. With no own cards the group
            // has no header either.
            if (itemsMyCards.size() == 0) {
                itemsMyCards.add(new ClsItemsDestination().setTitle("A una de mis tarjetas").setPosition(0));
            }
            String title = myCards.get(i).getSubproductDescription();
            itemsMyCards.add(new ClsItemsDestination()
                    .setId(AesBase64Cipher.decryptTrimmed(myCards.get(i).getCardNumber()) + ",true")
                    .setTitle(TextUtils.isEmpty(title) ? "Tarjeta de Crédito de Banco Azteca" : title)
                    .setSubtitleOne("Banco Azteca")
                    .setSubtitleTwo(Utils.Companion.getEncryptedUrl(AesBase64Cipher.decryptTrimmed(myCards.get(i).getCardNumber())))
                    .setSubtitleFour(myCards.get(i).getFormattedTotalBalance())
                    .setPosition(1)
                    .setAdds(myCards.get(i).getNoInterestPayment() + "|" + myCards.get(i).getMinimumPayment()
                            + "|" + myCards.get(i).getFormattedTotalBalance()
                            + "|" + myCards.get(i).getSubproductId()));
        }

        // Both lambdas capture the two local lists, so the result handlers fill and merge the same
        // instances.
        loadSubscription = paymentService.loadCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> {
                    onFrequentCardsLoaded(itemsOtherCars, itemsMyCards, response);
                }, error -> {
                    onLoadCardsError(itemsMyCards, itemsOtherCars, error);
                });

        subscriptions.manageSubscription(loadSubscription);

    }

    @Override
    protected void onAttachView(CreditCardsPaymentsView view) {
        super.onAttachView(view);
    }

    /**
     * The quote is checked against both card numbers. On code 0 the original cardNumber, not
     * newCardNumber, goes on to payCreditCard, which, called from onNext, unsubscribes this quote
     * subscription before storing the payment one.
     */
    public void validateAndPay(Destino destino, String cardNumber, String newCardNumber, String amount,
                               String concept,String reference,String email,String phone,
                               String bankId, String bankName,boolean isDefaultCard,
                               boolean isMyCard) {

        if(!this.paymentSubscription.isUnsubscribed())
            this.paymentSubscription.unsubscribe();
        view.setDisplayView(CreditCardsPaymentsView.DisplayView.LOADING_VIEW);
        paymentSubscription = paymentService.getPaymentQuote(destino,cardNumber,newCardNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreditCardPaymentResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        AppLogger.logException(canonicalName, error.getMessage(), error.getCause());
                        view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                        // Quote failures show an inline error instead of the dialog used for
                        // payment failures.
                        view.showError(context.getString(R.string.general_error_service));
                    }

                    @Override
                    public void onNext(CreditCardPaymentResult paymentData) {
                        if (paymentData.getCodigoOperacion()  == 0){
                            payCreditCard(destino, cardNumber, amount, concept, reference, email, phone, bankId, bankName, isDefaultCard, isMyCard);
                        }
                        else {
                            view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                            view.showError(paymentData.getDescripcion());
                        }
                    }
                });
    }



    /**
     * Called from the payment's onNext, so its cancel step unsubscribes the payment subscription
     * that just delivered. The payment has already gone through, so every outcome ends with
     * showSuccess for the folio; the card status is shown only when the status code is 0.
     */
    public void updateCardStatus(String folio, final String cardNumber, String cardType, String cardBank) {

        if (!this.paymentSubscription.isUnsubscribed())
            this.paymentSubscription.unsubscribe();

        this.paymentSubscription = statusService.getStatusTdc(cardNumber, cardType, cardBank)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusTDCResponse>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable error) {
                        view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                        view.showSuccess(folio, false);
                    }

                    @Override
                    public void onNext(StatusTDCResponse response) {
                        view.setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW);
                        if (response.getCodigoOperacion() == 0) {
                            view.showPaymentStatus(response);
                            view.showSuccess(folio, false);
                        }
                        else {
                            view.showSuccess(folio, false);
                        }
                    }
                });

    }
}
