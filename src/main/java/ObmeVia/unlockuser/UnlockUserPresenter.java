/*
 * Drives the unlock-user screen: on each view attach it loads the logged-in user's name for
 * display and starts following the mobile-number field. Each edit is formatted and stored in the
 * shared mobile field, which validateMobile, getMobileNumber and unlockUser all read, so
 * unlockUser sends whatever number was last typed (null if none arrived). unlockUser runs the
 * unlock request off the main thread. It either reports success to the view or shows a dialog
 * whose buttons return to the form or restart at the login screen.
 */
package ObmeVia.unlockuser;

import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import org.apache.commons.lang3.text.WordUtils;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import ObmeVia.presenter.rx.PresenterSubscriptions;
import ObmeVia.unlock.UnlockResponse;
import ObmeVia.repository.UnlockRepository;
import ObmeVia.repository.UnlockRepositoryImpl;
import ObmeVia.remote4.GatewayImpl;
import ObmeVia.config.DefaultUserAgentProvider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.NipValidator;
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class UnlockUserPresenter extends TiPresenter<UnlockUserView> {

    /**
     * Log tag passed to AppLogger when an unlock request fails.
     */
    public final String TAG = UnlockUserPresenter.class.getCanonicalName();

    /**
     * Holds the Rx subscriptions started here: the login and unlock requests through
     * bindPresenter, the input stream through bindView.
     */
    private final PresenterSubscriptions subscriptions = new PresenterSubscriptions(this);
    private final UnlockRepository extractor;

    /**
     * Formatted number from the last field change, written only by setMobile; stays null until the
     * field first emits.
     */
    public String mobile;
    /**
     * Cast to Activity and FragmentActivity in the navigation and dialog code, so it must be a
     * FragmentActivity.
     */
    Context context;

    /**
     * Builds the unlock repository over a gateway that uses the default user agent and session
     * data.
     */
    public UnlockUserPresenter(Context context) {
        this.context = context;
        DefaultUserAgentProvider userAgent = new DefaultUserAgentProvider();
        SessionDataRepositoryImpl sessionData = new SessionDataRepositoryImpl();
        GatewayImpl extractor = new GatewayImpl(userAgent, sessionData);
        this.extractor = new UnlockRepositoryImpl(extractor);
    }

    /**
     * Closes the dialog, cancels on the view, finishes this activity and opens the login screen
     * with the fingerprint dialog hidden.
     */
    private void goToLogin(DialogInterface dialog, UnlockUserView view) {
        dialog.dismiss();
        view.onCancelRequested();
        ((Activity) context).finish();

        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; with both, the login activity
        // starts as the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("HIDE_DIALOG_FINGER", true);
        context.startActivity(intent);
    }

    /**
     * Reads the login on an io thread, and deliverToView holds the result until a view is attached
     * before onLoginFetched runs.
     */
    private void fetchLogin() {
        subscriptions.bindPresenter(new LogInGatewayImpl().observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(this::onLoginFetched));
    }

    /**
     * Every field change is formatted by formatPhone, clears any shown mobile error, then replaces
     * the stored number.
     */
    private void observeMobileInput(UnlockUserView view) {
        subscriptions.bindView(view.mobileNumberChanges()
                .compose(RxTiPresenterUtils.deliverToView(this))
                .map(str -> PhoneNumberTextWatcher.Factory.formatPhone(str.toString()))
                .doOnNext(s -> view.showInputError(UnlockUserView.InputError.MOBILE_ERROR_NONE))
                .subscribe(this::setMobile));
    }

    /**
     * A null login or empty name shows nothing; otherwise the name is title-cased on spaces, e.g.
     * "ANA MARIA" becomes "Ana Maria".
     */
    private void onLoginFetched(LogIn login) {
        if (login != null && !TextUtils.isEmpty(login.getNombre())) {
            String txt = String.format("%s", login.getNombre());
            String name = WordUtils.capitalizeFully(txt, ' ');
            getView().showUserName(name);
        }
    }

    private void setMobile(String s) {
        mobile = s;
    }
    private void handleUnlockResponse(UnlockUserView view, UnlockResponse b1) {
        // Operation code 0 counts as success: the form view returns and the view gets a submit and
        // then a cancel request.
        if (b1.getCodigoOperacion() == 0) {
            view.showDisplay(UnlockUserView.DisplayView.FORM_VIEW);
            view.onSubmitRequested();
            view.onCancelRequested();
        } else {
            // On any other code a dialog shows the description and folio; the sixth argument is
            // false only for code -5257.
            Utils.Companion.showOperationDialog(((FragmentActivity) context).getSupportFragmentManager(),
                    false,
                    "Operación no realizada",
                    b1.getDescripcion(),
                    b1.getFolio(),
                    b1.getCodigoOperacion() != -5257,
                    "",
                    true,
                    "SALIR",
                    new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Showing this dialog and cancelling it both lead to goToLogin, while
                            // onStart keeps the user on the form.
                            goToLogin(dialog, view);
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                            view.onCancelRequested();
                            view.showDisplay(UnlockUserView.DisplayView.FORM_VIEW);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            goToLogin(dialog, view);
                        }
                    }, null);
        }

    }

    private void handleUnlockError(UnlockUserView view, Throwable throwable) {
        // Logs the failure, resets the screen to the form and offers a generic service-error
        // message from resources.
        AppLogger.logException(TAG, throwable.getMessage(), throwable.getCause());
        view.showDisplay(UnlockUserView.DisplayView.FORM_VIEW);
        view.onCancelRequested();
        String textError = context.getString(R.string.general_error_service);
        Utils.Companion.showMessageDialog(((FragmentActivity) context).getSupportFragmentManager(),
                "Operación no realizada",
                textError,
                "",
                true,
                "",
                true,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                        view.onCancelRequested();
                        view.showDisplay(UnlockUserView.DisplayView.FORM_VIEW);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        // Cancelling closes this activity without opening the login screen, unlike
                        // the response dialog.
                        dialog.dismiss();
                        view.onCancelRequested();
                        ((Activity) context).finish();
                    }
                });
    }

    /**
     * Returns true only for a non-empty number accepted by isValidMobile; otherwise shows the
     * EMPTY or INVALID error and returns false. The next field edit clears the error.
     */
    public boolean validateMobile(UnlockUserView view) {
        if (mobile == null || mobile.isEmpty()) {
            view.showInputError(UnlockUserView.InputError.MOBILE_ERROR_EMPTY);
        } else {
            if (NipValidator.NipRules.isValidMobile(mobile)) {
                return true;
            }
            view.showInputError(UnlockUserView.InputError.MOBILE_ERROR_INVALID);
        }

        return false;
    }

    /** Same check as validateMobile, showing the field's error when the number is not valid. */
    public boolean isMobileValid(UnlockUserView view) {
        return validateMobile(view);
    }

    /** The mobile number last typed in the field. */
    public String getMobileNumber() {
        return mobile;
    }

    @Override
    protected void onAttachView(UnlockUserView view) {
        super.onAttachView(view);
        // Each attach starts a fresh login fetch and a fresh input subscription.
        fetchLogin();
        observeMobileInput(view);
    }

    public void unlockUser(UnlockUserView view, String frontShot, String info) {
        // The loading view stays until the response or error handler switches back to the form.
        view.showDisplay(UnlockUserView.DisplayView.LOADING_VIEW);
        // Sends the front shot, the stored mobile number as read now, and info.
        subscriptions.bindPresenter(extractor.authenticate(frontShot, mobile, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(b1 -> handleUnlockResponse(view, b1), throwable -> this.handleUnlockError(view, throwable)));
    }

}
