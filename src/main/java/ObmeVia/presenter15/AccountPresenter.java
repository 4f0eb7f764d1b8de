/*
 * Presenter that drives an account selection view: it looks up the current account, falls back to
 * a remote account listing when none is found, and submits account updates. All collaborators are
 * built around one shared SessionDataRepositoryImpl, whose token code is read for each request and
 * replaced when a listing reply carries a new one. Each request runs on the io scheduler and
 * delivers its results on the Android main thread, where the view is updated. Request
 * subscriptions go into a CompositeSubscription, the current-account lookup goes into a single
 * replaceable Subscription, and onDestroy releases both.
 */
package ObmeVia.presenter15;

import ObmeVia.segurorepository.AccountRepository;
import ObmeVia.accounts2.AccountService;
import ObmeVia.accounts.Account2;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.profile.ProfileService;
import ObmeVia.profile.ProfileServiceImpl;
import ObmeVia.request.RequestService;
import ObmeVia.request.TokenProvider;
import ObmeVia.request.TokenService;
import ObmeVia.request.TokenServiceImpl;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.accountselect.AccountSelectView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.profile.data.model.AccountEntry;
import ObmeVia.personal.AccountInfo;
import mx.com.dradatro.bancadigital.profile.data.model.OperationBuilder;
import mx.com.dradatro.bancadigital.profile.data.model.OperationRecord;
import mx.com.dradatro.bancadigital.profile.data.model.OperationResponse;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

public class AccountPresenter extends TiPresenter<AccountSelectView> {
    /**
     * Holds only the latest current-account lookup; checkAccountAllowed and loadAccountAllowed
     * unsubscribe it before assigning a new one, so at most one of those lookups is live, and
     * starting empty gives the first unsubscribe something to call.
     */
    private    Subscription subscription = Subscriptions.empty();
    private final ProfileService profileService;
    private final TokenService requestSender;
    /**
     * Collects every listing and update subscription so that onDestroy can stop them all in one
     * call; each request adds one more.
     */
    private final CompositeSubscription subscriptionManager;
    /**
     * Built as a RequestService on the shared session and used for both the listing and the update
     * calls.
     */
    private final TokenProvider requestService;
    private final AccountService accountService;
    private final SessionDataRepository sessionDataRepository;
    /**
     * Set only by the two-argument constructor; loadAccountAllowed calls it directly, so that
     * method needs this constructor, because with the other one the field stays null.
     */
    private AccountSelectView accountView;
    Context context;

    public AccountPresenter(Context context, AccountSelectView accountView) {
        this.context = context;
        this.accountView=accountView;
        sessionDataRepository = new SessionDataRepositoryImpl();
        accountService = new AccountRepository(sessionDataRepository);
        profileService = new ProfileServiceImpl(sessionDataRepository);
        requestSender = new TokenServiceImpl(sessionDataRepository);
        subscriptionManager = new CompositeSubscription();
        requestService = new RequestService(sessionDataRepository);
    }
    /**
     * Leaves accountView unset, so code using this constructor reaches the view only through
     * getView().
     */
    public AccountPresenter(Context context) {
        this.context = context;
        sessionDataRepository = new SessionDataRepositoryImpl();
        profileService = new ProfileServiceImpl(sessionDataRepository);
        requestSender = new TokenServiceImpl(sessionDataRepository);
        subscriptionManager = new CompositeSubscription();
        requestService = new RequestService(sessionDataRepository);
        accountService = new AccountRepository(sessionDataRepository);
    }


    private void handleAccountError(Throwable error) {
        finishLoading();
    }

