package ObmeVia.presenter;

import ObmeVia.rxpresenter.LifecycleTransformers;
import ObmeVia.rxpresenter.SubscriptionManager;
import ObmeVia.mainschedulers.MainScheduler;
import ObmeVia.functions.Mapper;
import ObmeVia.ioschedulers.IoScheduler;
import ObmeVia.personal.TokenData;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.startup.SessionInitializer;
import ObmeVia.remote.RemoteService;
import ObmeVia.remote.RemoteServiceImpl;
import ObmeVia.session.SessionState;
import ObmeVia.session.SessionStateImpl;
import ObmeVia.profile.CustomerProfile;
import ObmeVia.credentials.AnalyticsHelper;
import ObmeVia.credentials.AnalyticsHelperImpl;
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

/**
 * Presenter for the username and password form. Each field stream validates on every change, and
 * submitting triggers a location lookup followed by registration.
 */
public class SignUpUsernamePresenter extends TiPresenter<SignUpUsernameWelfareView> {

    public final String tag = SignUpUsernamePresenter.class.getCanonicalName();
    private final SubscriptionManager subscriptions = new SubscriptionManager(this);
    private final RemoteService service;
    Context context;
    private String username, password, confirmPassword;
    private Subscription subscription;

    public SignUpUsernamePresenter(Context context){
        this.context = context;
        this.service = new RemoteServiceImpl();
    }

    /**
     * Registration waits for the first emitted location. This subscription is not kept in the
     * subscription manager.
     */
    private void loadLocation() {

        LocationCache cache = new LocationCache();

        CombinedLocationProvider combinedLocationProvider = new CombinedLocationProvider(context, cache);

        combinedLocationProvider.observeLocation()
                .e0(simpleLocation -> registerUser(simpleLocation));
    }

    /**
     * Despite the method name, this reads the password stream and stores the value as
     * confirmPassword.
     */
    private void bindUsernameInput() {

        subscriptions.addWhileViewAttached(u().observePassword()
                .g(LifecycleTransformers.bindLifecycle(this))
                .K(CharSequence::toString)
                .q(s -> clearConfirmPasswordError(s))
                .e0(s -> storeConfirmPassword(s)));

    }

    /**
     * Despite the method name, this reads the username stream, validates it as a password and
     * stores it in password.
     */
    private void bindPasswordInput() {

        subscriptions.addWhileViewAttached(u().observeUsername()
                .g(LifecycleTransformers.bindLifecycle(this))
                .K(CharSequence::toString)
                .q(password -> clearPasswordError(password))
                .e0(s -> {
                    validatePassword(s);
                }));

    }

    /**
     * Despite the method name, this reads the confirm stream and stores the value as username.
     */
    private void bindConfirmInput() {

        subscriptions.addWhileViewAttached(u().observeConfirmPassword()
                .g(LifecycleTransformers.bindLifecycle(this))
                .K(CharSequence::toString)
                .q(s -> clearUsernameError(s))
                .e0(s -> validateUsername(s))
        );
    }

    /**
     * Each click checks validateForm, then switches to the view's form-valid stream. The mapper
     * reports invalid states back to the view before onFormValid runs.
     */
    private void bindSubmitButton() {

        subscriptions.addWhileViewAttached(u().observeSubmitClicks()
                .g(LifecycleTransformers.bindLifecycle(this))
                .v(aVoid -> validateFormEvent(aVoid))
                .y(aVoid -> getFormEvents(aVoid))
                .v(new UsernameValidationMapper(this))
                .f0(aBoolean -> onFormValid(aBoolean),
                        throwable -> handleRegisterError(throwable)));
    }

