/*
 * Drives a card-status screen by asking the user to confirm reporting, hiding, locking or
 * unlocking through view.showDialog, with each dialog's accept, cancel and dismiss routed to
 * private handlers. Accepting leads to authentication via AuthenticatePresenter or
 * CancelCardPresenter, the latter after an optional location lookup, or to a hide request sent
 * through CardRepository. activateCard and changeCardStatus start status changes directly. For the
 * activate and hide requests, a reply is a success only when codigoOperacion is 0, otherwise an
 * operation dialog appears, and loading is hidden 300 ms after each reply or error. The context
 * must be a FragmentActivity for those dialogs.
 */
package ObmeVia.activation;

import ObmeVia.accounts.Account2;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.model6.BaseResponse;
import rx.schedulers.Schedulers;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.view8.CardLimitsView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.LocationService2;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

@Deprecated
public class CardStatusPresenter extends TiPresenter<CardLimitsView> {
    final CardLimitsView view;
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    final Context context;
    final CardRepository interactor;
    final AuthenticatePresenter cardRepository;
    final CancelCardPresenter locationReporter;
    final ActivateCardPresenterImpl cardOperator;

    /**
     * All collaborators are created here from the same context, and the view passed in is kept
     * apart from the ThirtyInch-attached view returned by getView().
     */
    public CardStatusPresenter(Context c, CardLimitsView v) {
        context = c;
        view = v;
        interactor = new CardRepositoryImpl();
        cardRepository = new AuthenticatePresenter(c);
        locationReporter = new CancelCardPresenter(c);
        cardOperator = new ActivateCardPresenterImpl(c);
    }

    private void loadLoginData() {
        LogInGatewayImpl repository = new LogInGatewayImpl();
        subscriptions.manageSubscription(repository.observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(data -> storeUserName(data)));
    }

    /**
     * Unlike AccountsPresenter in this package, the capitalized name is not stored but sent
     * straight to the view as a warning; a null or empty name shows nothing.
     */
    private void storeUserName(LogIn data) {
        if (data != null && !TextUtils.isEmpty(data.getNombre())) {
            String userName = WordUtils.capitalize(String.format("%s", data.getNombre()), ' ');
            getView().showWarning(userName);
        }
    }

    /**
     * Accept calls activateWithLocation with code and isOwn, the latter landing in its cantidad
     * slot; cancel and dismiss both disable saving.
     */
    public void showReportDialog(final String code, final String isOwn) {
        view.showDialog(context.getString(R.string.confi_card_op_report_msj_title),
                context.getString(R.string.confi_card_op_report_msj_subtitle),
                context.getString(R.string.btn_accept),
                (dialog, which) -> activateWithLocation(code, isOwn, dialog, which),
                context.getString(R.string.btn_cancel),
                (dialog, which) -> onLockCancel(dialog, which),
                dialog -> onLockDismiss(dialog));
    }

    public void showHideDialog(final String code, final int action) {
        // The title differs only when action equals TypeAccount.ACCOUNTS_DIVISAS.getValue();
        // accepting sends the hide request for code, while cancel or dismiss disable the button.
        view.showDialog(context.getString(action == TypeAccount.ACCOUNTS_DIVISAS.getValue() ? R.string.confi_card_hide_account_msj_title_card : R.string.confi_card_hide_account_msj_title),
                context.getString(R.string.confi_card_hide_account_msj_subtitle),
                context.getString(R.string.btn_accept),
                (dialog, which) -> onHideAccepted(code, dialog, which),
                context.getString(R.string.btn_cancel),
                (dialog, which) -> onHideCancel(dialog, which),
                dialog -> onHideDismiss(dialog));
    }