    public void finishLoading() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
        subscriptionManager.clear();
    }
    private void handleAccountAllowedError(Throwable error) {
        finishLoading();
    }
    public void requestTokenCode() {
        // Shown before the request starts; the completion and error paths later call showProgress.
        getView().showEmptyState2();
        UserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
        // Keeps the last emitted response so it can be handled on completion.
        final OperationResponse[] response = new OperationResponse[1];
        // The request carries the shared session's token code, so a code stored by an earlier
        // reply is sent here.
        Subscription subscribed = requestService.requestAccounts(new OperationBuilder<>().withOpcion("L")
                        .withAplicacion(userAgentProvider.getUserAgent()).withTokenCode(sessionDataRepository.getTokenCode()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperationResponse>() {
                    @Override
                    public void onError(Throwable error) {
                        if (getView() != null) {
                            getView().showProgress();
                            error.getMessage();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ArrayList<Account2> accounts = new ArrayList<>();
                        // A code of 0 means the listing is used; any other code only refreshes the
                        // stored token code and leaves the view unchanged.
                        if (response[0].getCodigoOperacion() == 0) {
                            if (!response[0].getCuentas().isEmpty()) {
                                for (int i = 0; i < response[0].getCuentas().size(); i++) {
                                    // Entries whose account number is null or empty are skipped;
                                    // for example, three entries with numbers "1", "" and null
                                    // give a list with one Account2.
                                    if (response[0].getCuentas().get(i).getNumeroCuenta() != null && !"".equals(response[0].getCuentas().get(i).getNumeroCuenta())) {
                                        accounts.add(new Account2(response[0].getCuentas().get(i).getNumeroCuenta(), response[0].getCuentas().get(i).getNombre(), response[0].getCuentas().get(i).getEstatus()));
                                    }
                                }
                            }
                            // With no usable entries the view gets only showProgress, and
                            // showAccounts is not called.
                            if (accounts.isEmpty()) {
                                if (getView()!=null) {
                                    getView().showProgress();

                                }
                            } else {
                                if (getView()!=null) {
                                    getView().showAccounts(accounts);
                                    getView().showProgress();
                                }
                            }
                        } else {
                            // When the reply has no token code, the previous one stays in the
                            // session.
                            if (response[0].getTokenCode() != null) {
                                sessionDataRepository.setTokenCode(response[0].getTokenCode());
                            }
                        }
                    }

                    @Override
                    public void onNext(OperationResponse operationResponse) {
                        response[0] = operationResponse;
                    }
                });
        subscriptionManager.add(subscribed);
    }

    /**
     * Shows the current account number if one is known; otherwise, or if the lookup fails, it
     * falls back to requestTokenCode.
     */
    public void checkAccountAllowed() {
        subscription.unsubscribe();
        subscription = accountService.getCurrentAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> handleAccountError(error))
                .subscribe(new Subscriber<AccountAllowed>() {
                    @Override
                    public void onError(Throwable error) {
                        requestTokenCode();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(AccountAllowed allowed) {
                        if (allowed.getAccountNumber() != null) {
                            if (getView() != null) {
                                getView().showAccountNumber(allowed.getAccountNumber());
                            }
                        } else {
                            requestTokenCode();
                        }
                    }
                });
    }
    /**
     * Runs the same lookup as checkAccountAllowed but hands the whole AccountAllowed to
     * accountView with no fallback; it also cancels any lookup that checkAccountAllowed left
     * running.
     */
    public void loadAccountAllowed() {

        subscription.unsubscribe();
        subscription = accountService.getCurrentAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> handleAccountAllowedError(error))
                .subscribe(new Subscriber<AccountAllowed>() {
                    @Override
                    public void onError(Throwable error) {
                        error.getMessage();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(AccountAllowed allowed) {
                        accountView.showDigitalAccount(allowed);

                    }
                });
    }
    /**
     * Sends the given entries as an update request; the operation code in the reply decides what
     * the view shows.
     */
    public void submitTransfer(final List<AccountEntry> accounts) {
        getView().showEmptyState2();
        UserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
        // The entries are handed to the builder through an unchecked raw-list cast.
        Subscription subscribed = requestService.updateAccounts(new OperationBuilder<>().withOpcion("MO")
                        .withAplicacion(userAgentProvider.getUserAgent()).withTokenCode(sessionDataRepository.getTokenCode()).withCuentas((List<Account2>) (List) accounts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OperationRecord>() {
                    @Override
                    public void onError(Throwable error) {
                        if (getView() != null) {

                            error.getMessage();
                            getView().showProgress();
                            error.getMessage();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(OperationRecord operationRecord) {
                        // On code 0, showProgress and then hideProgress run. On any other code,
                        // the view gets the description and the returned folio, which is not
                        // written to sessionDataRepository here.
                        if (operationRecord.getCodigoOperacion() == 0) {
                            if (getView()!=null) {
                                getView().showProgress();
                                getView().hideProgress();
                            }
                        } else {
                            String descripcion = operationRecord.getDescripcion();
                            getView().showProgress();
                            getView().showResult(descripcion, operationRecord.getFolio());
                        }
                    }
                });
        // Added to the composite so that onDestroy can stop it.
        subscriptionManager.add(subscribed);
    }
}
