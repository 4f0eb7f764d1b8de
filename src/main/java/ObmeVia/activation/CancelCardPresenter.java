/*
 * Drives card replacement requests for a CardLimitsView and card requests with a domicile for an
 * ISolicitudTorView. showAuthentication opens an AuthenticateDialogFragment at the HOTWORD stage,
 * records an analytics event and stores the card data and view. When the dialog reports SUCCESS,
 * onResult closes it and calls cancelCard, passing the dialog's token as primarySecret with "N"
 * and "CR". cancelCard encrypts the card number and calls requestCardReplacement, while
 * submitRequest does the same for requestCardWithDomicile and maps the result code to one of the
 * view's screens. Both methods share one subscription field, so starting either cancels a request
 * the other still has running.
 */
package ObmeVia.activation;

import ObmeVia.authenticate.AuthenticateCallback;
import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.model7.NewCardRequest;
import rx.subscriptions.Subscriptions;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.view8.CardLimitsView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker;
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker.CancelCardEvent;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView;
import mx.com.dradatro.bazdigitalmovil.R;

import rx.Subscription;

public class CancelCardPresenter implements AuthenticateCallback {


    final CardRepository service;
    CardLimitsView view;
    /**
     * cardNumber, accountId, pin and token are captured by showAuthentication and read back in
     * onResult when the dialog succeeds.
     */
    String cardNumber = "";
    String accountId = "";
    String pin = "";
    String token = "";
    private Subscription subscription = Subscriptions.empty();
    private final Context context;
    /**
     * Set only in showAuthentication; onResult dereferences it, so showAuthentication must come
     * first.
     */
    private AuthenticateDialogFragment authenticateDialog;


    /**
     * The context must be a FragmentActivity, because dialogs and error fragments are shown
     * through its support fragment manager.
     */
    public CancelCardPresenter(Context context) {
        this.context = context;
        service = new CardRepositoryImpl();
    }


