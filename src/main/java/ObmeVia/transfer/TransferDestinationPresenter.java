/*
 * Drives a screen that picks a credit to pay and submits the payment, reporting to a
 * SendMoneyView. loadCards lists saved credits. loadAccount looks up a credit's status and, on
 * success, chains into loadDestination with the encrypted CU code to fetch its payment detail.
 * loadBalance asks accountsService for accounts using a minimum payment amount. Each load shows
 * progress with showIndex(1), hides it with showIndex(0) and sends service failures to showFolio;
 * sendTransfer reports failures in a dialog that can finish the Activity, so context must be a
 * FragmentActivity.
 */
package ObmeVia.transfer;

import ObmeVia.credit8.CreditService;
import ObmeVia.credit8.CreditServiceImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.rechargefavorites.RechargeFavoritesResponse;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.payments.OperationHeader;
import ObmeVia.payments.ProductPaymentInfo;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.schedulers.SchedulerProvider;
import ObmeVia.sendmoney.SendMoneyView;
import rx.subscriptions.Subscriptions;
import rx.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Objects;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.TextFormatter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OperationNumberRequest;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

public class TransferDestinationPresenter extends TiPresenter<SendMoneyView> {
    /**
     * Tag passed to AppLogger for every logged exception.
     */
    public final String className = TransferDestinationPresenter.class.getCanonicalName();
    private final CreditService transferService;
    private final FrequentPaymentsService accountsService;
    /**
     * Holds the subscriptions from loadCards, loadDestination and loadAccount, which are dropped
     * when the presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler cardsProvider;
    /**
     * Only appended to, never cleared here, so a second successful loadCards adds another header
     * and copies of the entries to the same list.
     */
    ArrayList<ClsItemsDestination> destinations = new ArrayList<>();
    Context context;
    /**
     * Callbacks report to this view from the constructor, not to a view attached later through
     * onAttachView.
     */
    SendMoneyView view;
    /**
     * Starts as an empty subscription so sendTransfer can unsubscribe it on first use without a
     * null check.
     */
    private Subscription subscription = Subscriptions.empty();


    public TransferDestinationPresenter(Context context, SendMoneyView view) {
        this.context = context;
        this.cardsProvider = new RxTiPresenterSubscriptionHandler(this);
        this.transferService = new CreditServiceImpl(context);
        this.view = view;
        this.accountsService = new FrequentPaymentsRepository(context);
    }
    
