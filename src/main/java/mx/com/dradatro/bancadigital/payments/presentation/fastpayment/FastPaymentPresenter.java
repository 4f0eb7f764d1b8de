/*
 * Runs the presenter side of a quick payment screen for credit products: it builds payment option
 * rows for each account from a credit summary, submits credit or order payments, and chains
 * follow-up requests before reporting the resulting folio. A successful payment goes from
 * submitPayment or submitOrdersPayment to submitCreditPayment and/or requestDirectDebit, and that
 * path ends in view.showSuccess. A separate path runs requestDirectDebit in "RememberMe" mode,
 * then loadSavedAccounts, selectCreditLine and loadPaymentInfo, and ends in view.showResult. The
 * chained requests share one Subscription slot, so starting one of them cancels whichever is
 * running. The destinationsByKey cache, filled when the summary arrives, serves getDestinations
 * and decides whether attaching a view triggers a fetch.
 */
package mx.com.dradatro.bancadigital.payments.presentation.fastpayment;

import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.CreditPlan;
import ObmeVia.credit8.CreditServiceImpl;
import ObmeVia.creditsummary.CreditAccount;
import ObmeVia.creditsummary.CreditSummary;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.database.AccountRepository;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.payments.DayActivity;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.checkOrders.analytics.CheckOrdersTracker;
import mx.com.dradatro.bancadigital.checkOrders.analytics.CreditPaymentTracker;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.ItemPedidosOrders;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OperationNumberRequest;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

/**
 * FastPayment Presenter
 */
public class FastPaymentPresenter extends TiPresenter<FastPaymentView> {
    /**
     * Tag passed to every AppLogger call in this presenter.
     */
    public final String logTag = FastPaymentPresenter.class.getCanonicalName();
    /**
     * Used as a plain Context for strings and trackers. The payment callbacks also cast it to
     * FragmentActivity for the alert dialogs and to Activity to finish the screen, so those paths
     * require the presenter to be built with a FragmentActivity.
     */
    Context context;
    /**
     * Single slot shared by loadPaymentInfo, submitPayment, submitOrdersPayment,
     * requestDirectDebit and submitCreditPayment. Each of them unsubscribes the current occupant
     * before storing its own, so only the latest of these requests delivers results. It starts as
     * Subscriptions.empty() so the first isUnsubscribed check has an object to call.
     */
    private Subscription subscription = Subscriptions.empty();
    private final CreditServiceImpl paymentService;
    /**
     * Lifecycle-bound handler used only by fetchDestinations; the other requests sit in the
     * subscription slot or are not kept at all.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions;
    /**
     * View passed to the constructor. Most callbacks report to it directly, while
     * fetchDestinations and onAttachView use the view they receive and loadAccounts uses
     * getView().
     */
    FastPaymentView view;
    private final FrequentPaymentsService accountsRepository;
    private final DirectDebitApi directDebitRepository;
    /**
     * Label attached to every CreditPaymentTracker event sent from submitPayment. Set it through
     * setAnalyticsLabel before submitting, or the events carry an empty label.
     */
    private String analyticsLabel = "";
    /**
     * Payment option rows per credit account, keyed by product name and filled by
     * handleDestinationsResponse. getDestinations reads it, and onAttachView fetches only while it
     * is empty.
     */
    Map<String, ArrayList<ClsItemsDestination>> destinationsByKey = new HashMap<>();

    public FastPaymentPresenter(Context context, FastPaymentView view) {
        this.context = context;
        paymentService = new CreditServiceImpl(context);
        this.view = view;
        subscriptions = new RxTiPresenterSubscriptionHandler(this);
        accountsRepository = new FrequentPaymentsRepository(context);
        directDebitRepository = new DirectDebitRepository(context);
    }

