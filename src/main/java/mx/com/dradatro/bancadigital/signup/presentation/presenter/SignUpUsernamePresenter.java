/*
 * Runs a username-and-password form that finishes a sign-up using personal data collected earlier
 * in a ClsObjCreateN2. On view attach it binds three text streams and the submit button: each text
 * stream clears its field error, refreshes the view's validation indicators and stores the latest
 * value. A submit click passes through validateForm and a view confirmation before starting a
 * chain of server calls. That chain is validateUser, then a location lookup, then registerUser
 * with every stored field; success saves account data and a local login record and shows the
 * account figures. A failure in validateUser, the location lookup or registerUser returns the view
 * to the form view with an error message.
 */
package mx.com.dradatro.bancadigital.signup.presentation.presenter;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.repository.SessionStore;
import ObmeVia.repository.RealmSessionStore;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import ObmeVia.interactor.CatalogInteractor;
import ObmeVia.interactor.CatalogInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.store.AccountStore;
import ObmeVia.store.AccountStoreImpl;
import ObmeVia.account.AccountCache;
import ObmeVia.offer.OfferResponse;
import ObmeVia.qr.CustomerProfile;
import ObmeVia.login.LogInRealmDataSource;
import ObmeVia.analytics.AnalyticsHelper;
import ObmeVia.analytics.AnalyticsHelperImpl;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import io.realm.Realm;

import java.util.Date;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.NipValidator;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.data.DefaultLogInConverter;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event;
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2;
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpUsernameView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;
import rx.Subscription;

public class SignUpUsernamePresenter extends TiPresenter<SignUpUsernameView> {
    //**********************************************************************************************
    // Member variables - Variable global
    //**********************************************************************************************
    public final String tag = SignUpUsernamePresenter.class.getCanonicalName();
    Context context;
    /**
     * Holds the most recent server subscription; it is reassigned before each call and also
     * registered with the handler.
     */
    private Subscription subscription;
    private final RxTiPresenterSubscriptionHandler subscriptions;
    private final CatalogInteractor catalogInteractor;
    /**
     * username, password and passwordConfirmation stay null until their text streams first emit;
     * validateForm treats null the same as empty.
     */
    private String username;
    private String passwordConfirmation;
    private String password;
    /**
     * Supplies every personal and address field sent by registerWithLocation.
     */
    ClsObjCreateN2 createN2Data;
    //**********************************************************************************************
    // Constructors - Constructores
    //**********************************************************************************************

    /**
     * Creates a new Presenter.
     */
    public SignUpUsernamePresenter(Context context, ClsObjCreateN2 createN2Data) {
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.catalogInteractor = new CatalogInteractorImpl();
        this.createN2Data = createN2Data;
        this.context = context;
    }

    /**
     * Bindings use manageViewSubscription, which unsubscribes when the view detaches, so binding
     * again on each attach does not stack duplicate subscriptions.
     */
    @Override
    protected void onAttachView(final SignUpUsernameView view) {
        super.onAttachView(view);
        bindUsernameInput();
        bindPasswordInput();
        bindConfirmInput();
        bindSubmitButton();
    }

    /**
     * A new cache and provider are built on each call; each location emitted starts
     * registerWithLocation, and a location error returns to the form.
     */
    private void requestLocation () {
        LocationCache locationSource = new LocationCache();
        CombinedLocationProvider LocProv = new CombinedLocationProvider(context, locationSource);

        subscriptions.manageSubscription(LocProv.observeLocation().subscribe(
                this::registerWithLocation,
                this::handleLocationFailure
                ));
    }

//**********************************************************************************************
    // Private methods - Métodos privados
    //**********************************************************************************************

    private void bindConfirmInput(){
        // doOnNext clears the confirmation error before the value is stored, so every keystroke
        // removes a stale error message.
        Observable<CharSequence> confirmationObservable = getView().confirmPasswordChanges();
        subscriptions.manageViewSubscription(confirmationObservable
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(this::onConfirmValid)
                .subscribe(this::storeConfirmation)
        );
    }

    private void bindPasswordInput() {
        // For each emission the password error is cleared first, then validatePassword refreshes
        // the indicators and stores the value.
        Observable<CharSequence> passwordObservable = getView().passwordChanges();
        subscriptions.manageViewSubscription(passwordObservable
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(this::onPasswordValid)
                .subscribe(this::validatePassword)
        );
    }