    /**
     * Click and dismiss handlers for the empty-card alert both turn the switch off.
     */
    private void onCancelClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        view.setSwitchChecked(false);
    }

    private void onDismissClick(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        view.setSwitchChecked(false);
    }

    /**
     * A code of 0 calls onCancel3 on the view; any other code turns the switch off and shows the
     * server's description and folio, and in both cases hideLoading is posted 300 ms later.
     */
    private void handleCancelResponse(NewCardRequest result) {
        if (result.getCodigoOperacion() == 0) {
            view.onCancel3();
        } else {
            view.setSwitchChecked(false);
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", result.getDescripcion(), result.getFolio(), true, "SALIR", false, "", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        new Handler().postDelayed(this::hideLoading, 300);
    }

    /**
     * On a transport failure saving is disabled rather than the switch reset, and the generic
     * service message is shown with an empty folio.
     */
    private void handleCancelError(Throwable error) {
        new Handler().postDelayed(this::hideLoadingAfterError, 300);
        AppLogger.logException("", error.getMessage(), error.getCause());
        view.setSaveEnabled(false);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "SALIR", false, "", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handle error
     *
     * @param throwable Throwable instance
     */
    private void handleTorError(ISolicitudTorView view, Throwable throwable) {
        // Works on the view passed in, not the view field, so it matches the screen that made the
        // request; the code shown is always "-1" with the generic service message.
        view.hideLoading();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        view.showScreen(
                ISolicitudTorView.DisplayView.ERROR_VIEW,
                "ERROR_FINCADO",
                context.getString(R.string.general_error_service),
                String.valueOf(-1),
                "00000000000001",
                "envio"
        );
    }

    private void hideLoading() {
        view.showLoading();
    }

    private void hideLoadingAfterError() {
        view.showLoading();
    }


    /**
     * The dialog's callbacks come back to onResult, where the stored fields are used; the token
     * argument is sent as the request token, while the dialog's own token becomes primarySecret.
     */
    public void showAuthentication(String cardNumber, String accountId, String pin, String token, CardLimitsView view) {
        authenticateDialog = new AuthenticateDialogFragment();
        // Registers this presenter so the dialog's outcome reaches onResult and onDismiss.
        authenticateDialog.setDialogInterface(this);
        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD);
        authenticateDialog.setFragmentTag(CancelCardPresenter.class.getCanonicalName());

        // The analytics event is tracked right after the dialog is shown.
        authenticateDialog.showDialog(((FragmentActivity) context).getSupportFragmentManager(), "authenticateDialogue");
        new CancelCardTracker(context).trackEvent(CancelCardTracker.CancelCardEvent.ON_TAG_2);
        this.cardNumber = cardNumber;
        this.accountId = accountId;
        this.view = view;
        this.pin = pin;
        this.token = token;
    }

    public void cancelCard(String cardNumber, String pin, String token, String primarySecret, String associate, String application) {
        // An empty card number sends nothing; the alert's handlers turn the switch off.
        if (cardNumber.isEmpty()) {
            Utils.Companion.showAlertDialog(context, "", "No se pudo modificar la configuración", context.getString(R.string.btn_accept), (dialogInterface, i) -> onCancelClick(dialogInterface, i), "", null, dialogInterface -> onDismissClick(dialogInterface));
            return;
        }

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // hideLoading is called before the request starts, and the 300 ms posted helper runs after
        // it completes.
        view.hideLoading();

        // The card number is encrypted with AesBase64Cipher.encryptClean; pin, token and the
        // remaining values go as given.
        subscription = service
                .requestCardReplacement(cardNumber.isEmpty() ? "" : AesBase64Cipher.encryptClean(cardNumber),
                        pin, token, primarySecret, associate, application)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> handleCancelResponse(response), error -> handleCancelError(error));
    }

    /**
     * Reports every outcome through the view argument, and hides loading on every path, including
     * the empty-card check and errors.
     */
    public void submitRequest(String cardNumber,
                              String numberAccount,
                              String pin,
                              String token,
                              String tokenCode,
                              String application,
                              String isSocio,
                              Boolean isReport,
                              ISolicitudTorView view) {

        // With an empty card number the error screen uses the same fixed code and strings as
        // handleTorError, but with a local message instead of the service one.
        if (cardNumber.isEmpty()) {
            view.hideLoading();
            view.showScreen(
                    ISolicitudTorView.DisplayView.ERROR_VIEW,
                    "ERROR_FINCADO",
                    "No se pudo modificar la configuración",
                    String.valueOf(-1),
                    "00000000000001",
                    "envio"
            );
            return;
        }

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // getDomicile is read once when the request is built, on the calling thread.
        subscription = service
                .requestCardWithDomicile(cardNumber.isEmpty() ? "" : AesBase64Cipher.encryptClean(cardNumber),
                        numberAccount,
                        pin,
                        token,
                        tokenCode,
                        application,
                        isSocio,
                        view.getDomicile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();

                    // isReport is a Boolean unboxed only on a successful response, so callers must
                    // pass a non-null value; true shows the report-request screen and false the
                    // congratulations screen.
                    if (response.getCodigoOperacion() == 0) {
                        if (isReport) {
                            view.showScreen(
                                    ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_REQUEST_VIEW,
                                    "",
                                    "",
                                    "",
                                    "",
                                    ""
                            );

                        } else {
                            view.showScreen(
                                    ISolicitudTorView.DisplayView.SCREEN_CONGRATULATIONS_VIEW,
                                    "",
                                    "",
                                    "",
                                    "",
                                    ""
                            );
                        }

                    } else if (response.getCodigoOperacion() == -7423) {
                        view.showScreen(
                                ISolicitudTorView.DisplayView.SCREEN_CONGRATULATIONS_EXPRESS_VIEW,
                                "",
                                "",
                                "",
                                "",
                                ""
                        );
                    } else {
                        // Any other code shows the error view with the server's description, code
                        // as text and folio.
                        view.showScreen(
                                ISolicitudTorView.DisplayView.ERROR_VIEW,
                                "ERROR_FINCADO",
                                response.getDescripcion(),
                                String.valueOf(response.getCodigoOperacion()),
                                response.getFolio(),
                                "envio"
                        );
                    }
                }, error -> {
                    handleTorError(view, error);
                });
    }

    @Override
    public void onResult(AuthenticateDialogFragment.Status status, AuthResult result) {
        switch (status) {
            case SUCCESS:
                // Dismisses the dialog only if it is still visible, then submits with the stored
                // card data and the dialog's token.
                if (authenticateDialog.isVisible()) {
                    authenticateDialog.dismissFromParent();
                }
                cancelCard(cardNumber, pin, token, result.getToken(), "N", "CR");
                break;
            case CANCEL:
                // Cancelling authentication only disables saving; nothing is sent.
                view.setSaveEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {


    }
}