    /**
     * With canblocked true a confirmation dialog comes first and authentication runs only on
     * accept; with false, authentication runs at once with no dialog.
     */
    public void showLockDialog(final boolean canblocked, final String cardnnumber, final String customnipgateway) {
        if (canblocked) {
            final String mesage = context.getString(canblocked ? R.string.confi_card_lock_account_msj_subtitle : R.string.confi_card_unlock_account_msj_subtitle);

            // This branch runs only when canblocked is true, so cancel and dismiss set the switch
            // to !canblocked, which is false here.
            view.showDialog(context.getString(canblocked ? R.string.confi_card_op_unlock : R.string.confi_card_unlock_account_msj_title),
                    mesage,
                    context.getString(R.string.btn_accept),
                    (dialog, which) -> onUnlockAccepted(canblocked, cardnnumber, customnipgateway, dialog, which),
                    context.getString(R.string.btn_cancel),
                    (dialog, which) -> onUnlockCancel(canblocked, dialog, which),
                    dialog -> onUnlockDismiss(canblocked, dialog));
        } else {
            cardRepository.authenticate(canblocked, cardnnumber, customnipgateway, getView());
        }
    }

    public void changeCardStatus(final String userTom, final String hostsystem, final String amountUnlimited) {
        // The current view and a final false are forwarded unchanged; the rest of the flow lives
        // in ActivateCardPresenterImpl.
        cardOperator.initWithHost(userTom, hostsystem, getView(), amountUnlimited, false);
    }

    private void onLockCancel(DialogInterface dialog, int which) {
        getView().setSaveEnabled(false);
        dialog.dismiss();
    }

    private void onLockDismiss(DialogInterface dialog) {
        getView().setSaveEnabled(false);
    }

    private void onHideAccepted(String data, DialogInterface dialog, int which) {
        requestCardUpdate(data);
    }

    private void onHideCancel(DialogInterface dialog, int which) {
        getView().setButtonEnabled(false);
        dialog.dismiss();
    }

    private void onHideDismiss(DialogInterface dialog) {
        getView().setButtonEnabled(false);
    }

    private void onUnlockAccepted(boolean status, String data, String account, DialogInterface dialog, int which) {
        cardRepository.authenticate(status, data, account, getView());
    }

    private void onUnlockCancel(boolean status, DialogInterface dialog, int which) {
        getView().setSwitchChecked(!status);
        dialog.dismiss();
    }

    private void onUnlockDismiss(boolean status, DialogInterface dialog) {
        getView().setSwitchChecked(!status);
    }

    /**
     * Shows loading and sends the request on an io thread; deliverToView holds the result until a
     * view is attached, then onActivateResponse or onActivateError hides loading 300 ms later.
     */
    public void activateCard(String type, String amountUnlimited) {
        view.showLoading();
        subscriptions.manageSubscription(interactor.blockCard(type, amountUnlimited)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(data -> onActivateResponse(data), ex -> onActivateError(ex)));
    }

