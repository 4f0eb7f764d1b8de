/*
 * Drives the accounts home screen. It loads account summaries and balances, loan and Presta Prenda
 * debt, product promotions and categories, messages and bonus rewards, and pushes each result to a
 * SafetyNetView2. Remote calls go through an AccountsPresenter built with this object, and through
 * ProductRepository. Cached data is read from short-lived Realm instances, and the network chains
 * built here subscribe on io or new threads and deliver on the Android main thread. Default
 * SharedPreferences carry state between calls, such as lastRefresh, needRefreshSeed,
 * needUpdatePushId, tokenFirebase and campaignInfoString. A typical path is loadPromotions, then
 * refreshIfStale, which either refreshes accounts from the server (followed by categories,
 * promotions, an optional seed refresh and an optional location-based bonus request) or rebuilds
 * the screen from cached data.
 */
package ObmeVia.accounts3;

import ObmeVia.account4.Account2;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.CredimaxAvailability;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.account4.QuantityAvailable;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.campaign.RequestSaveCampaignData;
import ObmeVia.products.CardApiImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.NullSafeAesCodec;
import ObmeVia.database.AccountRepository;
import ObmeVia.messagesdao.MessagesDao;
import ObmeVia.login.LogInRealmDataSource;
import ObmeVia.model6.BaseResponse;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.realmmodel.RealmRecord;
import ObmeVia.repository3.ProductRepository;
import ObmeVia.repository3.ProductRepositoryImpl;
import ObmeVia.safetynet.SafetyNetCheck;
import ObmeVia.safetynet.SafetyNetView2;
import rx.schedulers.Schedulers;
import ObmeVia.pl.AdnBazPresenter;
import ObmeVia.sendaccounts2.AccountsContract;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.CompositeSubscription;
import ObmeVia.token3.TokenResponse;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProductsResponse;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions;
import mx.com.dradatro.bancadigital.availableproducts.data.model.RegistryRequest;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusRewardsResponse;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.LocationService2;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.safetynet.interactor.SafetyNetInteractor;
import mx.com.dradatro.bancadigital.utils.Greeting;
import mx.com.dradatro.bazdigitalmovil.R;

import rx.Subscriber;

public class AccountsPresenterImpl implements AccountsPresenterContract {

    /**
     * Rows handed to view.showChecks on the ACCOUNTS_CAPTACION path: account summaries first, then
     * any promotions appended by loadAvailableProducts, so both element types are SafetyNetCheck.
     * Each caller clears and refills it before calling loadAvailableProducts; without that,
     * promotions would be appended again on every call.
     */
    private ArrayList<SafetyNetCheck> accountList;
    /**
     * Source of summary, balance, token, push id and campaign requests; it is constructed with
     * this presenter passed in.
     */
    private AccountsContract accountsDataSource;
    private SafetyNetView2 view;
    private Activity activity;
    /**
     * Holds the chains started by loadAvailableProducts, requestProduct, sendCampaignInfo and
     * fetchBonusByLocation so cancelSubscriptions can stop them; once it is unsubscribed, RxJava
     * unsubscribes anything added to it later right away.
     */
    private final CompositeSubscription subscriptions;
    private ProductRepository productsRepository;
    /**
     * Label of the last loan summary that came back with operation code 0, kept as text and parsed
     * as a double when credit accounts are listed. It is null until then, and a later summary with
     * another code leaves the previous value in place.
     */
    private String totalDebt;
    /**
     * Presta Prenda total debt stored with its sign flipped, so a debt of 1500 is held as -1500.0.
     * It stays 0.0 until loadPrestaPrendaDebt parses one, and 0.0 means no total row is added.
     */
    private Double prestaPrendaDebt;
    private Subscriber<AvailableProductsResponse> productSubscription;
    private SafetyNetInteractor safetyNetInteractor;
    private int pageState;
    /**
     * True while refreshAccounts is in flight. It is cleared on error, after summaries arrive when
     * no seed refresh is needed, or when the seed request finishes either way.
     */
    public boolean refreshing;