    private void bindUsernameInput(){
        Observable<CharSequence> usernameObservable = getView().usernameChanges();
        subscriptions.manageViewSubscription(usernameObservable
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(this::onUsernameValid)
                .subscribe(this::validateUsername)
        );
    }

    /**
     * Clicks that fail validateForm are dropped after it shows an input error; the rest switch to
     * the view's confirmationResult stream, and the values that pass BooleanResultFunc start
     * loading. An error anywhere ends this subscription through handleSubmitFailure, so later
     * clicks are ignored until the view attaches again and rebinds.
     */
    private void bindSubmitButton() {
        subscriptions.manageViewSubscription(getView().submitClicks()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .filter(this::validateFormStep)
                .flatMap(this::getSubmitSource)
                .filter(new BooleanResultFunc(this))
                .subscribe(this::showLoading,
                        this::handleSubmitFailure)
        );
    }

    /**
     * The checks run in a fixed order and the first one that fails shows its single error and
     * returns false. Only a valid username, a password that passes every rule, and a non-empty
     * matching confirmation return true.
     */
    private boolean validateForm() {
        if (username != null && !username.isEmpty()) {
            if (NipValidator.INSTANCE.isValidUsername(username)) {
                if (password != null && !password.isEmpty()) {
                    if (!NipValidator.INSTANCE.isValidPassword(password) || password.equals(username)) {
                        getView().showInputError(SignUpUsernameView.INPUT_ERROR.PASSWORD_ERROR_INVALID);
                    } else {
                        // Also rejects passwords that contain the user name saved in the session
                        // store, not just the one typed on this form.
                        if (NipValidator.INSTANCE.containsUserName(password, new RealmSessionStore().getUserName())) {
                            getView().showInputError(SignUpUsernameView.INPUT_ERROR.PASSWORD_ERROR_INVALID);
                        } else {
                            // Case-insensitive containment check: username "juan12" with password
                            // "xJUAN12y" fails here even though equals() at the first password
                            // check did not match.
                            if (password.toLowerCase().contains(username.toLowerCase())) {
                                getView().showInputError(SignUpUsernameView.INPUT_ERROR.PASSWORD_ERROR_INVALID);
                            } else {
                                if (passwordConfirmation != null && !passwordConfirmation.isEmpty()) {
                                    if (password.equals(passwordConfirmation)) {
                                        return true;
                                    } else {
                                        getView().showInputError(SignUpUsernameView.INPUT_ERROR.PASSWORD_CONFIRM_INVALID);
                                    }
                                } else {
                                    getView().showInputError(SignUpUsernameView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_EMPTY);
                                }
                            }
                        }
                    }
                } else {
                    getView().showInputError(SignUpUsernameView.INPUT_ERROR.PASSWORD_ERROR_EMPTY);
                }
            } else {
                getView().showInputError(SignUpUsernameView.INPUT_ERROR.USERNAME_ERROR_INVALID);
            }
        } else {
            getView().showInputError(SignUpUsernameView.INPUT_ERROR.USERNAME_ERROR_EMPTY);
        }
        return false;
    }

    /**
     * Returns its argument unchanged; the only side effect is prompting for confirmation when the
     * value is false.
     */
    private Boolean checkValidity(Boolean isValid) {
        if (!isValid) {
            getView().showConfirmationRequired();
        }
        return isValid;
    }

    /**
     * Final step of the chain: sends the form credentials, the location and all ClsObjCreateN2
     * fields, followed by the context, the promo code, an empty string and false.
     */
    private void registerWithLocation(SimpleLocation location) {

        subscription = catalogInteractor.registerUser(
                createN2Data.getPhoneNumber(),username,password,location,
                createN2Data.getFirstName(),createN2Data.getLastName(),createN2Data.getMothersLastName(),
                createN2Data.getBirthDate(),createN2Data.getGender(),createN2Data.getBirthState(),
                createN2Data.getCurp(),createN2Data.getEmail(),createN2Data.getStreet(),
                createN2Data.getExteriorNumber(),createN2Data.getInteriorNumber(),createN2Data.getNeighborhood(),
                createN2Data.getPostalCode(),createN2Data.getMunicipality(),createN2Data.getState(),
                createN2Data.getCity(),createN2Data.getCountry(),createN2Data.getOccupation(),
                createN2Data.getNationality(),context,createN2Data.getPromoCode(),"", false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleSignUpResponse, this::handleSignUpFailure);
        subscriptions.manageSubscription(subscription);

    }

