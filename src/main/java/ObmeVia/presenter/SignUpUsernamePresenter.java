/*
 * Collects a username, password and confirmation from the sign-up view, validates them as they are
 * typed and on submit, then registers the account and saves the login locally. onAttachView
 * subscribes to the three text streams and to submit clicks. The text handlers keep the latest
 * values in the username, password and confirmPassword fields, which validateForm and registerUser
 * read later. A valid submit shows the loading view, waits for a location and requests account
 * data. On success it stores the token, builds a CustomerProfile from the session store, writes it
 * to Realm as a LogIn and clears the session store.
 */
package ObmeVia.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import ObmeVia.personal.TokenData;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.startup.SessionInitializer;
import ObmeVia.remote3.RemoteService;
import ObmeVia.remote3.RemoteServiceImpl;
import ObmeVia.repository.SessionStore;
import ObmeVia.repository.RealmSessionStore;
import ObmeVia.qr.CustomerProfile;
import ObmeVia.analytics.AnalyticsHelper;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.login.LogInRealmDataSource;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.NipValidator;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.login.data.DefaultLogInConverter;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.welfare.presentation.view.SignUpUsernameWelfareView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;
import rx.Subscription;

public class SignUpUsernamePresenter extends TiPresenter<SignUpUsernameWelfareView> {

    public final String tag = SignUpUsernamePresenter.class.getCanonicalName();
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    private final RemoteService service;
    Context context;
    /**
     * Filled only by the text subscriptions below and read on submit; each is null until its
     * stream has emitted.
     */
    private String username, password, confirmPassword;
    private Subscription subscription;

    public SignUpUsernamePresenter(Context context){
        this.context = context;
        this.service = new RemoteServiceImpl();
    }

    /**
     * Each location the combined provider emits triggers a registerUser call with that location.
     */
    private void loadLocation() {

        LocationCache cache = new LocationCache();

        CombinedLocationProvider combinedLocationProvider = new CombinedLocationProvider(context, cache);

        combinedLocationProvider.observeLocation()
                .subscribe(simpleLocation -> registerUser(simpleLocation));
    }

    /**
     * Subscribes to the view's password stream: each change clears the confirmation error and is
     * stored as confirmPassword.
     */
    private void bindUsernameInput() {

        subscriptions.manageViewSubscription(getView().observePassword()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(s -> clearConfirmPasswordError(s))
                .subscribe(s -> storeConfirmPassword(s)));

    }

    /**
     * Subscribes to the view's username stream: each change clears the password error and is
     * checked and stored by validatePassword.
     */
    private void bindPasswordInput() {

        subscriptions.manageViewSubscription(getView().observeUsername()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(password -> clearPasswordError(password))
                .subscribe(s -> {
                    validatePassword(s);
                }));

    }

    /**
     * Subscribes to the confirmation stream: each change clears the username error and is stored
     * by validateUsername.
     */
    private void bindConfirmInput() {

        subscriptions.manageViewSubscription(getView().observeConfirmPassword()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(s -> clearUsernameError(s))
                .subscribe(s -> validateUsername(s))
        );
    }