    /**
     * The view must be non-null: its interactor is read here, and many view callbacks below call
     * it without a check.
     */
    public AccountsPresenterImpl(SafetyNetView2 view, SessionDataRepository sessionDataRepository, Activity activity) {
        this.pageState = 0;
        this.accountList = new ArrayList<>();
        this.prestaPrendaDebt = 0.0;
        this.view = view;
        this.activity = activity;
        accountsDataSource = new AccountsPresenter(sessionDataRepository, this, activity);
        this.productsRepository = new ProductRepositoryImpl(activity);
        this.safetyNetInteractor =  view.getInteractor();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void initialize() {
        sendPendingCampaign();
    }

    @Override
    public void loadNotifications() {
        updateMessages();
    }

    @Override
    public void loadPromotions(boolean forceNextStep) {
        refreshAvailableProducts(forceNextStep);
    }

    /**
     * Opens its own Realm instance, clears the card data held by CardApiImpl, and closes the
     * instance before returning.
     */
    private void clearCache(){
        Realm realm = RealmProvider.getRealm();
        new CardApiImpl(realm).clear();
        realm.close();
    }

    @Override
    public void checkSafetyNet() {

        // The two SafetyNet verdicts are saved as separate boolean preferences. On failure nothing
        // is written, so values from an earlier check remain.
        safetyNetInteractor.getSafetyNetData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    String result = String.valueOf(data.isCtsProfileMatch()) + data.isBasicIntegrity();

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
                    editor.putBoolean("safetyNetIsCtsProfileMatch", data.isCtsProfileMatch());
                    editor.putBoolean("safetyNetIsBasicIntegrity", data.isBasicIntegrity());
                    editor.apply();

                }, throwable -> {

                    throwable.getMessage();
                    throwable.getCause();
                    AppLogger.error("AccountsPresenterImpl", throwable.getMessage(), throwable.getCause());

                });

    }

    @Override
    public void sendPendingCampaign() {
        // Does nothing unless a campaign string was saved. The string stays in preferences until
        // the server accepts it in sendCampaignInfo, so each initialize sends it again.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        String campaignInfo = preferences.getString("campaignInfoString", "");
        if(!TextUtils.isEmpty(campaignInfo)){
            UserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
            SessionDataRepository sessionDetailsStore = new SessionDataRepositoryImpl();
            RequestSaveCampaignData requestSaveCampaignData = new RequestSaveCampaignData();
            // Stored as "source|medium|campaign|savedDate"
            String [] campaignParts = (campaignInfo.trim()).split("\\|");

            // The split needs at least four parts or the indexing below throws; parts after the
            // fourth are ignored.
            requestSaveCampaignData.setSource(campaignParts[0]);
            requestSaveCampaignData.setMedium(campaignParts[1]);
            requestSaveCampaignData.setCampaign(campaignParts[2]);
            requestSaveCampaignData.setSavedDate(campaignParts[3]);

            // Each login emitted by the gateway triggers a send, and errors from the login stream
            // are swallowed.
            new LogInGatewayImpl().observeLogIn()
                    .subscribe(logIn -> sendCampaignInfo(requestSaveCampaignData,
                            userAgentProvider,
                            sessionDetailsStore,
                            preferences,
                            logIn), error -> {
                    });

        }

    }

    /**
     * Sets hasAccountJovenes when any summary has product 13 with subproduct 0007. The flag is
     * only ever written as true here and never cleared.
     */
    private void saveAccountFlags(List<AccountSummary> accounts) {

        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();

        for (AccountSummary summary:accounts) {

            if(summary.getIdProducto().equals("13") && summary.getSubproducto().equals("0007")){
                preferences.putBoolean("hasAccountJovenes", true);
                preferences.apply();
            }

        }

    }

    /**
     * Fetches promotions, appends them after the account rows already in accountList, then shows
     * the combined list, so it depends on the caller having just refilled accountList. On failure,
     * doOnError hides the loading indicator first, then onError shows the accounts without
     * promotions.
     */
    private void loadAvailableProducts(){

        Subscriber s = new Subscriber<ProductPromotions>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(view != null){
                    view.showChecks(accountList);
                }
            }

            @Override
            public void onNext(ProductPromotions availableProductsResponse) {

                if(availableProductsResponse != null){

                    // The featured count and a flag go to showRetry for option_two: three featured
                    // items give showRetry(3, option_two, true), and none give showRetry(0,
                    // option_two, false).
                    if(availableProductsResponse.getFeaturedPromotions() != null
                            && availableProductsResponse.getFeaturedPromotions().size() > 0){
                        view.showRetry(availableProductsResponse.getFeaturedPromotions().size(),
                                R.id.option_two, true);
                    } else {
                        view.showRetry(0,
                                R.id.option_two, false);
                    }

                    if(availableProductsResponse.getAllPromotions() != null && availableProductsResponse.getAllPromotions().size() > 0) {
                        accountList.addAll(availableProductsResponse.getAllPromotions());
                    }
                }

                if(view != null){
                    view.showChecks(accountList);
                }

            }
        };

        productsRepository.getProductCategories()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onProductsError)
                .subscribe(s);

        subscriptions.add(s);

    }

    private void onProductsError(Throwable throwable){
        hideLoading();
    }

    @Override
    public void refreshIfStale() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());

        // The key defaults to 0, so a first run always refreshes from the server. Example: if
        // lastRefresh was written 10000 ms ago, the cached branch runs; 31000 ms ago, or 0 after a
        // seed response reset it, triggers a full refresh.
        long time = preferences.getLong("lastRefresh", 0);
        long currentTime = System.currentTimeMillis();

        // Reload from the server at most every 30 seconds
        if(currentTime - time > 30000) {
            view.showSuccess();
            refreshAccounts();
        } else {
            // Cached branch: categories are rebuilt from the local Realm copy, and
            // ACCOUNTS_CAPTACION balances are reloaded through the data source without touching
            // lastRefresh.
            loadProductCategories();
            loadAccounts(TypeAccount.ACCOUNTS_CAPTACION.getValue());
        }

    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public void showErrorMessage(String message, int pageMode) {
        view.hideLoading();
        view.showErrorMessage(message, pageMode);
    }

    @Override
    public void requestProduct(int registryCode) {

        // Either outcome only hides the loading indicator; the response body isn't read.
        rx.Subscription subscription = productsRepository.getProductList(new RegistryRequest().setRegistro(registryCode))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductRequested, this::onProductRequestError);

        subscriptions.add(subscription);

    }

    @Override
    public void loadPrestaPrendaDebt() {

        // Reads cached accounts to learn the Presta Prenda debt, then lists those accounts.
        // onCompleted and onError both call loadAccounts, so the list appears even when the debt
        // can't be read.
        Realm realm = RealmProvider.getRealm();

        new AccountRepository(realm).observeAccounts().subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
                loadAccounts(TypeAccount.ACCOUNTS_PRESTA_PRENDA.getValue());
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                loadAccounts(TypeAccount.ACCOUNTS_PRESTA_PRENDA.getValue());
            }

            @Override
            public void onNext(AccountResponse accountResponse) {

                // The encrypted total is decrypted, parsed and negated; for example "1500.00"
                // becomes -1500.0. A parse failure or missing Presta Prenda data throws inside
                // onNext, which RxJava passes to onError, leaving the previous debt value.
                prestaPrendaDebt = Double.parseDouble(NullSafeAesCodec.decryptTrimmed(accountResponse.getPrestaPrenda().getTotalDebt())) * -1.0;

            }
        });

        realm.close();

    }

    @Override
    public void refreshAvailableProducts(boolean forceNextStep) {

        // The card cache is cleared synchronously, before the status request starts.
        clearCache();

        // Only a completed status request with forceNextStep set moves on to refreshIfStale.
        // Errors and emitted values are ignored, apart from doOnError hiding the loading
        // indicator.
        Subscriber s = new Subscriber<AvailableProductsResponse>() {
            @Override
            public void onCompleted() {
                if(forceNextStep){
                    refreshIfStale();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AvailableProductsResponse availableProductsResponse) {

            }
        };

        productsRepository.getProductStatus()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onUpdateError)
                .subscribe(s);

    }

    private void onUpdateError(Throwable throwable){
        hideLoading();
    }

    @Override
    public void renewFirebaseToken() {

        // Deletes the current Firebase token, stores a placeholder, then asks for a new token.
        // Only a success listener is attached, so if deletion fails nothing further happens.
        FirebaseMessaging.getInstance().deleteToken().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                // Placeholder token: a random UUID with its dashes removed and, after the next
                // line, two leading dashes, 34 characters in all. It stays stored only until
                // refreshFirebaseToken succeeds.
                String token = "-" + UUID.randomUUID().toString().replaceAll("-", "");
                token = "-" + token;

                SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
                preferences.putString("tokenFirebase", token);
                preferences.apply();
                // needRenewToken122020 is cleared as soon as the old token is deleted, before the
                // new token arrives.
                preferences.putBoolean("needRenewToken122020", false);
                preferences.apply();

                refreshFirebaseToken();

            }
        });

    }

    public void refreshFirebaseToken() {

        // Stores the new token, marks needUpdatePushId true, and sends the token at once through
        // sendPushId, which clears the flag only on success.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {

                SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication
                        .getAppContext()).edit();
                preferences.putString("tokenFirebase", token);
                preferences.apply();
                preferences.putBoolean("needUpdatePushId", true);
                preferences.apply();

                sendPushId();

            }
        });

    }

    private void onPushIdError(Throwable throwable){
        hideLoading();
    }

    @Override
    public void updateProduct(int registryCode) {

        // Updates the product detail for the registry code. When that completes, it refreshes
        // product status with forceNextStep true, which continues into refreshIfStale; an error
        // only hides the loading indicator.
        Subscriber s = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                refreshAvailableProducts(true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse availableProductsResponse) {

            }
        };

        productsRepository.getProductDetail(new RegistryRequest().setRegistro(registryCode))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onProductUpdateError)
                .subscribe(s);

    }

    @Override
    public void cancelSubscriptions() {

        if(productSubscription != null){
            productSubscription.unsubscribe();
        }

        // Only chains held in subscriptions are stopped here. Ones started by, for example,
        // refreshAvailableProducts, updateProduct, refreshSeed, sendPushId and checkSafetyNet are
        // not held there and keep running.
        if(subscriptions != null){
            subscriptions.unsubscribe();
        }

    }

    @Override
    public void showGreeting() {

        Realm realm = RealmProvider.getRealm();

        // Reads the stored login with id 0 synchronously on the calling thread;
        // toBlocking().first() throws if none exists, so a login record must be present.
        LogIn logIn = new LogInRealmDataSource(realm)
                .findById(0)
                .toBlocking()
                .first();

        realm.close();

        // Only the first whitespace-separated word of the name is used, lowercased and then
        // capitalized. The exclamation mark is appended before capitalize, which only changes the
        // first character.
        String [] user = logIn.getNombre().split("\\s");
        String birty = logIn.getFechaNacimiento();
        String sa = logIn.getFechaRegistro();
        String today = Utils.Companion.getCurrentDate();
        // The birthday is checked before the registration anniversary, so a day that matches both
        // gives the birthday message; a null or blank date skips its own check.
        String finalMessage = "";

        // Characters 5-10 hold the month and day of the date strings
        if(logIn.getFechaNacimiento() != null && !logIn.getFechaNacimiento().trim().isEmpty() && birty.substring(5, 10).equals(today.substring(5, 10))) {
            finalMessage = "¡Felicidades, " + capitalize(user[0].toLowerCase() + "!");
        } else if(logIn.getFechaRegistro() != null && !logIn.getFechaRegistro().trim().isEmpty() && sa.substring(5, 10).equals(today.substring(5, 10)) &&
                (Integer.parseInt(today.substring(0, 4).trim()) - Integer.parseInt(sa.substring(0, 4).trim()) > 0)) {
            // Whole years since registration come from the first four characters of each date. A
            // difference of 1 gives "¡1 año contigo, " and 3 gives "¡3 años contigo, "; a
            // difference of 0 fails the condition above and falls through to the normal greeting.
            if((Integer.parseInt(today.substring(0, 4).trim()) - Integer.parseInt(sa.substring(0, 4).trim())) == 1)
                finalMessage = "¡" + (Integer.parseInt(today.substring(0, 4).trim()) - Integer.parseInt(sa.substring(0, 4).trim()))  + " año contigo, " + capitalize(user[0].toLowerCase() + "!");
            else
                finalMessage = "¡" + (Integer.parseInt(today.substring(0, 4).trim()) - Integer.parseInt(sa.substring(0, 4).trim()))  + " años contigo, " + capitalize(user[0].toLowerCase() + "!");
        } else {
            // Otherwise the text from Greeting.INSTANCE is followed by the capitalized first word,
            // with no exclamation mark.
            finalMessage = Greeting.INSTANCE.getGreeting() + " " + capitalize(user[0].toLowerCase());
        }

        view.showMessage(finalMessage);

    }

    @Override
    public void loadLoanDetails() {

        // Loads the loan summary, records its label as totalDebt, then lists credit accounts.
        // Completion and error both lead to loadAccounts, and the error path also shows an
        // all-zero availability.
        Subscriber s = new Subscriber<QuantityAvailable>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
                loadAccounts(TypeAccount.ACCOUNTS_CREDITO.getValue());
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showCancel();
                view.showResult(new QuantityAvailable(new CredimaxAvailability(0.0f, 0.0f, "")));
                loadAccounts(TypeAccount.ACCOUNTS_CREDITO.getValue());
            }

            @Override
            public void onNext(QuantityAvailable quantityAvailable) {
                // A non-zero operation code shows a zero availability instead and keeps the
                // previous totalDebt.
                if (quantityAvailable.getCodigoOperacion() == 0) {
                    totalDebt = quantityAvailable.getLabel();
                    view.showResult(quantityAvailable);
                } else view.showResult(new QuantityAvailable(new CredimaxAvailability(0.0f, 0.0f, "")));
            }
        };

        accountsDataSource.loadSummary(s);

    }

    @Override
    public void updateMessages() {

        // Reads cached messages, tags each one with a hint or resets its caption, and shows the
        // last one. createObtaining reports whether any message in the list, not only the last,
        // had one of the flagged captions.
        final Realm realm = RealmProvider.getRealm();

        MessagesDao query = new MessagesDao(realm);

        query.findAll().subscribe(new Subscriber<List<RealmRecord>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<RealmRecord> messages) {

                boolean createObtaining = false;
                RealmRecord record = new RealmRecord();

                if(!messages.isEmpty()) {

                    // The last message of the list is the one shown
                    for (RealmRecord mail: messages) {

                        record = mail;

                        switch (mail.getCaption()) {
                            case "BDMMensajes-000132":
                                // Each known caption gets a hint made of 2 followed by its last
                                // three digits. Captions 000131, 000188, 000203, 000174 and 000190
                                // also set createObtaining.
                                mail.setHint("2132");
                                break;
                            case "BDMMensajes-000131":
                                mail.setHint("2131");
                                createObtaining = true;
                                break;
                            case "BDMMensajes-000188":
                                mail.setHint("2188");
                                createObtaining = true;
                                break;
                            case "BDMMensajes-000203":
                                mail.setHint("2203");
                                createObtaining = true;
                                break;
                            case "BDMMensajes-000159":
                                mail.setHint("2159");
                                break;
                            case "BDMMensajes-000174":
                                mail.setHint("2174");
                                createObtaining = true;
                                break;
                            case "BDMMensajes-000190":
                                mail.setHint("2190");
                                createObtaining = true;
                                break;
                            case "BDMMensajes-000106":
                                mail.setHint("2106");
                                break;
                            case "BDMMensajes-000149":
                                mail.setHint("2149");
                                break;
                            case "BDMMensajes-000061":
                                // This caption and any unknown one are reset to "0"; this one also
                                // copies its alias into the icon.
                                mail.setCaption("0");
                                mail.setIcon(mail.getAlias());
                                break;
                            default:
                                mail.setCaption("0");
                                break;
                        }
                    }
                } else {
                    // With no messages, a blank record with caption "0" is shown and
                    // createObtaining stays false.
                    record.setCaption("0");
                }

                view.showAccount(record, createObtaining);

            }
        });

        realm.close();

    }

    /**
     * Fills in the login's phone, the user agent, the session token code and a timestamp, then
     * posts the campaign. Only operation code 0 removes the saved campaign string, so other codes
     * and errors leave it for the next initialize.
     */
    private void sendCampaignInfo(RequestSaveCampaignData requestSaveCampaignData,
                                  UserAgentProvider userAgentProvider,
                                  SessionDataRepository sessionDataRepository,
                                  SharedPreferences sharedPreferences,
                                  LogIn logIn){

        requestSaveCampaignData.setPhone(logIn.getTelefono());
        requestSaveCampaignData.setApplication(userAgentProvider.getUserAgent());
        requestSaveCampaignData.setTokenCode(sessionDataRepository.getTokenCode());
        // The Joda pattern letters give year, month, minutes, hours and seconds, in that order and
        // without separators.
        requestSaveCampaignData.setTimeStamp(org.joda.time.DateTime.now().toString("yyyyMMmmHHss"));

        rx.Subscription subscription = accountsDataSource.sendEmailCode(requestSaveCampaignData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                        if(baseResponse.getCodigoOperacion() == 0){
                            sharedPreferences.edit().remove("campaignInfoString").apply();
                        }
                }, throwable -> {});

        subscriptions.add(subscription);

    }

    /**
     * Builds product category labels from cached accounts and hands them to view.showMessages. A
     * label is added only when the cached data holds something for it, and the list is empty when
     * nothing matches.
     */
    public void loadProductCategories() {

        Realm realm = RealmProvider.getRealm();

        new AccountRepository(realm).observeAccounts().subscribe(new Subscriber<AccountResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AccountResponse accountResponse ) {

                ArrayList<String> products = new ArrayList<>();

                if (accountResponse.getCreditData() != null) {

                    // A credit plan counts when it has more than one payment plan, or exactly one
                    // whose available amount is positive and which isn't product 17 without an
                    // offer. Plans with no payment plans never count; for example, one plan with
                    // available 500, product 17 and a null offer gives no Créditos.
                    boolean hasCredimaax = false;

                    for (CreditPlan p: accountResponse.getCreditData().getCreditPlans()) {

                        if (p.getPaymentPlans().size() == 1) {

                            for (PaymentPlan plan: p.getPaymentPlans()) {
                                if (Double.parseDouble(accountResponse.getCreditData().getAvailableAmount()) > 0 &&
                                        !(plan.getProductId().longValue() == 17 && plan.getOffer() == null)) {
                                    hasCredimaax = true;
                                }
                            }

                        } else if(p.getPaymentPlans().size() > 1) {
                            hasCredimaax = true;
                        }

                    }

                    if (hasCredimaax) products.add("Créditos");
                }

                if(accountResponse.getAccounts() != null) {

                    // Any account of type I, or a non-null investment balance, adds Inversiones.
                    boolean hasInvestment = false;

                    for (Account2 a: accountResponse.getAccounts()) {

                        if(a.getAccountType().equals("I")) hasInvestment = true;

                    }

                    if(accountResponse.getInvestment() != null && accountResponse.getInvestment().getBalance() != null ) hasInvestment = true;

                    if (hasInvestment) products.add("Inversiones");

                }

                // Presta Prenda needs at least one contract.
                if (accountResponse.getPrestaPrenda() != null && accountResponse.getPrestaPrenda().getContracts().size() > 0)
                    products.add("Presta Prenda");

                // The Otros check runs only when there is at least one debit account, a credit
                // card, a card or an account.
                if ((accountResponse.getDebitAccounts() != null && accountResponse.getDebitAccounts().size() > 0) ||
                        accountResponse.getCreditCard() != null ||
                        (accountResponse.getCards() != null && accountResponse.getCards().size() > 0) ||
                        Utils.Companion.isNotEmpty(accountResponse.getAccounts())) {

                    boolean hasDebit = false;
                    // mt5Authorized ends as the flag of the last debit account that has both a
                    // product id and a flag, or N when none does. hasDebit stays false, so any
                    // card makes its term false. Worked case: one debit account flagged N, no
                    // credit card, no cards and no accounts hide Otros; adding a card, a second
                    // debit account or a flag of S shows it.
                    String mt5Authorized = "N";

                    if (accountResponse.getDebitAccounts() != null)
                    for (Account2 debit: accountResponse.getDebitAccounts()) {
                        if (debit.getProductId() != null && debit.getFlagC() != null)
                            mt5Authorized = debit.getFlagC();
                    }

                    // Hidden only when there is a single unflagged debit account and nothing else
                    if (((accountResponse.getDebitAccounts() != null && accountResponse.getDebitAccounts().size() == 1 && mt5Authorized.equals("N")) &
                            accountResponse.getCreditCard() == null &
                            ((accountResponse.getCards() == null || accountResponse.getCards().size() == 0) ? true : hasDebit) &
                            !Utils.Companion.isNotEmpty(accountResponse.getAccounts()) ? false : true) |
                            mt5Authorized.equals("S")) products.add("Otros");

                }

                // Labels appear in a fixed order: Créditos, Inversiones, Presta Prenda, Otros.
                view.showMessages(products);

            }
        });

        realm.close();

    }

    @Override
    public void sendPushId() {

        // Sends the stored Firebase token, or null if none was saved. needUpdatePushId becomes
        // false only on operation code 0; any other code or an error sets it true so a later call
        // can try again, and doOnError hides the loading indicator first.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        accountsDataSource.getAccountDetail(sharedPreferences.getString("tokenFirebase", null))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onPushIdError)
                .subscribe(detailResponse -> {

                    if(detailResponse.getCodigoOperacion() == 0) {

                        preferenceEditor.putBoolean("needUpdatePushId", false);
                        preferenceEditor.apply();
                        preferenceEditor.commit();

                    } else {

                        preferenceEditor.putBoolean("needUpdatePushId", true);
                        preferenceEditor.apply();
                        preferenceEditor.commit();

                    }

                }, throwable -> {

                    preferenceEditor.putBoolean("needUpdatePushId", true);
                    preferenceEditor.apply();
                    preferenceEditor.commit();

                });

    }

    @Override
    public void refreshAccounts() {

        // lastRefresh is written before the request starts. A failed refresh therefore still makes
        // refreshIfStale use the cached path for the next 30 seconds, unless a seed response
        // resets it to 0.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication
                .getAppContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lastRefresh", System.currentTimeMillis());
        editor.apply();

        Subscriber accountsSubscription = new Subscriber<List<AccountSummary>>() {
            @Override
            public void onCompleted() {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());

                // The location-based bonus request runs only after the summaries complete, and
                // only when androidShowBonnus is true.
                if(preferences.getBoolean("androidShowBonnus", false))
                    fetchLocation();

            }

            @Override
            public void onError(Throwable e) {
                // Errors end the refresh without changing accountList.
                refreshing = false;
                view.hideLoading();
                view.showCancel();
            }

            @Override
            public void onNext(List<AccountSummary> accountSummaries) {

                // On summaries: save flags, rebuild categories from cache, replace accountList and
                // append promotions, then refresh the seed when both flags below are set.
                saveAccountFlags(accountSummaries);

                loadProductCategories();

                accountList.clear();
                accountList.addAll(accountSummaries);

                loadAvailableProducts();

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());

                // A seed refresh needs both needRefreshSeed and androidSeedRefresh; in that case
                // refreshing stays true until the seed handlers clear it.
                if(preferences.getBoolean("needRefreshSeed", false) &&
                        preferences.getBoolean("androidSeedRefresh", false)) {

                    refreshSeed();

                } else {

                    refreshing = false;

                }

            }
        };

        refreshing = true;

        accountsDataSource.loadAccountSummaries(accountsSubscription);

    }

    @Override
    public void loadAccounts(int type) {

        // Loads balances for one account type and chooses how to show them. ACCOUNTS_CAPTACION
        // goes through accountList and promotions, credit and Presta Prenda lists may get a
        // leading total-debt row, and other types are shown as received.
        Subscriber s = new Subscriber<List<AccountSummary>>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {

                view.hideLoading();
                view.showCancel();
            }

            @Override
            public void onNext(List<AccountSummary> accountSummaries) {

                if (type == TypeAccount.ACCOUNTS_CAPTACION.getValue()) {
                    accountList.clear();
                    accountList.addAll(accountSummaries);
                    loadAvailableProducts();
                } else if (type == TypeAccount.ACCOUNTS_CREDITO.getValue()) {

                    // A total row is added only for several credit accounts with a negative
                    // totalDebt. For example, totalDebt "-2300.5" with three accounts gives four
                    // rows, the first showing -2300.5 as Deuda total; one account, a null label or
                    // a value of 0 or more shows the list unchanged.
                    if(accountSummaries.size() == 1 || totalDebt == null || Double.parseDouble(totalDebt) >= 0) {

                        view.showChecks(accountSummaries);

                    } else {

                        // Several accounts with debt: prepend a total debt row
                        List<AccountSummary> accountList = new ArrayList<>();
                        AccountSummary debitSummary = new AccountSummary(TypeAccount.ACCOUNT_TOTAL_DEBT.getValue(), Double.parseDouble(totalDebt), "Deuda total", TypeAccount.ACCOUNT_TOTAL_DEBT.getValue());

                        debitSummary.ignoreType(TypeAccount.ACCOUNT_TOTAL_DEBT.getValue());

                        accountList.add(debitSummary);
                        accountList.addAll(accountSummaries);

                        view.showChecks(accountList);
                    }
                } else if (type == TypeAccount.ACCOUNTS_PRESTA_PRENDA.getValue()) {

                    // Same rule with prestaPrendaDebt, which is stored negated, so any positive
                    // debt with two or more contracts adds the row.
                    if(accountSummaries.size() == 1 || prestaPrendaDebt >= 0) {

                        view.showChecks(accountSummaries);

                    } else {

                        // A local list shadows the field, so the shared accountList is left
                        // unchanged on this path as well.
                        List<AccountSummary> accountList = new ArrayList<>();
                        AccountSummary debitSummary = new AccountSummary(TypeAccount.ACCOUNT_TOTAL_DEBT.getValue(), prestaPrendaDebt, "Deuda total", TypeAccount.ACCOUNT_TOTAL_DEBT.getValue());

                        debitSummary.ignoreType(TypeAccount.ACCOUNT_TOTAL_DEBT.getValue());

                        accountList.add(debitSummary);
                        accountList.addAll(accountSummaries);

                        view.showChecks(accountList);
                    }

                } else if (type == TypeAccount.ACCOUNTS_CAPTACION.getValue()) {

                } else {

                    view.showChecks(accountSummaries);
                }
                // Loading is hidden after every emitted list, and again in onCompleted.
                view.hideLoading();
            }
        };

        accountsDataSource.loadAccountBalance(type, s);

    }

    private void onSeedFetchError(Throwable throwable){
        hideLoading();
    }

    private void handleSeedResponse(TokenResponse response){

        // The operation code arrives as text; a non-numeric code throws here, and RxJava routes it
        // to onSeedUpdateError. On code 0 the new seed is stored and needRefreshSeed is cleared;
        // otherwise the flag stays set. Both branches reset lastRefresh to 0, so the next
        // refreshIfStale reloads from the server.
        if(Integer.parseInt(response.getCodigoOperacion()) == 0){

            AccountIdProviderImpl accountIdProvider = new AccountIdProviderImpl();

            new ConfirmNipInteractor(accountIdProvider).storeSeed(response.getSeedToken());

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("needRefreshSeed", false);
            editor.apply();
            editor.putLong("lastRefresh", 0);
            editor.apply();
            editor.commit();
            view.hideLoading();
            refreshing = false;

        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("needRefreshSeed", true);
            editor.apply();
            editor.putLong("lastRefresh", 0);
            editor.apply();
            editor.commit();
            view.hideLoading();
            refreshing = false;
        }

    }

    private void onSeedUpdateError(Throwable throwable){

        // Marks the seed as still needed and forces the next refreshIfStale to reload. When the
        // request itself fails, onSeedFetchError has already hidden the loading indicator through
        // doOnError.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("needRefreshSeed", true);
        editor.apply();
        editor.putLong("lastRefresh", 0);
        editor.apply();
        editor.commit();
        view.hideLoading();
        refreshing = false;

    }

    public void refreshSeed(){

        accountsDataSource.requestToken()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onSeedFetchError)
                .subscribe(this::handleSeedResponse, this::onSeedUpdateError);

    }

    public void fetchLocation(){

        try {
            // A SecurityException thrown while subscribing, for example when location permission
            // is missing, and any location error both fall back to coordinates 0.0, 0.0, so the
            // bonus request still runs.
            new LocationService2(activity)
                    .getLastLocation()
                    .subscribe(this::onLocationReceived, this::onLocationError);
        } catch (SecurityException e) {
            fetchBonusByLocation(0.0, 0.0);
        }


    }

    private void onLocationReceived(Location location){
        fetchBonusByLocation(location.getLatitude(), location.getLongitude());
    }

    private void onLocationError(Throwable throwable){
        fetchBonusByLocation(0.0, 0.0);
    }

    private void onProductUpdateError(Throwable throwable){
        hideLoading();
    }

    private void onProductRequested(BaseResponse response) {
        hideLoading();
    }

    private void onProductRequestError(Throwable throwable) {
        hideLoading();
    }

    /**
     * Null or empty input is returned unchanged; otherwise only the first character is uppercased,
     * so "hola!" becomes "Hola!".
     */
    private static String capitalize(String str)
    {
        String valor = "";
        if (str != null && !str.isEmpty()) {
            valor = str.substring(0, 1).toUpperCase() + str.substring(1);
        } else {
            valor = str;
        }
        return valor;
    }

    private void fetchBonusByLocation(Double latitude, Double longitude) {

        // Requests bonus rewards for the given coordinates. Success hides loading and starts
        // AdnBazPresenter when androidShowLenddo is true; errors only hide loading.
        rx.Subscription subscription = productsRepository.getBonusRewards(latitude, longitude)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onBonusLoaded,
                        this::onBonusError
                );

        subscriptions.add(subscription);

    }

    private void onBonusLoaded(BonusRewardsResponse response){

        hideLoading();

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(BadApplication.getAppContext());

        if(preferences.getBoolean("androidShowLenddo", false))
                    AdnBazPresenter.Companion.start();

    }

    private void onBonusError(Throwable throwable){
        hideLoading();
    }

}
