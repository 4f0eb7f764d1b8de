/*
 * Drives a password-reset form: view text streams update the stored new and confirm passwords and
 * the requirement indicators, and a submit stream, subscribed one second after attach, checks the
 * form and sends the reset. onAttachView wires all streams, and the field userName is shared by
 * the checks. It is taken from the view at attach and may be replaced by a name loaded
 * asynchronously from the analytics helper. Service results come back on the main thread and are
 * mapped to view calls, with one service error code shown as a password error.
 */
package mx.com.dradatro.bancadigital.reset.presentation.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import org.apache.commons.lang3.text.WordUtils;
import rx.schedulers.Schedulers;
import ObmeVia.reset.ResetUseCase;
import ObmeVia.analytics.AnalyticsHelper;
import ObmeVia.analytics.AnalyticsHelperImpl;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

import kotlin.Unit;
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.NipValidator;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetPaswordCreateView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ResetPasswordCreatePresenter extends TiPresenter<ResetPaswordCreateView> {

    /**
     * Service response code that sends the error message to showPasswordError instead of
     * showMessage.
     */
    private final static int VALIDATION_RESET_PASSWORD_INVALID = -1191;

    private String tag = ResetPasswordCreatePresenter.class.getCanonicalName();

    private ResetUseCase resetService;
    private RxTiPresenterSubscriptionHandler disposables;
    private AnalyticsHelper nameRepository;

    private String newPassword = "";
    private String confirmPassword = "";
    private String userName = "";
    Context context;

    public ResetPasswordCreatePresenter(Context context, ResetUseCase resetService) {
        this.resetService = resetService;
        this.disposables = new RxTiPresenterSubscriptionHandler(this);
        this.nameRepository = new AnalyticsHelperImpl();
        this.context = context;
    }

    @Override
    protected void onAttachView(ResetPaswordCreateView view) {
        super.onAttachView(view);
        // Order matters: observePasswordInput reads the view's username before loadUserName
        // starts, so a non-empty loaded name arrives later and overwrites it.
        submitWithDelay();
        observePasswordInput();
        observeConfirmPassword();
        loadUserName();
    }

    public void loadUserName() {
        // Kept until the presenter is destroyed, not just until the view detaches, because it uses
        // manageSubscription rather than manageViewSubscription.
        disposables.manageSubscription(nameRepository.getName()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::setUserName,
                        error -> AppLogger.logException(tag, error.getMessage(), error.getCause())));
    }


    private void observeConfirmPassword() {
        // Whatever the view's observePassword stream emits is stored as the confirmation value,
        // and each emission first clears the confirmation error.
        disposables.manageViewSubscription(Objects.requireNonNull(this.getView()).observePassword()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(this::showConfirmNoError)
                .subscribe(this::storeConfirmPassword));
    }

    private void observePasswordInput() {
        // Only fills userName if it is still empty, so a name already set by setUserName is not
        // overwritten by a later reattach.
        if (userName.isEmpty()) {
            this.userName = Objects.requireNonNull(this.getView()).getUsername();
        }
        // Each emission clears the password error and then runs validatePassword, which stores the
        // text as newPassword.
        disposables.manageViewSubscription(this.getView().observeUsername()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(this::showPasswordNoError)
                .subscribe(this::validatePassword));
    }


    // Starts listening for submit clicks after a one second delay
    private void submitWithDelay() {
        // observeSubmit runs via the context after 1000 ms and requires the view to still be
        // attached, since it calls requireNonNull on getView.
        Utils.Companion.postDelayed(context,
                1000L, this::observeSubmit);
    }

    private boolean isFormValid() {
        // Checks stop at the first failure, and only that failure's error is shown, in this order:
        // empty password, invalid password, empty confirmation, mismatch.
        if (newPassword == null || newPassword.isEmpty()) {
            getView().showInputError(ResetPaswordCreateView.INPUT_ERROR.PASSWORD_ERROR_EMPTY);
            return false;
        }
        NipValidator rules = NipValidator.INSTANCE;
        // The password is rejected if its length fails hasValidLength, if it has no number, or if
        // it exactly equals userName.
        if (!rules.hasValidLength(newPassword) || newPassword.equals(userName) || !rules.hasNumber(newPassword)) {
            getView().showInputError(ResetPaswordCreateView.INPUT_ERROR.PASSWORD_ERROR_INVALID);
            return false;
        }

        if (confirmPassword == null || confirmPassword.isEmpty()) {
            getView().showInputError(ResetPaswordCreateView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_EMPTY);
            return false;
        }

        if (!newPassword.equals(confirmPassword)) {
            getView().showInputError(ResetPaswordCreateView.INPUT_ERROR.PASSWORD_CONFIRM_INVALID);
            return false;
        }
        return true;
    }


    private void setUserName(String name) {
        String newUserName = "";
        // Null or empty names leave userName unchanged; otherwise words split on spaces are fully
        // capitalized, e.g. "juan PEREZ" becomes "Juan Perez".
        if (!(name == null || TextUtils.isEmpty(name))) {
            newUserName = WordUtils.capitalizeFully(String.format("%s", name), ' ');
        }
        if (!newUserName.isEmpty()) {
            this.userName = newUserName;
        }
    }

    private void showConfirmNoError(String passwordConfirm) {
        this.getView().showInputError(ResetPaswordCreateView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_NONE);
    }

    private void storeConfirmPassword(String s) {
        this.confirmPassword = s;
    }

    private void showPasswordNoError(String password) {
        getView().showInputError(ResetPaswordCreateView.INPUT_ERROR.PASSWORD_ERROR_NONE);
    }

    private void validatePassword(String password) {
        NipValidator rules = NipValidator.INSTANCE;
        boolean validationPasswordUppercase = rules.hasUpperCase(password);
        boolean haveValidPassword = rules.hasNumber(password);
        // For blank or whitespace-only input, the lowercase, special-character, userName and
        // spaces flags are forced true, while the uppercase and number flags still come from the
        // validator.
        boolean validationPasswordLowercase =
                password.trim().isEmpty() || rules.hasLowerCase(password);
        boolean validationPasswordSpecialCharacter =
                password.trim().isEmpty() || rules.hasSpecialChar(password);
        // This flag is true when the password contains userName as a substring, which is different
        // from the exact-equality check in isFormValid.
        boolean validationPasswordUserEmail =
                password.trim().isEmpty() || password.contains(userName);
        boolean validationPasswordSpaces =
                password.trim().isEmpty() || rules.hasNoSpaces(password);
        getView().showValidationState(validationPasswordUppercase,
                validationPasswordLowercase,
                validationPasswordSpecialCharacter,
                haveValidPassword,
                validationPasswordUserEmail,
                validationPasswordSpaces);
        // Stored even when requirements fail, so isFormValid always checks the latest typed value.
        newPassword = password;
    }

    /**
     * Returns Unit so the method reference can serve as the delayed callback in submitWithDelay.
     */
    private Unit observeSubmit() {
        disposables.manageViewSubscription(Objects.requireNonNull(getView()).observeSubmitClicks()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .filter(this::checkFormValid)
                .subscribe(this::proceedReset));

        return Unit.INSTANCE;
    }

    private Boolean checkFormValid(Void aVoid) {
        return isFormValid();
    }

    private void proceedReset(Void aVoid) {
        Objects.requireNonNull(getView()).hideKeyboard();
        sendResetRequest();
    }

    /**
     * On success the view gets showProgress and showUsernameError with the current userName.
     */
    private void onResetSucceeded(String response) {
        getView().showProgress();
        getView().showUsernameError(userName);
    }

    private void onResetError(Throwable error) {
        // Logged first, then a ServiceError uses its own message and any other throwable uses the
        // general service-error string resource.
        AppLogger.logException(tag, error.getMessage(), error.getCause());
        getView().showProgress();
        if (error instanceof ServiceError) {
            ServiceError castError = (ServiceError) error;
            if (castError.getCodeResponse() == VALIDATION_RESET_PASSWORD_INVALID) {
                getView().showPasswordError(error.getMessage());
            } else {
                getView().showMessage(error.getMessage());
            }
        } else
            getView().showMessage(context.getString(R.string.general_error_service));
    }

    private void sendResetRequest() {
        // The view's value, when present, is appended to the password after a '-'
        String requestPassword = newPassword;
        if (Objects.requireNonNull(getView()).getPassword() != null)
            requestPassword = newPassword + "-" + getView().getPassword();
        // hideProgress is called before the request is subscribed. The view's isPasswordConfirmed
        // flag is passed as the second argument to resetHotword.
        getView().hideProgress();
        disposables.manageSubscription(this.resetService
                .resetHotword(requestPassword, getView().isPasswordConfirmed())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::onResetSucceeded, this::onResetError));
    }
}