    /**
     * Checks run in order and show only the first failure. Returns true only when every field
     * passes.
     */
    private boolean validateForm() {

        if (username == null || username.isEmpty()) {
            u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.USERNAME_ERROR_EMPTY);

        } else if (!NipValidator.INSTANCE.isValidUsername(username)) {
            u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.USERNAME_ERROR_INVALID);

        } else if (password == null || password.isEmpty()) {
            u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_ERROR_EMPTY);

        } else if (!NipValidator.INSTANCE.isPasswordValidFor(password, u().getWelfareUser().getCustomerData()) ||
                password.equals(username) ||
                password.toUpperCase().equals(username)) {
            u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_ERROR_INVALID);

        } else if (confirmPassword == null || confirmPassword.isEmpty()) {
            u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_EMPTY);

        } else if (!password.equals(confirmPassword)) {
            u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_CONFIRM_INVALID);
        } else {
            return true;
        }
        return false;
    }

    /**
     * The location argument is not used; the request sends the password and the view's form-valid
     * flag.
     */
    private void registerUser(SimpleLocation location) {
        subscription = service.requestAccountInfo(password, u().isFormValid())
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindLifecycle(this))
                .f0(tokenData -> onRegisterResult(tokenData),
                        throwable -> onRegisterFailure(throwable));
        subscriptions.add(subscription);
    }

    private void clearConfirmPasswordError(String s) {
        u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_NONE);
    }

    private void storeConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    private void clearPasswordError(String s) {
        u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.PASSWORD_ERROR_NONE);
    }

    private void validatePassword(String s) {
        boolean length = NipValidator.INSTANCE.isLengthValid(s);
        boolean repeats = NipValidator.INSTANCE.hasNoRepeats(s);
        // A blank input counts as passing the digit, letter and space checks, so an empty field
        // shows no errors for them.
        boolean digits = (!s.trim().isEmpty()) ? NipValidator.INSTANCE.hasDigits(s) : true;
        boolean letters = (!s.trim().isEmpty()) ? NipValidator.INSTANCE.hasLetters(s) : true;
        // If username is still null, contains() throws NullPointerException, so this relies on the
        // other field having emitted first.
        boolean equal = s.trim().isEmpty() || s.contains(username) || s.toUpperCase().contains(username);
        boolean spaces = (!s.trim().isEmpty()) ? NipValidator.INSTANCE.hasNoSpaces(s) : true;

        u().showFormErrors(length, digits, letters, repeats, equal, spaces);

        password = s;
    }

    private void clearUsernameError(String s) {
        u().showInputError(SignUpUsernameWelfareView.INPUT_ERROR.USERNAME_ERROR_NONE);
    }

    private void validateUsername(String s) {
        boolean length = NipValidator.INSTANCE.isLengthValid(s);
        boolean repeats = NipValidator.INSTANCE.hasNoRepeats(s);

        // The digit, letter, equality and space indicators are passed as false for this field.
        u().showFormErrors(length, false, false, repeats, false, false);

        username = s;
    }

    private void handleRegisterError(Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());
        u().showMessage(context.getString(R.string.general_error_service));
    }

    private Boolean validateFormEvent(Object aVoid) {
        return validateForm();
    }

    private Observable getFormEvents(Object aVoid) {
        return u().observeFormValid();
    }

    private Boolean onFormInvalid(Boolean valid) {

        if (!valid) {
            u().showUsernameForm();
        }

        return valid;
    }

    private void onFormValid(Boolean aBoolean) {
        SignUpUsernameWelfareView view = u();
        view.clearForm();
        view.showView(SignUpUsernameWelfareView.DisplayView.LOADING_VIEW);
        loadLocation();
    }

    /**
     * Code 0 stores the token, saves a login record built from session state, then clears the
     * session. Other codes show the service message.
     */
    private void onRegisterResult(TokenData tokenData) {

        if (tokenData.getCodigoOperacion() == 0) {

            //onSuccess
            new SessionInitializer();

            new AccountIdProviderImpl().storeToken(tokenData.getToken());

            SessionState state = new SessionStateImpl();

            Mapper<CustomerProfile, LogIn> mapper = new DefaultLogInConverter();

            CustomerProfile profile;

            // Most flags are false and the counters are zero. The 100 value and the current
            // timestamp in "yyyy/MM/dd kk:mm:ss" format are stored as given; for example 2:05 pm
            // shows as 14:05:00.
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


            // try-with-resources closes the Realm instance even if the insert throws.
            try (Realm realm = RealmProvider.getRealm()) {
                // Insert login data into realm
                new LogInRealmDataSource(realm).insert(mapper.call(profile));
            }

            AnalyticsHelper accountUtil = new AnalyticsHelperImpl();
            accountUtil.setUsername(username);
            accountUtil.setPassword(password);

            // Runs after the profile has been built and stored, because the profile reads its
            // values from this state.
            state.clear();

            SignUpUsernameWelfareView view = u();
            view.showView(SignUpUsernameWelfareView.DisplayView.FORM_VIEW);
            view.showFieldValue(password, tokenData.getExtended());

        } else {
            //onError
            String message = tokenData.getDescripcion();
            SignUpUsernameWelfareView view = u();
            view.showView(SignUpUsernameWelfareView.DisplayView.FORM_VIEW);
            view.showMessage(message);

        }
    }

    private void onRegisterFailure(Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());

        SignUpUsernameWelfareView view = u();

        view.showView(SignUpUsernameWelfareView.DisplayView.FORM_VIEW);
        view.showMessage(context.getString(R.string.general_error_service));

    }

    /**
     * Lifecycle hook that wires all input streams each time a view attaches; they are dropped
     * again while it is detached.
     */
    @Override
    protected void z(SignUpUsernameWelfareView view) {
        super.z(view);

        bindConfirmInput();
        bindPasswordInput();
        bindUsernameInput();
        bindSubmitButton();
    }

    /**
     * Public so UsernameValidationMapper can report the result; passes the value through
     * unchanged.
     */
    public Boolean validateFormResult(Boolean valid) {
        onFormInvalid(valid);
        return valid;
    }
}
