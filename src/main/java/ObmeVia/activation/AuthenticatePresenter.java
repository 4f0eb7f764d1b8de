/*
 * Submits a card-settings change for a switch toggled in a CardLimitsView, using a soft token
 * generated on the device. authenticate stores the flag, secret and view in fields, writes the
 * token's expiry time to default SharedPreferences, then calls onResult with SUCCESS itself, which
 * leads into submitChange. submitChange encrypts the secret, replaces any running request
 * subscription and calls updateCardLimits on the io scheduler, with results arriving on the main
 * thread in handleResponse or handleError. When a request fails, the switch is set to
 * !retryOnCancel and a service error fragment is shown. authenticate must run before onResult,
 * because onResult reads the fields it sets.
 */
package ObmeVia.activation;

import ObmeVia.authenticate.AuthenticateCallback;
import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.model6.BaseResponse;
import rx.subscriptions.Subscriptions;
import rx.schedulers.Schedulers;
import ObmeVia.softtoken.TokenGenerator;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.view8.CardLimitsView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import rx.Subscription;

public class AuthenticatePresenter implements AuthenticateCallback {
    final CardRepository service;
    CardLimitsView view;
    String primarySecret = "";
    String secondarySecret = "";
    /**
     * Starts as an empty placeholder so submitChange can check and unsubscribe it without a null
     * check before the first request.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Chooses the operation code sent ("B" when true, "C" otherwise), and its negation is the
     * value the switch gets whenever the change is not applied.
     */
    private boolean retryOnCancel;
    private final Context context;
    private AuthenticateDialogFragment authenticateDialog;


    /**
     * The context must be a FragmentActivity, because both result handlers cast it to reach the
     * support fragment manager.
     */
    public AuthenticatePresenter(Context context) {
        this.context = context;
        service = new CardRepositoryImpl();
    }

    /**
     * Both hide helpers call view.hideLoading, and they run 300 ms after a result.
     */
    private void hideLoading() {
        view.hideLoading();
    }

    private void hideLoadingAfterError() {
        view.hideLoading();
    }

    /**
     * Click handler for the empty-secret alert; it sets the switch to !retryOnCancel, the same
     * value the failure handlers use.
     */
    private void onCancelClick(boolean retryOnCancel, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        view.setSwitchChecked(!retryOnCancel);
    }

    /**
     * Handles the alert being dismissed without a button press, so the switch is set on both ways
     * out of the alert.
     */
    private void onDismissClick(boolean retryOnCancel, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        view.setSwitchChecked(!retryOnCancel);
    }

    /**
     * An operation code of 0 counts as success and shows the empty state; any other code resets
     * the switch and shows the server's description and folio.
     */
    private void handleResponse(boolean retryOnCancel, BaseResponse result) {
        if (result.getCodigoOperacion() == 0) {
            view.showEmpty();
        } else {
            view.setSwitchChecked(!retryOnCancel);
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", result.getDescripcion(), result.getFolio(), true, "SALIR", false, "", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        // Handler() binds to the calling thread's looper, which is the main thread here because of
        // observeOn, so the view is touched 300 ms later on that thread.
        new Handler().postDelayed(this::hideLoading, 300);
    }

    /**
     * Transport or parsing failures land here: the error is logged and a generic service message
     * is shown with an empty folio.
     */
    private void handleError(boolean retryOnCancel, Throwable error) {
        new Handler().postDelayed(this::hideLoadingAfterError, 300);
        AppLogger.logException("", error.getMessage(), error.getCause());
        view.setSwitchChecked(!retryOnCancel);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "SALIR", false, "", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }


    public void authenticate(boolean retryOnCancel, String primarySecret, String secondarySecret, CardLimitsView view) {
        this.retryOnCancel = retryOnCancel;
        this.primarySecret = primarySecret;
        this.secondarySecret = secondarySecret;
        this.view = view;

        TokenGenerator tokenProvider = new TokenGenerator();
        AuthResult result = tokenProvider.generate();


        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        SharedPreferences.Editor editor = preference.edit();
        // Expiry time in milliseconds: with 12 seconds already elapsed, (30 - 12) * 1000 gives
        // 18000, so the stored time is 18 seconds from now.
        long tokenTime = System.currentTimeMillis() + ((30 - result.getElapsedSeconds()) * 1000);
        editor.putLong("tokenTime", tokenTime);
        editor.apply();
        editor.commit();
        // No dialog is shown; the generated result is passed straight to onResult as a SUCCESS,
        // which then submits the change.
        onResult(AuthenticateDialogFragment.Status.SUCCESS, result);
    }

    @Override
    public void onResult(AuthenticateDialogFragment.Status status, AuthResult result) {
        switch (status) {
            case SUCCESS:
                // Only primarySecret and the dialog-free token reach the request; secondarySecret
                // is kept in a field but not passed on.
                submitChange(retryOnCancel ? "B" : "C", primarySecret, retryOnCancel, result.getToken());
                break;
            // On CANCEL the dialog is dismissed and the switch reset, so authenticateDialog must
            // be set before this branch runs.
            case CANCEL:
                authenticateDialog.dismissFromParent();
                view.setSwitchChecked(!retryOnCancel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {

    }

    public void submitChange(String trl, String primarySecret, boolean retryOnCancel, String token) {
        // With no secret nothing is sent; the alert's handlers reset the switch instead.
        if (primarySecret.isEmpty()) {
            Utils.Companion.showAlertDialog(context, "", "No se pudo modificar la configuración", context.getString(R.string.btn_accept), (dialogInterface, i) -> onCancelClick(retryOnCancel, dialogInterface, i), "", null, dialogInterface -> onDismissClick(retryOnCancel, dialogInterface));
            return;
        }

        // Cancels a still-running request so only the latest change reaches handleResponse or
        // handleError.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.showLoading();

        // The secret is encrypted with AesBase64Cipher.encryptClean before sending; the request
        // runs on the io scheduler and its callbacks run on the main thread, where the view may be
        // updated.
        subscription = service
                .updateCardLimits(trl,
                        primarySecret.isEmpty() ? "" : AesBase64Cipher.encryptClean(primarySecret),
                        token, "", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleResponse(retryOnCancel, response), error -> handleError(retryOnCancel, error));
    }
}