    /**
     * Acts only for resultCode -1, Activity.RESULT_OK, with non-null data; the NIP extra must have
     * at least four characters, and its first four are stored in cardOperator.userCode before the
     * SUCCESS result carrying the TOKEN extra is delivered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (cardOperator != null && data != null) {
            if (resultCode == -1) {
                cardOperator.userCode = data.getExtras().getString("NIP").substring(0, 4);
                cardOperator.onAuthenticateResult(AuthenticateDialogFragment.Status.SUCCESS, new AuthResult(data.getExtras().getString("TOKEN")));
            }
        }
    }

    @Override
    protected void onAttachView(CardLimitsView view) {
        super.onAttachView(view);
        loadLoginData();
    }

    private void onActivateResponse(BaseResponse data) {
        // On failure the dialog shows the reply's description and folio; its onStart only closes
        // it, while onCancel also unchecks the checkbox.
        if (data.getCodigoOperacion() == 0) {
            view.hideEmpty();
        } else {
            Utils.Companion.showOperationDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operaci\u00f3n no realizada", data.getDescripcion(), data.getFolio(), true, "", true, "CANCELAR OPERACI\u00d3N", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    CardStatusPresenter.this.view.setCheckboxChecked(false);
                }
            });
        }

        // Loading is hidden 300 ms later on both the success and the failure branch.
        new Handler().postDelayed(() -> goBackAfterReport(), 300);
    }

    private void onActivateError(Throwable ex) {
        // Logged with an empty tag; the hide is scheduled before the dialog opens, and the dialog
        // shows the generic service error string with an empty folio.
        AppLogger.logException("", ex.getMessage(), ex.getCause());

        new Handler().postDelayed(() -> goBackAfterFailure(), 300);

        Utils.Companion.showOperationDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operaci\u00f3n no realizada", this.context.getString(R.string.general_error_service), "", true, "", true, "CANCELAR OPERACI\u00d3N", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                CardStatusPresenter.this.view.setCheckboxChecked(false);
            }
        });
    }

    private void goBackAfterFailure() {
        view.hideLoading();
    }

    private void goBackAfterReport() {
        view.hideLoading();
    }

    private void activateWithLocation(final String cardnumber, final String cantidad, DialogInterface dialog, int which) {
        // When view.isEnabled() is false, no location is requested and authentication gets "0.0"
        // for both coordinates.
        if (view.isEnabled()) {
            executeLocationAction(cardnumber, cantidad);
        } else {
            locationReporter.showAuthentication(cardnumber, cantidad, "0.0", "0.0", getView());
        }
    }

    /**
     * If the location lookup fails, authentication still proceeds with "0.0" coordinates. A
     * SecurityException is logged, and authentication proceeds with "0.0" coordinates.
     */
    private void executeLocationAction(final String data, final String isunlim) {
        try {
            LocationService2 service = new LocationService2(context);

            // No scheduler is set, so these callbacks run on whatever thread getLastLocation emits
            // on.
            service.getLastLocation()
                    .subscribe(value -> onLocationFound(data, isunlim, value), ex -> onLocationError(data, isunlim, ex));
        } catch (SecurityException ex) {
            AppLogger.logException(CardStatusPresenter.class.getCanonicalName(), ex.getMessage(), ex.getCause());
            locationReporter.showAuthentication(data, isunlim, "0.0", "0.0", getView());
        }
    }

    private void onLocationError(String cardnumber, String amountLimited, Throwable ex) {
        // Logged under the ActivateCardPresenterImpl tag, then falls back to "0.0" coordinates
        // like the other failure paths.
        AppLogger.logException("ActivateCardPresenterImpl", ex.getMessage(), ex.getCause());

        locationReporter.showAuthentication(cardnumber, amountLimited, "0.0", "0.0", getView());
    }

    private void onLocationFound(String cardnumber, String isUnlimited, Location location) {
        // Coordinates become decimal strings, e.g. a latitude of 19.43 is sent as "19.43".
        locationReporter.showAuthentication(cardnumber, isUnlimited, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), getView());
    }

    /**
     * Encrypts type as the account number of a single Account2 with status "01" and sends it in a
     * mutable one-element list with the "MO" code; results reach onMovementResponse or
     * onMovementError once a view is attached.
     */
    void requestCardUpdate(String type) {
        view.showLoading();

        subscriptions.manageSubscription(interactor.sendCardNotifications(new ArrayList<>(Arrays.asList(new Account2[]{new Account2().withAccountNumber(AesBase64Cipher.encrypt(type)).withStatus("01")})), "MO")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(data -> onMovementResponse(data), ex -> onMovementError(ex)));
    }

    private void onMovementResponse(BaseResponse data) {
        // Success shows the empty state; failure disables the button and shows the reply's
        // description and folio in a dialog labeled SALIR whose only callback closes it.
        if (data.getCodigoOperacion() == 0) {
            view.showEmptyState();
        } else {
            getView().setButtonEnabled(false);
            Utils.Companion.showOperationDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operaci\u00f3n no realizada", data.getDescripcion(), data.getFolio(), true, "SALIR", false, "", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                }

            });
        }

        new Handler().postDelayed(() -> goBackAfterMovement(), 300);
    }

    private void onMovementError(Throwable ex) {
        // Same steps as onActivateError, except the dialog offers only SALIR and leaves the
        // checkbox unchanged.
        AppLogger.logException("", ex.getMessage(), ex.getCause());

        new Handler().postDelayed(() -> goBackAfterError(), 300);

        Utils.Companion.showOperationDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operaci\u00f3n no realizada", this.context.getString(R.string.general_error_service), "", true, "SALIR", false, "", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void goBackAfterError() {
        view.hideLoading();
    }

    private void goBackAfterMovement() {
        view.hideLoading();
    }
}