    /**
     * Finds the payment day of the credit line in the saved account and passes it to
     * loadPaymentInfo. A plan qualifies by product id 1 or by an exact description match. The loop
     * does not stop at a match, so when several qualifying plans carry a day, the last one wins.
     * With no capacity data, no product list or no day, an empty string is passed on.
     */
    private void selectCreditLine(AccountResponse accountResponse) {
        String paymentDay = "";
        if (accountResponse.getCreditCapacity() != null && accountResponse.getCreditCapacity().getProductList()!= null) {
            for (CreditPlan creditPlan : accountResponse.getCreditCapacity().getProductList()) {
                // When the product id is 1, short-circuit evaluation means the description is not
                // read.
                if (creditPlan.getProductId() == 1 ||
                        creditPlan.getDescription().equals("Línea de Crédito Azteca")) {
                    if (creditPlan.getPaymentDay() != null) {
                        paymentDay = creditPlan.getPaymentDay();
                    }
                }
            }
        }

        loadPaymentInfo(paymentDay);
    }

    /**
     * Turns the credit summary into payment option rows: one row list per account, cached by
     * product name, plus one spinner entry per account. Only the first account's rows are shown at
     * first.
     */
    private void handleDestinationsResponse(FastPaymentView view, CreditSummary creditSummary){
        // Hides the loading indicator before branching, so it is off whichever of the three
        // outcomes follows.
        view.setLoading(0);
        new com.google.gson.Gson();
        ArrayList<ClsItemsDestination> destinations = new ArrayList<>();
        ArrayList<ClsItemsAdapter> products = new ArrayList<>();

        // A zero operation code marks success; any other code shows the summary's own description
        // as the error.
        if(creditSummary.getCodigoOperacion() == 0) {
            if(creditSummary.getAccounts() != null && creditSummary.getAccounts().size() > 0) {
                int counter = 0;
                for(CreditAccount account : creditSummary.getAccounts()) {
                    boolean isFlactur = false;
                    // Zero-pads ids below 10 to two digits so the pattern test compares fixed
                    // strings: id 5 becomes "05", and id 22 stays "22".
                    String product = (account.getProductId() < 10) ? "0" + account.getProductId() : String.valueOf(account.getProductId());
                    // The match covers the whole string, so only ids 20, 22 and 23 use
                    // formatProductAmount for the amounts below. Every other id, such as "02" or
                    // "220", uses formatAmount.
                    isFlactur=product.matches("(20|22|23)");

                    ArrayList<ClsItemsDestination> accounts = new ArrayList<>();

                    // Rows for this account in display order: a title-only header at position 0,
                    // then amount rows at position 1 whose adds holds the raw amount, then a
                    // second header and a manual-entry row at position 2.
                    accounts.add(new ClsItemsDestination().setTitle("Sugeridos").setPosition(0));
                    // The suggested row is added only for a positive amount and, unlike the rows
                    // below, sets no subtitleTwo.
                    if (account.getSuggestedAmount() > 0) {
                        accounts.add(new ClsItemsDestination()
                                .setId(String.valueOf(account.getProductId()))
                                .setTitle(account.getSuggestedLabel())
                                .setSubtitleOne(isFlactur ? Utils.Companion.formatProductAmount(account.getSuggestedAmount()) : Utils.Companion.formatAmount(account.getSuggestedAmount()))
                                .setAdds(String.valueOf(account.getSuggestedAmount()))
                                .setPosition(1));
                    }

                    // At most one of the preferred, current or due amounts becomes a row, tried in
                    // that order. Preferred wins when it is positive and current equals due or due
                    // is zero. For example, preferred 500, current 300, due 300 gives the
                    // preferred row, while preferred 500, current 300, due 100 falls through to a
                    // due row of 100.
                    if (account.getPreferredAmount() > 0 && (Objects.equals(account.getCurrentAmount(), account.getDueAmount()) || account.getDueAmount() == 0)) {
                        accounts.add(new ClsItemsDestination()
                                .setId(String.valueOf(account.getProductId()))
                                .setTitle(account.getPreferredLabel())
                                .setSubtitleOne(isFlactur ? Utils.Companion.formatProductAmount(account.getPreferredAmount()) : Utils.Companion.formatAmount(account.getPreferredAmount()))
                                .setSubtitleTwo("true")
                                .setAdds(String.valueOf(account.getPreferredAmount()))
                                .setPosition(1));
                    }
                    else if (account.getCurrentAmount() > 0 && Objects.equals(account.getCurrentAmount(), account.getDueAmount())) {
                        // Reached when the preferred branch fails and current equals due and is
                        // positive; for example, preferred 0, current 300, due 300 gives a current
                        // row of 300.
                        accounts.add(new ClsItemsDestination()
                                .setId(String.valueOf(account.getProductId()))
                                .setTitle(account.getCurrentLabel())
                                .setSubtitleOne(isFlactur ? Utils.Companion.formatProductAmount(account.getCurrentAmount()) : Utils.Companion.formatAmount(account.getCurrentAmount()))
                                .setSubtitleTwo("true")
                                .setAdds(String.valueOf(account.getCurrentAmount()))
                                .setPosition(1));
                    }
                    else if (account.getDueAmount() > 0) {
                        // Last option: a positive due amount, which here always differs from
                        // current. When all three branches fail, no row is added at this step.
                        accounts.add(new ClsItemsDestination()
                                .setId(String.valueOf(account.getProductId()))
                                .setTitle(account.getDueLabel())
                                .setSubtitleOne(isFlactur ? Utils.Companion.formatProductAmount(account.getDueAmount()) : Utils.Companion.formatAmount(account.getDueAmount()))
                                .setSubtitleTwo("true")
                                .setAdds(String.valueOf(account.getDueAmount()))
                                .setPosition(1));
                    }

                    // The settlement row does not depend on the branch above and is tagged
                    // "payLiquidate" in subtitleTwo instead of "true".
                    if (account.getSettlementAmount() > 0) {
                        accounts.add(new ClsItemsDestination()
                                .setId(String.valueOf(account.getProductId()))
                                .setTitle(account.getSettlementLabel())
                                .setSubtitleOne(isFlactur ? Utils.Companion.formatProductAmount(account.getSettlementAmount()) : Utils.Companion.formatAmount(account.getSettlementAmount()))
                                .setSubtitleTwo("payLiquidate")
                                .setAdds(String.valueOf(account.getSettlementAmount()))
                                .setPosition(1));
                    }

                    accounts.add(new ClsItemsDestination().setTitle("Otra cantidad").setPosition(0));
                    // Manual-entry row with id "-1" and amount "0". It is added for each account,
                    // so every list holds at least the two headers and this row.
                    accounts.add(new ClsItemsDestination().setId("-1").setTitle("Ingresa el monto").setAdds("0").setPosition(2));

                    // Only the first account's rows go into the initial destination list; the
                    // other accounts are reachable through destinationsByKey.
                    if(counter == 0)
                        destinations.addAll(accounts);

                    // Spinner entries carry the product id as key, but the cache below is keyed by
                    // product name, so getDestinations must be called with the name.
                    products.add(new ClsItemsAdapter().withLabel(account.getProductName()).withKey(String.valueOf(account.getProductId())));
                    // When two accounts share a product name, only the later one's rows stay in
                    // the cache.
                    destinationsByKey.put(account.getProductName(), accounts);
                    counter++;
                }

                // Reached only for a non-empty account list. A null or empty list shows a
                // no-options error instead and leaves the cache empty.
                view.showDestinations(destinations, products);
            }else
                view.showError("Sin opciones de pago");
        }else
            view.showError(creditSummary.getDescripcion());
    }