    public void loadCards() {
        view.showIndex(1);
        // Runs on the io scheduler and delivers on the main thread, and deliverLatestToView holds
        // the newest result until a view is attached.
        cardsProvider.manageSubscription(transferService.getCatalog()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::onCardsLoaded, this::onCardsError));
    }

    /**
     * Not routed through cardsProvider: the Subscriber goes straight to fetchAccountsAbove
     * together with pagoMinimo, and completion does nothing.
     */
    public void loadBalance(double pagoMinimo){
        view.showIndex(1);

        accountsService.fetchAccountsAbove(new Subscriber<AccountListResponse>() {
            @Override
            public void onError(Throwable e) {
                view.showIndex(0);
                view.showFolio(e.getMessage());
            }

            @Override
            public void onNext(AccountListResponse accountResponse) {
                view.showIndex(0);
                accountResponse.getCards();
                view.showAccounts(accountResponse.getCards());
            }

            @Override
            public void onCompleted() {

            }
        }, pagoMinimo);
    }

    /**
     * destination is the encrypted key, which is handed to onDestinationLoaded as key and
     * decrypted there for display.
     */
    public void loadDestination(String destination) {
        view.showIndex(1);
        cardsProvider.manageSubscription(transferService.getCreditDetail(destination)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(data -> onDestinationLoaded(destination, data), this::onDestinationError));
    }
    
    public void loadAccount(String account) {
        view.showIndex(1);
        cardsProvider.manageSubscription(transferService.getCreditStatus(account)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::onAccountLoaded, this::onAccountError));
    }
    
    /**
     * Operation code 0 means success. A header titled A un crédito guardado at position 0 is
     * added, then one entry per favorite at position 1. A non-empty alias becomes the title, and
     * the name moves to subtitleOne; for example alias Home with name Loan gives title Home and
     * subtitleOne Loan, while an empty alias gives title Loan and an empty subtitleOne.
     * subtitleThree is the decrypted unique client with dashes removed, then formatted.
     */
    private void onCardsLoaded(RechargeFavoritesResponse response) {
        if (response.getCodigoOperacion() == 0) {
            if (response.getFavorites().size() > 0) {
                destinations.add(new ClsItemsDestination().setTitle("A un crédito guardado").setPosition(0));
                for (int i = 0; i < response.getFavorites().size(); i++) {

                    String _name;
                    if (!(TextUtils.isEmpty(response.getFavorites().get(i).getAlias()))) {
                        _name = response.getFavorites().get(i).getAlias();
                    } else {
                        _name = response.getFavorites().get(i).getName();
                    }

                    // A null unique client gives an empty id.
                    destinations.add(new ClsItemsDestination().
                            setId(response.getFavorites().get(i).getUniqueClient() != null ? response.getFavorites().get(i).getUniqueClient() : "").
                            setTitle(_name).
                            setSubtitleOne(TextUtils.isEmpty(response.getFavorites().get(i).getAlias()) ? "" : response.getFavorites().get(i).getName()).
                            setSubtitleThree(TextFormatter.INSTANCE.formatNumber(AesBase64Cipher.decryptTrimmed(response.getFavorites().get(i).getUniqueClient()).replace("-", ""))).
                            setPosition(1)
                    );
                }
            }
            // Called whenever the code is 0, even with no favorites, passing whatever destinations
            // already holds.
            view.showDestinations(destinations);
        } else {
            view.showFolio(response.getDescripcion());
        }
        view.showIndex(0);
    }

    private void onCardsError(Throwable throwable) {
        AppLogger.logException(className, throwable.getMessage(), throwable.getCause());
        view.showIndex(0);
        view.showFolio(this.context.getString(R.string.general_error_service));
    }

    private void onAccountLoaded(OperationHeader response) {
        view.showIndex(0);
        // Progress is hidden first and shown again by loadDestination; the CU code is encrypted
        // because loadDestination expects the encrypted key.
        if (response.getOperationCode() ==0) {
            loadDestination(AesBase64Cipher.encryptClean(response.getCuCode()));
        }else {
            view.showFolio(response.getDescription());
        }
    }

    private void onDestinationLoaded(String key, ProductPaymentInfo response) {
        view.showIndex(0);
        if (response.getCodigoOperacion()==0) {
            // Picks the amount to prefill, checking in this order. A positive punctual payment,
            // when the normal payment equals the required one or nothing is required, gives the
            // digital punctual payment. Otherwise a positive normal payment equal to the required
            // one gives the normal payment, else a positive required payment gives that, and
            // failing all three the amount is 0. For example punctual 150, normal 200, required
            // 200 takes the first branch, while punctual 0, normal 300, required 250 yields the
            // required 250.
            String addMount = "0";
            if (response.getPunctualPayment() > 0 &&
                    ( Objects.equals(response.getNormalPayment(), response.getRequiredPayment())
                            || response.getRequiredPayment() == 0 )) {
                addMount = response.getDigitalPunctualPayment().toString();
            } else if (response.getNormalPayment() > 0 &&
                    Objects.equals(response.getNormalPayment(), response.getRequiredPayment())) {
                addMount = response.getNormalPayment().toString();
            } else if (response.getRequiredPayment() > 0) {
                addMount = response.getRequiredPayment().toString();
            }

            // The id joins the key and product id with @; subtitleOne shows the decrypted key
            // formatted and subtitleTwo the same digits unformatted, both with dashes stripped.
            view.showDestination(new ClsItemsDestination().
                    setId(key+"@"+response.getProductId()).
                    setTitle(response.getName()).
                    setSubtitleOne(TextFormatter.INSTANCE.formatNumber(AesBase64Cipher.decryptTrimmed(key).replace("-", ""))).
                    setSubtitleTwo(AesBase64Cipher.decryptTrimmed(key).replace("-", "")).
                    setAdds(addMount));

        } else {
            view.showFolio(response.getDescripcion());
        }
    }

    private void onDestinationError(Throwable throwable) {
        AppLogger.logException(className, throwable.getMessage(), throwable.getCause());
        view.showIndex(0);
        view.showFolio(this.context.getString(R.string.general_error_service));
    }

    private void onAccountError(Throwable throwable) {
        AppLogger.logException(className, throwable.getMessage(), throwable.getCause());
        view.showIndex(0);
        view.showFolio(this.context.getString(R.string.general_error_service));
    }

    /**
     * The arguments are passed on in a different order, with amount moved after reference, so
     * edits here must keep requestCreditPayment's order.
     */
    public void sendTransfer(boolean isThird, String em, String account, String amount, String line, String concept, String reference, String tokenCode) {
        // Cancels any payment still in flight so only the latest request can report to the view.
        if (!this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        view.showIndex(1);
        // Runs on the background scheduler and is kept in subscription rather than cardsProvider,
        // so it is not tied to the presenter's lifecycle.
        this.subscription = this.transferService.requestCreditPayment(isThird, em, account, line, concept, reference, amount, tokenCode)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperationNumberRequest>() {
                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.logException(className, throwable.getMessage(), throwable.getCause());
                        view.showIndex(0);
                        // Context is cast to FragmentActivity to show the dialog; cancelling the
                        // dialog also finishes the Activity, while onStart only dismisses it.
                        Utils.companion.showErrorDialog(((FragmentActivity) context).getSupportFragmentManager(),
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
                    public void onNext(OperationNumberRequest result) {
                        view.showIndex(0);
                        // Code 0 shows the folio as a success message; any other code shows the
                        // service's description and folio in the same kind of dialog.
                        if (result.getCodigoOperacion()==0) {
                            view.showMessage(result.getFolio());
                        } else {
                            Utils.companion.showErrorDialog(((FragmentActivity) context).getSupportFragmentManager(),
                                        "Operación no realizada",
                                        result.getDescripcion(),
                                        result.getFolio(),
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

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Only delegates to the superclass; the view passed here is not stored in the view field.
     */
    @Override
    protected void onAttachView(SendMoneyView view) {
        super.onAttachView(view);
    }

}