    /**
     * Unlike the other failure handlers this one does not reset the display view; it only logs and
     * shows the general service error.
     */
    private void handleSubmitFailure(Throwable throwable) {
        String errorMessage = throwable.getMessage();
        Throwable cause = throwable.getCause();
        AppLogger.logException(tag,errorMessage,cause);
        getView().showError(context.getString(R.string.general_error_service));
    }

    /**
     * Receives the validateUser result: code 0 moves on to the location lookup; any other code
     * returns to the form with the server description.
     */
    private void handleLocationResponse(AccountCache accountCache){
        if(accountCache.getCodigoOperacion() == 0){
            requestLocation();
        }else{
            String errorMessage = accountCache.getDescripcion();
            getView().setDisplayView(SignUpUsernameView.DisplayView.FORM_VIEW);
            getView().showError(errorMessage);
        }
    }

    /**
     * Shared by the validateUser call and the location lookup, so an error in either step shows
     * the same general message.
     */
    private void handleLocationFailure(Throwable throwable){
        String errorMessage = throwable.getMessage();
        Throwable cause = throwable.getCause();
        AppLogger.logException(tag,errorMessage,cause);
        getView().setDisplayView(SignUpUsernameView.DisplayView.FORM_VIEW);
        getView().showError(context.getString(R.string.general_error_service));
    }

