/*
 * Runs the payroll portability screen for moving from Azteca to another institution.
 * fetchAllowedAccounts loads the accounts the user may pick and caches them, then chains to
 * fetchAccounts. fetchAccounts keeps only the payroll accounts whose decrypted CLABE matches a
 * cached allowed account and shows them. submitPortability creates the transfer and, on success,
 * loads login data so the header can show the returned folio and the user's name. All four
 * requests share one subscription field: each one unsubscribes the previous request before it
 * subscribes, so earlier callbacks stop reaching the view.
 */
package mx.com.dradatro.bancadigital.portability.presentation.baztoother;

import ObmeVia.accounts4.AccountRepository;
import ObmeVia.accounts4.AccountRepositoryImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import org.apache.commons.lang3.text.WordUtils;
import rx.schedulers.Schedulers;
import ObmeVia.payroll10.PayrollAccount;
import ObmeVia.payroll10.PayrollAccountsResponse;
import ObmeVia.payroll10.PayrollStatusResponse;
import rx.subscriptions.Subscriptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

/**
 * Presenter for portability from Azteca to other institution
 */

public class BazToOtherPresenter extends TiPresenter<PortabilityView> {

    /**
     * Built in the constructor and used for the allowed-accounts, account-statement and transfer
     * requests.
     */
    final AccountRepository repository;

    /**
     * Starts as an empty subscription, so the first request's isUnsubscribed check works without a
     * null check.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Every callback calls this view directly; it is the instance passed to the constructor.
     */
    PortabilityView view;
    /**
     * The error fragments cast this to FragmentActivity and Activity, so the caller must pass a
     * FragmentActivity.
     */
    Context context;

    //accounts allowed to select
    List<AccountAllowed> allowedAccounts = new ArrayList<>();

    /**
     * Used as the log tag by requestLogIn and by the transfer error path; the other handlers log
     * with an empty tag.
     */
    public final String tag = BazToOtherPresenter.class.getCanonicalName();

    /**
     * Creates new instance of BazToOtherPresenter
     * @param ctx host activity context
     * @param view view to update
     */
    public BazToOtherPresenter(Context ctx, PortabilityView view) {
        this.context = ctx;
        // Each presenter creates its own repository instance.
        this.repository = new AccountRepositoryImpl();
        this.view = view;
    }


    //internal methods