    /**
     * A click passes only if validateForm succeeds, then switches to the view's form-valid stream.
     * UsernameValidationMapper shows the username form for a false value and drops it, and each
     * true value reaches onFormValid.
     */
    private void bindSubmitButton() {

        subscriptions.manageViewSubscription(getView().observeSubmitClicks()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .filter(aVoid -> validateFormEvent(aVoid))
                .flatMap(aVoid -> getFormEvents(aVoid))
                .filter(new UsernameValidationMapper(this))
                .subscribe(aBoolean -> onFormValid(aBoolean),
                        throwable -> handleRegisterError(throwable)));
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown. For username "ANA1" and
     * password "ana1", the password fails because its upper-case form equals the username. A
     * password equal to the username also fails before the confirmation is checked.
     */
    private boolean validateForm() {

        if (username == null || username.isEmpty()) {
            getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.USERNAME_ERROR_EMPTY);

        } else if (!NipValidator.INSTANCE.isValidUsername(username)) {
            getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.USERNAME_ERROR_INVALID);

        } else if (password == null || password.isEmpty()) {
            getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_ERROR_EMPTY);

        } else if (!NipValidator.INSTANCE.isPasswordValidFor(password, getView().getWelfareUser().getCustomerData()) ||
                password.equals(username) ||
                password.toUpperCase().equals(username)) {
            getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_ERROR_INVALID);

        } else if (confirmPassword == null || confirmPassword.isEmpty()) {
            getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_EMPTY);

        } else if (!password.equals(confirmPassword)) {
            getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_CONFIRM_INVALID);
        } else {
            return true;
        }
        return false;
    }

    private void registerUser(SimpleLocation location) {
        // Sends the stored password with the view's isFormValid value; the reply arrives on the
        // main thread only while a view is attached.
        subscription = service.requestAccountInfo(password, getView().isFormValid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(tokenData -> onRegisterResult(tokenData),
                        throwable -> onRegisterFailure(throwable));
        subscriptions.manageSubscription(subscription);
    }

    private void clearConfirmPasswordError(String s) {
        getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_NONE);
    }

    private void storeConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    private void clearPasswordError(String s) {
        getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_ERROR_NONE);
    }

    private void validatePassword(String s) {
        boolean length = NipValidator.INSTANCE.hasValidLength(s);
        boolean repeats = NipValidator.INSTANCE.hasNoRepeats(s);
        // A blank value reports the digit, letter and space checks as passed instead of failing
        // them.
        boolean digits = (!s.trim().isEmpty()) ? NipValidator.INSTANCE.hasNumber(s) : true;
        boolean letters = (!s.trim().isEmpty()) ? NipValidator.INSTANCE.hasLetter(s) : true;
        // Compares with the current username, also after upper-casing: with username "ANA", the
        // input "ana123" sets this to true.
        boolean equal = s.trim().isEmpty() || s.contains(username) || s.toUpperCase().contains(username);
        boolean spaces = (!s.trim().isEmpty()) ? NipValidator.INSTANCE.hasNoSpaces(s) : true;

        getView().showFormErrors(length, digits, letters, repeats, equal, spaces);

        // Stored after the view is updated, so validateForm checks the latest text even when it
        // failed the live checks.
        password = s;
    }

    private void clearUsernameError(String s) {
        getView().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.USERNAME_ERROR_NONE);
    }

    private void validateUsername(String s) {
        boolean length = NipValidator.INSTANCE.hasValidLength(s);
        boolean repeats = NipValidator.INSTANCE.hasNoRepeats(s);

        // Only length and repeats are checked for this value; the other four flags are sent as
        // false.
        getView().showFormErrors(length, false, false, repeats, false, false);

        username = s;
    }

    private void handleRegisterError(Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());
        getView().showMessage(context.getString(R.string.general_error_service));
    }

    private Boolean validateFormEvent(Object aVoid) {
        return validateForm();
    }

    private Observable<Boolean> getFormEvents(Object aVoid) {
        return getView().observeFormValid();
    }

    /**
     * Sends the view back to the username form when the submitted form is reported invalid.
     */
    private Boolean onFormInvalid(Boolean valid) {

        if (!valid) {
            getView().showUsernameForm();
        }

        return valid;
    }

    /**
     * Clears the form and shows the loading view before the location lookup starts registration.
     */
    private void onFormValid(Boolean aBoolean) {
        SignUpUsernameWelfareView view = getView();
        view.clearForm();
        view.showView(SignUpUsernameWelfareView.DisplayView.LOADING_VIEW);
        loadLocation();
    }

    private void onRegisterResult(TokenData tokenData) {

        if (tokenData.getCodigoOperacion() == 0) {

            //onSuccess
            new SessionInitializer();

            // On code 0 the token is stored first, then the session store fields are copied into
            // the profile.
            new AccountIdProviderImpl().storeToken(tokenData.getToken());

            SessionStore state = new RealmSessionStore();

            Func1<CustomerProfile, LogIn> mapper = new DefaultLogInConverter();

            CustomerProfile profile;

            // Built from the session store's phone number, refresh and access tokens, device id,
            // user name and user id. It also carries a timestamp in yyyy/MM/dd kk:mm:ss, where kk
            // runs from 1 to 24.
            profile = new CustomerProfile(
                    null,
                    state.getPhoneNumber(),
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    state.getRefreshToken(),
                    state.getAccessToken(),
                    state.getDeviceId(),
                    null,
                    0L,
                    null,
                    false,
                    0L,
                    100L,
                    (String) DateFormat.format("yyyy/MM/dd kk:mm:ss", new Date()),
                    "BIENESTAR",
                    false,
                    false,
                    false,
                    false,
                    null,
                    state.getUserName(),
                    true,
                    true,
                    null,
                    state.getUserId(),
                    0,
                    "",
                    null,
                    null,
                    "");


            // try-with-resources closes the Realm even if the insert throws.
            try (Realm realm = RealmProvider.getRealm()) {
                // Insert login data into realm
                new LogInRealmDataSource(realm).insert(mapper.call(profile));
            }

            AnalyticsHelper accountUtil = new AnalyticsHelperImpl();
            accountUtil.saveName(username);
            accountUtil.savePassword(password);

            // Cleared only after the profile has copied its values.
            state.clear();

            SignUpUsernameWelfareView view = getView();
            view.showView(SignUpUsernameWelfareView.DisplayView.FORM_VIEW);
            // The password and the reply's extended value go back to the view on the form screen.
            view.showFieldValue(password, tokenData.getExtended());

        } else {
            //onError
            String message = tokenData.getDescripcion();
            SignUpUsernameWelfareView view = getView();
            view.showView(SignUpUsernameWelfareView.DisplayView.FORM_VIEW);
            // A non-zero code returns to the form and shows the reply description.
            view.showMessage(message);

        }
    }

    private void onRegisterFailure(Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());

        SignUpUsernameWelfareView view = getView();

        view.showView(SignUpUsernameWelfareView.DisplayView.FORM_VIEW);
        view.showMessage(context.getString(R.string.general_error_service));

    }

    @Override
    protected void onAttachView(SignUpUsernameWelfareView view) {
        super.onAttachView(view);

        // Bindings are made on each attach as view subscriptions, so they are dropped on detach
        // and rebuilt on the next attach.
        bindConfirmInput();
        bindPasswordInput();
        bindUsernameInput();
        bindSubmitButton();
    }

    /**
     * Called by UsernameValidationMapper for every form-valid value; it returns the value
     * unchanged so the mapper's filter decides on it.
     */
    public Boolean validateFormResult(Boolean valid) {
        onFormInvalid(valid);
        return valid;
    }
}
