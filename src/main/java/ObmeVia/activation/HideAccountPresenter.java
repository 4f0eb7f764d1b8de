/*
 * Hides one account by sending a single status change for it, then shows a success screen or a
 * service error. A load starts from setAccountAndLoad or from a successful authentication.
 * loadAccountInfo shows a fresh loading dialog and reads the login data, showAccountFromLogin puts
 * the name in title case, and hideAccount sends the request with the stored account number
 * encrypted. The login read and the hide request share one subscription field, so starting either
 * cancels the one before. The context is cast to FragmentActivity throughout, and the loading
 * dialog is dismissed 300 ms after a result or an error.
 */
package ObmeVia.activation;

import ObmeVia.authenticate.AuthenticateCallback;
import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.accounts.Account2;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.dialog.LoadingDialogFragment;
import rx.android.schedulers.AndroidSchedulers;
import org.apache.commons.lang3.text.WordUtils;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.model6.BaseResponse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity;
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics;
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker;
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker.DashboardCuentasEvent;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import rx.Subscription;

public class HideAccountPresenter implements AuthenticateCallback,SuccessCardFragment.ButtonListener {

    /*
     * ========================================================================
     * FIELDS
     * ========================================================================
     */

    final CardRepository service;
    final Context context;
    private AuthenticateDialogFragment authDialog;
    String accountNumber = "";
    private LoadingDialogFragment progressDialog = null;
    /**
     * Starts as an empty subscription so the isUnsubscribed checks never meet null; it then holds
     * the most recent login read or hide request.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Set by the constructor; it only chooses between "Tarjeta" and "Cuenta" in the success title.
     */
    int accountType = -1;
    /*
     * ========================================================================
     * CONSTRUCTORS & INITIALIZERS
     * ========================================================================
     */

    public HideAccountPresenter(final Context context, int accountType) {
        this.context = context;
        this.service = new CardRepositoryImpl();
        this.accountType = accountType;
    }


    private void loadAccountInfo() {
        // Cancels any request still running, so a repeated load does not deliver two results.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Dismisses any earlier loading dialog before it shows a new one.
        recreateProgressDialog();

        subscription = new LogInGatewayImpl()
                .observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAccountFromLogin, this::onHideError);
    }
    private void showAccountFromLogin(LogIn loginData) {
        // When the login data is null or has an empty name, the flow ends here and no hide request
        // is sent.
        if (loginData != null && !TextUtils.isEmpty(loginData.getNombre())) {
            // capitalizeFully with a space as delimiter lowercases each word and then capitalizes
            // its first letter, so "ABC DEF" becomes "Abc Def".
            String maskedName = WordUtils.capitalizeFully(String.format("%s", loginData.getNombre()), ' ');
            hideAccount(maskedName);
        }
    }
    private void onHideResult(String maskedName,BaseResponse response) {
        // Only codigoOperacion 0 counts as success; any other code shows the response description
        // and folio in the error fragment.
        if (response.getCodigoOperacion() == 0) {
            //ANALYTICS
            DashboardCuentasAnalytics dashboardCuentasAnalytics = new DashboardCuentasAnalytics(context);
            dashboardCuentasAnalytics.trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_11);

            //VISTA DE EXITO EN MODO OCULTO
            Intent intent = new Intent(context, HideAccountActivity.class);
            // The title is formatted from the capitalized name and the word chosen by accountType.
            intent.putExtra("TITLE", context.getString(R.string.confi_card_hide_account_msj_success_title, maskedName, accountType==TypeAccount.ACCOUNTS_DIVISAS.getValue() ? "Tarjeta" :  "Cuenta"));
            intent.putExtra("SUBTITLE", context.getString(R.string.confi_card_hide_account_msj_success_subtitle));
            intent.putExtra("IDIMAGE", R.drawable.ic_card_hide_account);
            intent.putExtra("SHOW_IMAGE", true);
            ((FragmentActivity) context).startActivityForResult(intent, 431);

        } else {
            //ERROR
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    "Operación no realizada",
                    response.getDescripcion(), response.getFolio(),
                    true, "SALIR", false, "", new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
        // The Handler is created on the main thread, since results are observed on
        // AndroidSchedulers.mainThread().
        new Handler().postDelayed(() -> dismissAfterSuccess(), 300);
    }


    private void onHideError(Throwable e) {

        // The dismiss is scheduled before the error is logged and the fragment shown, with the
        // same 300 ms delay as the result path.
        new Handler().postDelayed(() -> dismissAfterError(), 300);
        AppLogger.logException("", e.getMessage(), e.getCause());
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                "Operación no realizada",
                context.getString(R.string.general_error_service),
                "", true, "SALIR", false, "", new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void dismissAfterSuccess() {
       dismissProgressDialog();
    }

    private void dismissAfterError() {
       dismissProgressDialog();
    }

    /**
     * Sends a list holding one Account2 built from the stored accountNumber, so setAccountAndLoad
     * must store it first; this request shares its error handler with the login read.
     */
    void hideAccount(String maskedName) {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = service
                .sendCardNotifications((ArrayList<Account2>) new ArrayList(Arrays.asList(new Account2()
                        .withAccountNumber(AesBase64Cipher.encryptClean(accountNumber))
                        .withStatus("01"))), "MO")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onHideResult(maskedName, result), this::onHideError);
    }

    public void setAccountAndLoad(String account) {
        accountNumber = account;
        loadAccountInfo();
    }

    /**
     * Does nothing before the first dialog has been created.
     */
    void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAuthenticate(AuthenticateDialogFragment.Status status, AuthResult result) {
        // Only SUCCESS and CANCEL act, and any other status is ignored. SUCCESS reruns the whole
        // load, and CANCEL closes the held auth dialog if there is one.
        switch (status) {
            case SUCCESS:
                loadAccountInfo();
                break;
            case CANCEL:
                if (authDialog != null) {
                    authDialog.dismissFromParent();
                }
                break;
        }
    }

    void recreateProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialogFragment();

        // show is called only when a fragment manager is available, but the new dialog is kept
        // either way so that dismissProgressDialog can reach it.
        if (((FragmentActivity) context).getSupportFragmentManager() != null) {
            progressDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
        }
    }

    /**
     * The SuccessCardFragment button callbacks from here on take no action in this presenter.
     */
    @Override
    public void onCloseClicked() {

    }

    @Override
    public void onExitClicked() {

    }

    @Override
    public void onContinueClicked3() {

    }

    /** Nothing to do when the auth dialog closes: SUCCESS and CANCEL are handled in onAuthenticate. */
    @Override
    public void onDismiss() {

    }

    @Override
    public void onContinueClicked() {

    }

    @Override
    public void onAcceptClicked() {

    }

    @Override
    public void onFinishClicked() {

    }

    @Override
    public void onSecondaryClicked() {

    }
}