    private void requestLogIn(String folio) {
        // Dropping the transfer subscription here is expected, because this runs from that
        // subscription's onNext after the result has already been delivered.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // A login failure is only logged, so the header stays unset and no dialog appears.
        subscription = new LogInGatewayImpl()
                .getLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logInBAModel -> sendLogInData(folio, logInBAModel),
                        throwable -> AppLogger.logException(tag, throwable.getMessage(), throwable.getCause()));
    }

    /**
     * Code 0 is success. For each payroll account, its encrypted CLABE is decrypted and compared
     * with every cached allowed CLABE, and the first match copies number, description and CLABE
     * from the allowed entry. Payroll accounts with no match are dropped. For example, 3 payroll
     * accounts with 2 matching CLABEs show a list of 2.
     */
    private void handleAccountsResponse(PayrollAccountsResponse payrollAccountsResponse) {
        if (payrollAccountsResponse.getCodigoOperacion() == 0) {
            if (payrollAccountsResponse.getPayrollAccounts().size() > 0) {
                List<AccountAllowed> filteredAccounts = new ArrayList<>();
                for (PayrollAccount item : payrollAccountsResponse.getPayrollAccounts()) {
                    AccountAllowed accountAllowed = new AccountAllowed();
                    for (AccountAllowed a: allowedAccounts) {
                        // The decryption repeats for each allowed entry that is tried. The result
                        // must equal the stored CLABE exactly, because equals is case and
                        // whitespace sensitive after trimming.
                        if (AesBase64Cipher.decryptTrimmed(item.getClabeAccount()).equals(a.getAccountClabe())) {
                            accountAllowed.setAccountNumber(a.getAccountNumber());
                            accountAllowed.setDescription(a.getDescription());
                            accountAllowed.setAccountClabe(a.getAccountClabe());
                            filteredAccounts.add(accountAllowed);
                            break;
                        }
                    }
                }

                // The list can be empty when nothing matched, and in that case no "no accounts"
                // dialog is shown.
                view.showAccounts(filteredAccounts);
            }
            else {
                // Shown only when the server returns success with zero payroll accounts.
                Utils.Companion.showAlertDialog(context,
                        "",
                        "No tienes cuentas de nómina",
                        context.getString(R.string.btn_accept),
                        null,
                        "",
                        null,
                        null);
            }
        }
        else {
            // A non-zero code shows the server's own description text.
            Utils.Companion.showAlertDialog(context,
                    "",
                    payrollAccountsResponse.getDescripcion(),
                    context.getString(R.string.btn_accept),
                    null,
                    "",
                    null,
                    null);
        }
        // Clears the loading state set by fetchAllowedAccounts, whichever branch ran.
        view.setLoading(0);
    }

    /**
     * Clears the loading state before alerting, because the request failed and no response handler
     * will run.
     */
    private void handleAccountsError(Throwable throwable) {
        view.setLoading(0);
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.Companion.showAlertDialog(context,
                "",
                context.getString(R.string.general_error_service),
                context.getString(R.string.btn_accept),
                null,
                "",
                null,
                null);
    }

    /**
     * Only a non-empty list replaces the cache and triggers fetchAccounts. Loading stays on until
     * that second request is handled.
     */
    private void handleAllowedAccounts(List<AccountAllowed> allowedAccountList) {
        if (allowedAccountList.size() > 0) {
            allowedAccounts.clear();
            allowedAccounts.addAll(allowedAccountList);
            fetchAccounts();
        }
        else {
            // An empty list leaves any previously cached allowed accounts untouched.
            view.setLoading(0);
            Utils.Companion.showAlertDialog(context,
                    "",
                    "No tienes cuentas de nómina",
                    context.getString(R.string.btn_accept),
                    null,
                    "",
                    null,
                    null);
        }
    }

    /**
     * Same handling as a failed account fetch: stop loading, log, show the generic service error.
     */
    private void handleAllowedAccountsError(Throwable throwable) {
        view.setLoading(0);
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.Companion.showAlertDialog(context,
                "",
                context.getString(R.string.general_error_service),
                context.getString(R.string.btn_accept),
                null,
                "",
                null,
                null);
    }

    /**
     * The header is shown only when login data and a non-empty name exist. The name is capitalized
     * word by word on spaces, so "ALPHA BETA" becomes "Alpha Beta".
     */
    private void sendLogInData(String folio, LogIn loginBAModel) {
        if (loginBAModel != null && !android.text.TextUtils.isEmpty(loginBAModel.getNombre())) {
            String name = !android.text.TextUtils.isEmpty(loginBAModel.getNombre()) ? WordUtils.capitalizeFully(loginBAModel.getNombre(), ' ') : "";
            view.showHeader(folio, name);
        }
    }

    //public methods

    /**
     * Requests the user's payroll accounts
     */
    public void fetchAccounts() {
        // Cancels whatever request is running, including the allowed-accounts request that calls
        // this from its onNext.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Does not turn loading on itself and relies on fetchAllowedAccounts having done so. The
        // filter depends on allowedAccounts already being filled.
        subscription = repository.fetchAccountStatement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleAccountsResponse(response),
                        throwable -> handleAccountsError(throwable));
    }

    /**
     * Requests the accounts allowed for the user to include in portability from Azteca to other institution
     */
    public void fetchAllowedAccounts() {
        // Cancels any running request so that its results no longer reach the view.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Loading is cleared by whichever handler ends the chain: an empty list, either error
        // handler, or the account response.
        view.setLoading(1);

        subscription = repository.fetchAllowedAccounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleAllowedAccounts(response),
                        throwable -> handleAllowedAccountsError(throwable));
    }

    /**
     * Requests the portability from Azteca to other institution
     */
    public void submitPortability(
                                  String postBalance,
                                  String bank,
                                  String authKey,
                                  String postDate,
                                  String paysheetAccount,
                                  String accountName,
                                  String accountClabe) {
        // Cancels any running fetch or earlier submit before the transfer is created.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Cleared in both onNext and onError.
        view.setLoading(1);

        // accountClabe is passed fourth, between authKey and postDate, not in the order this
        // method receives it. Keep the order in line with createTransfer's parameter order.
        subscription = repository
                .createTransfer(
                        postBalance,
                        bank,
                        authKey,
                        accountClabe,
                        postDate,
                        paysheetAccount,
                        accountName
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayrollStatusResponse>() {
                    // The fragment's start callback only dismisses the dialog, while its cancel
                    // callback also finishes the host activity.
                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.logException(tag, throwable.getMessage(), throwable.getCause());
                        view.setLoading(0);
                        Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(),
                                "Operación no realizada",
                                context.getString(R.string.general_error_service),
                                "",
                                true,
                                "",
                                true,
                                "",
                                new DialogCallbacks() {
                                    @Override
                                    public void onStart(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                        ((Activity)context).finish();
                                    }
                                });
                    }

                    // Nothing to do on completion, because every outcome is handled in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    // Code 0 starts the login request that shows the folio in the header. Any
                    // other code shows the server description and folio in an error fragment.
                    @Override
                    public void onNext(PayrollStatusResponse payrollStatusResponse) {
                        view.setLoading(0);
                        if (payrollStatusResponse.getCodigoOperacion() == 0) {
                            requestLogIn(payrollStatusResponse.getFolio());
                        }
                        else {
                            // Shows the operation folio alongside the server's description.
                            Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(),
                                    "Operación no realizada",
                                    payrollStatusResponse.getDescripcion(),
                                    payrollStatusResponse.getFolio(),
                                    true,
                                    "",
                                    true,
                                    "",
                                    new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                            ((Activity)context).finish();
                                        }
                                    });
                        }

                    }
                });
    }

}