    /**
     * Logs the failure and shows the generic service error. The cache stays empty, so the next
     * onAttachView fetches again.
     */
    private void handleDestinationsError(FastPaymentView view, Throwable throwable){
        AppLogger.logException(logTag, throwable.getMessage(), throwable.getCause());
        view.setLoading(0);
        view.showError(context.getString(R.string.general_error_service));
    }

    /**
     * Requests the credit listing for day t and reports it through view.showResult(day, active,
     * showInfo). showInfo is true only for a zero operation code with active 0 or -1; for example,
     * code 0 with active 1 gives false. A failure reports (0, 0, false).
     */
    public void loadPaymentInfo(String t) {
        if(!subscription.isUnsubscribed())
            subscription.unsubscribe();

        subscription = paymentService.getCreditListing(t)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DayActivity>() {
                    @Override
                    public void onError(Throwable e1) {
                        AppLogger.logException(logTag, e1.getMessage(), e1.getCause());
                        view.showResult(0, 0, false);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DayActivity activity) {
                        if(activity.getCodigoOperacion() == 0) {
                            if(activity.getActive() == 0 || activity.getActive() == -1)
                                view.showResult(activity.getDay(), activity.getActive(), true);
                            else
                                view.showResult(activity.getDay(), activity.getActive(), false);
                        }else
                            view.showResult(activity.getDay(), activity.getActive(), false);
                    }
                });
    }

    /**
     * This flow reports through getView() instead of the stored view field, and it does not go through
     * the shared subscription slot.
     */
    public void loadAccounts(double amount){
        // Shows loading, then asks the frequent payments service for accounts, passing amount
        // through. The response's card list goes to showAccounts2, and a failure shows the
        // exception message as the error.
        getView().setLoading(1);
        accountsRepository.fetchAccountsAbove(new Subscriber<AccountListResponse>() {
            @Override
            public void onError(Throwable e1) {
                getView().setLoading(0);
                getView().showError(e1.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AccountListResponse t) {
                getView().setLoading(0);
                t.getCards();
                getView().showAccounts2(t.getCards());
            }
        }, amount);
    }

    /**
     * Reads the stored account from the Realm database and continues with selectCreditLine, which
     * leads to loadPaymentInfo. The subscription is not stored, so it is not cancelled by the
     * shared slot. A read error reports (0, 0, false), as loadPaymentInfo does.
     */
    public void loadSavedAccounts(){
        Realm realm = RealmProvider.getInstance();
        new AccountRepository(realm).getAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> selectCreditLine(response),
                        throwable -> {
                            AppLogger.logException(logTag, throwable.getMessage(), throwable.getCause());
                            view.showResult(0, 0, false);
                        });
    }

    /**
     * Returns the cached rows for the product name in account, or a new empty list when account is
     * null or not cached. The returned list is the cached one itself, so changes the caller makes
     * show up on later calls.
     */
    public ArrayList<ClsItemsDestination> getDestinations(String account, boolean purge) {
        ArrayList<ClsItemsDestination> destinations = new ArrayList<>();

        for (Map.Entry<String, ArrayList<ClsItemsDestination>> destination : destinationsByKey.entrySet()) {
            if (destination.getKey().equals(account)) {
                destinations = destination.getValue();
                // With purge false, every row's subtitleThree is reset to an empty string inside
                // the cache; with purge true, the rows come back unchanged.
                if (!purge) {
                    for (ClsItemsDestination destinationItem : destinations) {
                        destinationItem.setSubtitleThree("");
                    }
                }
                break;
            }
        }

        return destinations;
    }

    /**
     * Loads the credit summary on the computation scheduler and hands it to
     * handleDestinationsResponse with the given view. The lifecycle handler manages the
     * subscription instead of the shared slot, so payment requests do not cancel it.
     */
    public void fetchDestinations(FastPaymentView view){
        view.setLoading(1);
        // deliverLatestToView holds emissions until a view is attached and then passes on only the
        // most recent one.
        subscriptions.manageSubscription(paymentService.getCreditSummary()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxTiPresenterUtils.deliverLatestToView(this))
                    .subscribe(
                            creditSummary->{
                                handleDestinationsResponse(view, creditSummary);
                            },
                            throwable -> {
                                handleDestinationsError(view, throwable);
                            }));
    }

    /**
     * Pays a credit and, on a zero operation code, picks a follow-up from status and the amount
     * string: submitCreditPayment, requestDirectDebit, or an immediate showSuccess with the folio.
     * A non-zero code or a failure shows an alert whose cancel action finishes the activity.
     */
    public void submitPayment(String creditId, String amount,
                              String t, String bank, String reference,
                              int method, final int status, boolean interest) {
        if(!subscription.isUnsubscribed())
            subscription.unsubscribe();

        // Loading stays visible through the follow-up requests; the step that ends the flow hides
        // it.
        view.setLoading(1);
        subscription = paymentService.payCredit(creditId, amount, t, bank, "", reference, interest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperationNumberRequest>() {
                    @Override
                    public void onError(Throwable e1) {
                        AppLogger.logException(logTag, e1.getMessage(), e1.getCause());
                        view.setLoading(0);

                        // On a request failure, shows an alert with the generic service error;
                        // cancelling it dismisses the dialog and finishes the activity.
                        Utils.Companion.showAlertDialog(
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
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                        ((Activity) context).finish();
                                    }
                                }
                        );
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(OperationNumberRequest response) {
                        if (response.getCodigoOperacion() == 0) {
                            // amount must hold an integer string at this point, since
                            // Integer.parseInt throws NumberFormatException otherwise.
                            int paymentAmount = Integer.parseInt(amount);

                            switch (paymentAmount){
                                case 1:
                                    new CreditPaymentTracker(context).trackEvent(
                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_12, "", analyticsLabel, ""
                                    );
                                    break;
                                case 2:
                                    new CreditPaymentTracker(context).trackEvent(
                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_12, "", analyticsLabel, ""
                                    );
                                    // falls through
                                case 17:
                                    new CreditPaymentTracker(context).trackEvent(
                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_12, "", analyticsLabel, ""
                                    );
                                    // falls through
                                default:
                                    new CreditPaymentTracker(context).trackEvent(
                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_12, "", analyticsLabel, ""
                                    );
                                    break;
                            }


                            // Here compareTo(...) == 0 is the same test as equals. With status 1
                            // or -1 and amount "0", "1", "2", "17" or "999", the credit list step
                            // runs next. Otherwise "0", "1", "2" and "17" go straight to the
                            // direct debit request, and anything else, including "999" with
                            // another status, ends with showSuccess. For example, status 1 with
                            // amount "17" goes to submitCreditPayment, whose own check then sends
                            // it on to requestDirectDebit.
                            if ((status == 1 || status == -1) && (amount.equals("0") || amount.compareTo("1") == 0 || amount.compareTo("2") == 0 || amount.compareTo("17") == 0 || amount.compareTo("999") == 0)) {
                                // amount is passed as the bank argument, so submitCreditPayment
                                // chooses its route from the same string.
                                submitCreditPayment(method, status, response.getFolio(), amount);
                            } else if (amount.equals("0") || amount.compareTo("1") == 0 || amount.compareTo("2") == 0 || amount.compareTo("17") == 0) {
                                // "CargoAutomatico" mode keeps the loading shown here and ends in
                                // showSuccess whether the request succeeds or fails.
                                requestDirectDebit(response.getFolio(), "CargoAutomatico");
                            } else {
                                view.setLoading(0);
                                view.showSuccess(response.getFolio());
                            }
                        } else {
                            view.setLoading(0);
                            // Reads the "statusCredito" preference. A stored 2 selects the late
                            // event; any other value, or a missing key (default 0), selects the
                            // without-delay event. The folio is appended to the event label.
                            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                            new CreditPaymentsTracker(context).trackTagEvent(pre.getInt("statusCredito", 0) == 2 ? PaymentsTracker.PaymentsEvent.ON_LATE_TAG_12 : PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_13, "_error_" + response.getFolio());

                            int paymentAmount = Integer.parseInt(amount);

                            switch (paymentAmount){
                                case 1:
                                    new CreditPaymentTracker(context).trackEvent(
                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_14, "", analyticsLabel, response.getFolio()
                                    );
                                    break;
                                case 2:
                                    new CreditPaymentTracker(context).trackEvent(
                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_14, "", analyticsLabel, response.getFolio()
                                    );
                                    // falls through
                                case 17:
                                    new CreditPaymentTracker(context).trackEvent(
                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_14, "", analyticsLabel, response.getFolio()
                                    );
                                    // falls through
                                default:
                                    new CreditPaymentTracker(context).trackEvent(
                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_14, "", analyticsLabel, response.getFolio()
                                    );
                                    break;
                            }


                            // The business failure alert shows the service description and the
                            // folio. Its cancel action tracks one more event before dismissing the
                            // dialog and finishing the activity.
                            Utils.Companion.showAlertDialog(
                                    ((FragmentActivity) context).getSupportFragmentManager(),
                                    "Operación no realizada",
                                    response.getDescripcion(),
                                    response.getFolio(),
                                    true,
                                    "",
                                    false,
                                    "",
                                    new DialogCallbacks() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            int paymentAmount = Integer.parseInt(amount);

                                            switch (paymentAmount){
                                                case 1:
                                                    new CreditPaymentTracker(context).trackEvent(
                                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_15, "", analyticsLabel, response.getFolio()
                                                    );
                                                    break;
                                                case 2:
                                                    new CreditPaymentTracker(context).trackEvent(
                                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_15, "", analyticsLabel, response.getFolio()
                                                    );
                                                    // falls through
                                                case 17:
                                                    new CreditPaymentTracker(context).trackEvent(
                                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_15, "", analyticsLabel, response.getFolio()
                                                    );
                                                    // falls through
                                                default:
                                                    new CreditPaymentTracker(context).trackEvent(
                                                            CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_15, "", analyticsLabel, response.getFolio()
                                                    );
                                                    break;
                                            }
                                            dialog.dismiss();
                                            ((Activity) context).finish();
                                        }
                                    }
                            );
                        }
                    }
                });
    }

    /**
     * Same flow as submitPayment for order payments, except that the follow-up is chosen from bank
     * instead of amount and no tracker events depend on the amount.
     */
    public void submitOrdersPayment(String id, String amount,
                                    String t, ArrayList<ItemPedidosOrders> list,
                                    String bank, final int status, int method) {
        if(!subscription.isUnsubscribed())
            subscription.unsubscribe();

        view.setLoading(1);
        subscription = paymentService.payOrders(id, amount, t, list, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperationNumberRequest>() {
                    @Override
                    public void onError(Throwable e1) {
                        AppLogger.logException(logTag, e1.getMessage(), e1.getCause());
                        view.setLoading(0);

                        Utils.Companion.showAlertDialog(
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
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                        ((Activity) context).finish();
                                    }
                                }
                        );
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(OperationNumberRequest response) {
                        if(response.getCodigoOperacion() == 0) {

                            // Same routing as in submitPayment, applied to bank. For example,
                            // status -1 with bank "999" runs submitCreditPayment, which then ends
                            // in showSuccess because "999" is not in its direct debit list.
                            if((status == 1 || status == -1) && (bank.equals("0") || bank.compareTo("1") == 0 || bank.compareTo("2") == 0 || bank.compareTo("17") == 0 || bank.compareTo("999") == 0))
                                submitCreditPayment(method, status, response.getFolio(), bank);
                            else if (bank.equals("0") || bank.compareTo("1") == 0 || bank.compareTo("2") == 0 || bank.compareTo("17") == 0)
                                requestDirectDebit(response.getFolio(), "CargoAutomatico");
                            else {
                                view.setLoading(0);
                                view.showSuccess(response.getFolio());
                            }
                        }else {
                            view.setLoading(0);
                            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                            // Same preference-based event choice as in submitPayment, sent before
                            // the alert.
                            new CreditPaymentsTracker(context).trackTagEvent(pre.getInt("statusCredito", 0) == 2 ? PaymentsTracker.PaymentsEvent.ON_LATE_TAG_12 : PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_13, "_error_" + response.getFolio());

                            // Cancelling this alert dismisses it and finishes the activity.
                            Utils.Companion.showAlertDialog(
                                    ((FragmentActivity)context).getSupportFragmentManager(),
                                    "Operación no realizada",
                                    response.getDescripcion(),
                                    response.getFolio(),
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
                                            ((Activity) context).finish();
                                        }
                                    }
                            );
                        }
                    }
                });
    }

    /**
     * Makes the spinner redraw after its items change. The adapter must be a BaseAdapter, or the
     * cast throws ClassCastException.
     */
    public void refreshSpinner(Spinner spinner) {
        ((BaseAdapter)spinner.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onAttachView(FastPaymentView view) {
        super.onAttachView(view);

        // Fetches only while the cache is empty, so a view that attaches again after a successful
        // load reuses the cached rows. A failed or empty response leaves the cache empty and
        // triggers another fetch on the next attach.
        if(destinationsByKey.size() == 0)
            fetchDestinations(view);
    }

    /**
     * Must be called before submitPayment for its events to carry the label.
     */
    public void setAnalyticsLabel(String label) {
        analyticsLabel = label;
    }

    /**
     * Requests the direct debit notification status, with s selecting the mode. "RememberMe" shows
     * its own loading and, on success, continues to loadSavedAccounts or reports (0, 0, false).
     * "CargoAutomatico" follows a payment, reuses the loading shown there, and always ends with
     * showSuccess(folio).
     */
    public void requestDirectDebit(String folio, String s) {
        if(!subscription.isUnsubscribed())
            subscription.unsubscribe();

        if(s.equals("RememberMe"))
            view.setLoading(1);

        subscription = directDebitRepository.getNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DirectDebitNotificationResponse>() {
                    @Override
                    public void onError(Throwable e1) {
                        // Loading is hidden in every mode; a value of s other than the two handled
                        // here gets no further callback on failure.
                        view.setLoading(0);

                        if(s.equals("CargoAutomatico")) {
                            AppLogger.logException(logTag, e1.getMessage(), e1.getCause());
                            view.showSuccess(folio);
                        }

                        if(s.equals("RememberMe")) {
                            AppLogger.logException(logTag, e1.getMessage(), e1.getCause());
                            view.showResult(0, 0, false);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(DirectDebitNotificationResponse t) {

                        if(s.equals("RememberMe")) {
                            view.setLoading(0);
                            if(t.getCodigoOperacion()==0){
                                // The status field is decrypted before the comparison; only the
                                // exact string "0" continues to loadSavedAccounts.
                                String statusCargoAutomatico = AesBase64Cipher.decryptTrimmed(t.getStatusCargoAutomatico());

                                if(statusCargoAutomatico.equals("0"))
                                    loadSavedAccounts();
                                else
                                    view.showResult(0, 0, false);
                            }else
                                view.showResult(0, 0, false);

                        }else {
                            // Any mode other than "RememberMe" lands here. The response goes to
                            // showDirectDebitResponse only on a zero code, and showSuccess follows
                            // either way.
                            view.setLoading(0);

                            if(t.getCodigoOperacion()==0){
                                view.showDirectDebitResponse(t);
                                view.showSuccess(folio);
                            }else
                                view.showSuccess(folio);
                        }
                    }
                });
    }

    /**
     * Requests the paged credit list for method and status with the matching day name, then routes
     * on bank without reading the result. "0", "1", "2" or "17" continue to requestDirectDebit in
     * "CargoAutomatico" mode with folio t; anything else ends with showSuccess(t). Success and
     * failure take the same route, so the payment flow still finishes after a failed step here.
     */
    public void submitCreditPayment(int method, int status, String t, String bank) {
        if(!subscription.isUnsubscribed())
            subscription.unsubscribe();

        // getDayName returns an empty string for a method outside 0 to 6, and that value is sent
        // unchanged.
        subscription = paymentService.getCreditListPaged(method, status, getDayName(method))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DayActivity>() {
                    @Override
                    public void onError(Throwable e1) {
                        AppLogger.logException(logTag, e1.getMessage(), e1.getCause());
                        if(bank.equals("0") || bank.compareTo("1") == 0 || bank.compareTo("2") == 0 || bank.compareTo("17") == 0)
                            requestDirectDebit(t, "CargoAutomatico");
                        else {
                            view.setLoading(0);
                            view.showSuccess(t);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DayActivity result) {

                        if(bank.equals("0") || bank.compareTo("1") == 0 || bank.compareTo("2") == 0 || bank.compareTo("17") == 0)
                            requestDirectDebit(t, "CargoAutomatico");
                        else {
                            view.setLoading(0);
                            view.showSuccess(t);
                        }
                    }
                });
    }


    /**
     * Maps method to a Spanish weekday name, with 0 as DOMINGO and 6 as SABADO; for example, 3
     * gives "MIERCOLES".
     */
    public String getDayName(int method) {
        switch (method) {
            case 0:
                return "DOMINGO";
            case 1:
                return "LUNES";
            case 2:
                return "MARTES";
            case 3:
                return "MIERCOLES";
            case 4:
                return "JUEVES";
            case 5:
                return "VIERNES";
            case 6:
                return "SABADO";
            default:
                return "";
        }
    }
}