    /**
     * Records event 82 before starting validateUser, the first server call of the submit chain.
     */
    private void sendRegistrationTracking() {
        new RegisterN2Analytics(context)
                .trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_82);
        subscription = catalogInteractor.validateUser(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleLocationResponse, this::handleLocationFailure);
        subscriptions.manageSubscription(subscription);
    }

    /**
     * The value is ignored; only the error state is cleared.
     */
    private void onConfirmValid(String pConfirm) {
        getView().showInputError(SignUpUsernameView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_NONE);
    }

    private void storeConfirmation(String confirm) {
        passwordConfirmation = confirm;
    }

    private void onPasswordValid(String pPassword) {
        getView().showInputError(SignUpUsernameView.INPUT_ERROR.PASSWORD_ERROR_NONE);
    }

    //Valida el input
    private void validatePassword(String pPassword) {
        // A blank or whitespace-only password forces isSequential, isGeography, isPhone and
        // isClabe to true before any validator runs, so an empty field shows those four indicators
        // as triggered.
        boolean hasNumber = NipValidator.INSTANCE.hasNumber(pPassword);
        boolean hasLetter = NipValidator.INSTANCE.hasLetter(pPassword);
        boolean isSequential = pPassword.trim().isEmpty() || NipValidator.INSTANCE.hasConsecutiveChars(pPassword);
        boolean isGeography = pPassword.trim().isEmpty() || NipValidator.INSTANCE.isGeography(pPassword);
        // isPhone is true when the password contains the typed username ignoring case, for example
        // username "ana" with password "Ana77x".
        boolean isPhone = pPassword.trim().isEmpty() || pPassword.toLowerCase().contains(username.toLowerCase());
        boolean isClabe = pPassword.trim().isEmpty() || NipValidator.INSTANCE.isClabe(pPassword);
        boolean isUserName = NipValidator.INSTANCE.containsUserName(pPassword,new RealmSessionStore().getUserName());
        RealmSessionStore session = new RealmSessionStore();
        getView().showValidationState(
                hasNumber, isSequential, isGeography,
                hasLetter, isPhone, isClabe,
                isUserName);
        // The value is stored whatever the indicators say; acceptance is decided later by
        // validateForm on submit.
        password = pPassword;
    }

    private void onUsernameValid(String pPassword) {
        getView().showInputError(SignUpUsernameView.INPUT_ERROR.USERNAME_ERROR_NONE);
    }

    //Valida el input
    private void validateUsername(String pUsername) {
        // Only the number and letter indicators are computed for a username; the other five are
        // always sent as false.
        boolean hasNumber = NipValidator.INSTANCE.hasNumber(pUsername);
        boolean hasLetter = NipValidator.INSTANCE.hasLetter(pUsername);
        boolean isSequential = false;
        boolean isGeography = false;
        boolean isPhone = false;
        boolean isClabe = false;
        boolean isUserName = false;
        getView().showValidationState(
                hasNumber, isSequential, isGeography,
                hasLetter, isPhone, isClabe,
                isUserName);
        username = pUsername;
    }

    /**
     * Adapts a click emission to validateForm; the click object itself is not used.
     */
    private Boolean validateFormStep(Object pObject) {
        return validateForm();
    }

    /**
     * Each click that passes validation subscribes to the view's confirmationResult stream, whose
     * Boolean values continue down the submit chain.
     */
    private Observable<Boolean> getSubmitSource(Object pObject) {
        return getView().confirmationResult();
    }

    /**
     * Shows the confirmation prompt through checkValidity when the value is false and passes the
     * value back unchanged.
     */
    public Boolean acceptValidity(Boolean isValid) {
        checkValidity(isValid);
        return isValid;
    }

    private void handleSignUpFailure(Throwable throwable) {
        String errorMessage = throwable.getMessage();
        Throwable cause = throwable.getCause();
        AppLogger.logException(tag,errorMessage,cause);
        getView().setDisplayView(SignUpUsernameView.DisplayView.FORM_VIEW);
        getView().showError(context.getString(R.string.general_error_service));
    }

    /**
     * On code 0 it stores the account number, token and account id, builds a login profile from
     * the session store, saves it to Realm and then shows the account figures. Any other code
     * falls through to the error branch below.
     */
    private void handleSignUpResponse(OfferResponse offerResponse) {
        if (offerResponse.getCodigoOperacion() == 0) {
            AccountStore jwtParser = new AccountStoreImpl();
            jwtParser.setAccountNumber(offerResponse.getAccountNumber());
            jwtParser.setToken(offerResponse.getToken());
            new AccountIdProviderImpl().setAccountId(offerResponse.getAccountId());
            SessionStore sessionStore = new RealmSessionStore();
            Func1<CustomerProfile, LogIn> logInMapper = new DefaultLogInConverter();
            // Tagged "N2" and stamped with the current time formatted "yyyy/MM/dd kk:mm:ss", where
            // kk is the hour from 1 to 24; the session values read here must be taken before
            // sessionStore.clear() runs below.
            CustomerProfile customerProfile = new CustomerProfile(
                    null,
                    sessionStore.getPhoneNumber(),
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    sessionStore.getRefreshToken(),
                    sessionStore.getAccessToken(),
                    sessionStore.getDeviceId(),
                    null,
                    0L,
                    null,
                    false,
                    0L,
                    100L,
                    (String) DateFormat.format("yyyy/MM/dd kk:mm:ss", new Date()),
                    "N2",
                    false,
                    false,
                    false,
                    false,
                    offerResponse.getClientId(),
                    sessionStore.getUserName(),
                    true,
                    true,
                    null,
                    sessionStore.getClientNumber(),
                    0,
                    "",
                    null,
                    null,
                    "");
            // try-with-resources closes the Realm instance even if the mapping or insert throws.
            try (Realm realm = RealmProvider.getInstance()) {
                LogInRealmDataSource logInRealmDataSource = new LogInRealmDataSource(realm);
                logInRealmDataSource.insert(logInMapper.call(customerProfile));
            }
            AnalyticsHelper analyticsHelper = new AnalyticsHelperImpl();
            analyticsHelper.saveName(username);
            analyticsHelper.savePassword(password);
            // Cleared only after the profile above has been built, since that profile reads the
            // phone number, tokens, device id, user name and client number from this store.
            sessionStore.clear();
            getView().setDisplayView(SignUpUsernameView.DisplayView.FORM_VIEW);
            // Each value is passed through AesBase64Cipher.decryptTrimmed only when it is
            // non-empty; TextUtils.isEmpty also returns true for null, so a missing field shows as
            // "".
            getView().showAccountData(
                    (!TextUtils.isEmpty(offerResponse.getAccountNumber())) ? AesBase64Cipher.decryptTrimmed(offerResponse.getAccountNumber()) : "",
                    (!TextUtils.isEmpty(offerResponse.getClabe())) ? AesBase64Cipher.decryptTrimmed(offerResponse.getClabe()) : "",
                    (!TextUtils.isEmpty(offerResponse.getCardNumber())) ? AesBase64Cipher.decryptTrimmed(offerResponse.getCardNumber()) : "");
            return;
        }
        // Non-zero codes return to the form and show the server's own description.
        String errorDescription = offerResponse.getDescripcion();
        getView().setDisplayView(SignUpUsernameView.DisplayView.FORM_VIEW);
        getView().showError(errorDescription);
    }

    /**
     * Runs once per confirmed submit: the Boolean is ignored, the keyboard is hidden and the
     * loading view is shown before the validateUser chain starts.
     */
    private void showLoading(Boolean pBoolean) {
        getView().hideKeyboard();
        getView().setDisplayView(SignUpUsernameView.DisplayView.LOADING_VIEW);
        sendRegistrationTracking();
    }
}
