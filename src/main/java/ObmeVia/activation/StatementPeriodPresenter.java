/*
 * Drives an account-statement screen: it loads the emails and periods a user can choose for an
 * account, then sends or downloads the chosen statements after an authentication step. Each load
 * or send method starts an Rx request on the io scheduler and passes the reply, on the main
 * thread, to a handler that fills the view with PeriodItem lists or shows an error dialog. Sending
 * is staged through shared fields: an entry method (setAccountSelection, setPeriodSelection,
 * setFilterSelection or showPasswordDialog) stores the request data. It may then run an email
 * update or a password step before opening the authenticate dialog, whose SUCCESS result picks the
 * request by accountType. The Utils dialogs and both dialog fragments are shown through the
 * context cast to FragmentActivity, so the presenter must be built with one.
 */
package ObmeVia.activation;

import ObmeVia.crypto.KeyedAesCipher;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import org.apache.commons.lang3.text.WordUtils;
import rx.schedulers.Schedulers;
import ObmeVia.authenticate.AuthenticateCallback;
import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.cvv3.Repository;
import ObmeVia.cvv3.RepositoryImpl;
import ObmeVia.afore2.AforeService;
import ObmeVia.afore2.AforeServiceImpl;
import ObmeVia.forms.FormUtils;
import ObmeVia.model6.BaseResponse;
import ObmeVia.statements.Period2;
import ObmeVia.statements.RfcData;
import ObmeVia.view8.AccountStatementView;
import ObmeVia.account5.AccountStatementResponse;
import ObmeVia.account5.StatementPeriod;
import ObmeVia.account5.StatementPeriodDate;
import ObmeVia.account5.StatementQueryResponse;
import ObmeVia.account5.StatementWrapperResponse;
import ObmeVia.dialog.DialogCallbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.afore.data.model.envioEstadoCuenta.EnvioEstadoDeCuentaResponse;
import mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta.EstadoCuentaResponse;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker;
import mx.com.dradatro.bancadigital.configuration.data.model.PeriodItem;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.tor.fragment.PasswordAccountStatementFragment;
import mx.com.dradatro.bancadigital.tor.fragment.PasswordAccountStatementInterface;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Implements AuthenticateCallback so the authenticate dialog reports back through
 * onAuthenticateResult, and PasswordAccountStatementInterface so the password dialog reports back
 * through onPasswordSubmitted.
 */
public class StatementPeriodPresenter extends TiPresenter<AccountStatementView>
        implements AuthenticateCallback, PasswordAccountStatementInterface {

    final Context context;
    /**
     * View passed to the constructor and called directly by most handlers; the success branches of
     * the send handlers and showUserAlias use getView() instead.
     */
    final AccountStatementView self;
    /**
     * Both services are created in the constructor; accountService serves the general, credit and
     * investment flows, and afore serves the AFORE flow.
     */
    final Repository accountService;
    final AforeService afore;
    /**
     * Every request subscription is registered here so it is tied to this presenter's lifecycle
     * and unsubscribed when the presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    /**
     * Period2 selection sent by sendStatement; replaced by setAccountSelection and by
     * showPasswordDialog.
     */
    List<Period2> accounts = new ArrayList<>();
    /**
     * Investment request data set by setPeriodSelection and passed to sendInvestmentStatement in
     * loadInvestmentPeriods.
     */
    List<String> selectedPeriodIds = new ArrayList<>();
    List<String> periodIds = new ArrayList<>();
    /**
     * Account number used by the send requests; set by the entry methods and overwritten by
     * handleCreditPeriods with the contract number stripped of separators.
     */
    String accountNumber = "";
    /**
     * Set by every entry method and passed to the send requests, the OTP request and the AFORE
     * send.
     */
    String accountName  = "";
    /**
     * Assigned by showAuthenticateDialog; onAuthenticateResult dismisses it, so that callback
     * relies on a dialog having been shown first.
     */
    private AuthenticateDialogFragment authDialog;
    /**
     * Assigned by showPasswordDialog and dismissed in onPasswordSubmitted, which therefore needs
     * showPasswordDialog to have run.
     */
    private PasswordAccountStatementFragment passwordDialog;
    /**
     * Read by onAuthenticateResult to choose which send request runs after a successful
     * authentication.
     */
    private Integer accountType = 0;
    /**
     * Token received from the password dialog and sent with sendStatementList.
     */
    private String token = "";
    /**
     * Period values copied from the Period2 list in showPasswordDialog and sent by
     * sendStatementList.
     */
    private List<String> selectedAccountIds = new ArrayList<>();
    /**
     * Set only by showPasswordDialog; decides whether onPasswordSubmitted runs the email update
     * before authentication.
     */
    private Boolean requiresEmailUpdate = false;
    /**
     * Investment accounts are sent through loadInvestmentPeriods only when this is true; otherwise
     * they fall to sendStatement.
     */
    private Boolean investmentFlag = false;
    /**
     * AFORE send parameters stored by setFilterSelection and read by sendAforeStatement.
     */
    private String rawStartDate  = "";
    private String rawEndDate  = "";
    private Boolean filterFlag = false;
    private ArrayList<String> filterIds = new ArrayList<>();

    /**
     * Keeps the context for string resources and for the FragmentActivity cast used to show
     * dialogs, so it must be a FragmentActivity.
     */
    public StatementPeriodPresenter(Context c, AccountStatementView s) {
        this.context = c;
        this.self = s;
        this.accountService = new RepositoryImpl();
        this.afore = new AforeServiceImpl();
    }

    private void handleStatementOptions(StatementWrapperResponse r) {
        if (r.getCodigoOperacion() == 0) {
            List<String> correos =  r.getEdoCuenta().getEmails();
            List<PeriodItem> items = new ArrayList<>();
            if (correos != null && correos.size() > 0) {
                // distinct entries only, skipping the bare "@" value
                for (String correo : correos) {
                    boolean duplicated = false;
                    for (PeriodItem i: items){
                        String value1 = correo.toLowerCase().trim();
                        String value2 = i.getLabel().toLowerCase().trim();
                        if (value1.equals(value2))
                            duplicated = true;
                    }
                    // The & with ! evaluates both sides and acts as a logical and here; the "@"
                    // check matches the untrimmed string exactly.
                    if (!duplicated &! correo.contentEquals("@"))
                        items.add(new PeriodItem(correo, correo , false));
                }
            }
            // Called even with an empty list, so a successful reply always gives the view a
            // product list.
            self.showProducts(items);

            List<String> periods = r.getEdoCuenta().getMeses();
            // A null or empty month list is reported as having no periods to query.
            if (periods != null && periods.size() > 0) {
                List<PeriodItem> dates = new ArrayList<>();
                dates.add(new PeriodItem("Seleccionar todos", "", false));
                for (String p : periods) { dates.add(new PeriodItem(formatMonthPeriod(p), p, false));}
                self.showBanks(dates);
            } else {
                self.showError("No tienes periodos por consultar");
            }

        } else {
            self.showError(r.getDescripcion());
        }
        // Runs on every branch, after the hideLoading that loadStatementOptions called before the
        // request.
        self.showLoading();
    }

    /**
     * Failure of the request itself: logs the throwable and shows the generic service error
     * string.
     */
    private void showStatementOptionsError(Throwable t) {
        self.showLoading();
        AppLogger.logException("", t.getMessage(), t.getCause());
        self.showError(context.getString(R.string.general_error_service));
    }

    /**
     * Ignores a missing login or blank name; capitalizeFully with a space delimiter turns "NOMBRE
     * APELLIDO" into "Nombre Apellido" before it is shown as a warning.
     */
    private void showUserAlias(LogIn login) {
        if (login == null || TextUtils.isEmpty(login.getNombre())) return;

        String user = WordUtils.capitalizeFully(String.format("%s", login.getNombre()), ' ');
        getView().showWarning(user);
    }

    /**
     * All six email-update dialog callbacks (accept, retry, dismiss, cancel and both error ones)
     * dismiss and open showAuthenticateDialog, so authentication proceeds whether or not the email
     * update succeeded.
     */
    private void onEmailUpdateOkClicked(DialogInterface dialog, int i) {
        dialog.dismiss();
        showAuthenticateDialog();
    }

    /**
     * Sends the investment statement: posts accountNumber with the two lists stored by
     * setPeriodSelection and reuses handleAccountStatementResult for the reply.
     */
    private void loadInvestmentPeriods() {
        self.hideLoading();
        // The request runs on the io scheduler and its result returns on the main thread;
        // deliverLatestToView holds emissions until a view is attached and keeps only the latest
        // one.
        subscriptions.manageSubscription(
                accountService.sendInvestmentStatement(accountNumber, periodIds, selectedPeriodIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(
                                this::handleAccountStatementResult,
                                this::showAccountStatementError
                        )
        );
    }

    private void onEmailUpdateDismissed(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        showAuthenticateDialog();
    }

    private void onEmailUpdateRetryClicked(DialogInterface dialog, int i) {
        dialog.dismiss();
        showAuthenticateDialog();
    }

    private void onEmailUpdateCancelled(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        showAuthenticateDialog();
    }

    private void onEmailErrorOkClicked(DialogInterface dialog, int i) {
        dialog.dismiss();
        showAuthenticateDialog();
    }

    private void onEmailErrorDismissed(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        showAuthenticateDialog();
    }

    /**
     * Runs on each view attach through onAttachView, adding a new managed subscription each time;
     * only the success path is subscribed.
     */
    private void loadUserProfile() {
        subscriptions.manageSubscription(
                new LogInGatewayImpl().observeLogIn()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::showUserAlias)
        );
    }

    /**
     * Reply to sendStatement: code 0 shows the response's RFC field as the message; any other code
     * opens a dialog with the description and folio whose cancel action returns the view to its
     * empty state.
     */
    private void handleSendStatementResult(RfcData r) {
        if (r.getCodigoOperacion() ==0 ) {
            getView().showMessage(r.getRfc());
        } else {
            // The cast requires the context to be a FragmentActivity; any other context throws
            // ClassCastException here.
            Utils.Companion.showDialog(((FragmentActivity)context).getSupportFragmentManager(),
                    "Operación no realizada", r.getDescripcion(), r.getFolio(),
                    true, "", true, "CANCELAR OPERACIÓN",
                    new DialogCallbacks() {
                        // onStart only dismisses the dialog, while onCancel also resets the view
                        // to its empty state.
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            self.showEmptyState();
                        }
                    });
        }
        // Runs after either branch, following the hideLoading that sendStatement called.
        self.showLoading();
    }

    /**
     * Reply to the OTP request from loadEmailUpdate: success shows the configured success string,
     * and failure appends the server description to a fixed message.
     */
    private void handleEmailUpdateResult(BaseResponse r) {
        if (r.getCodigoOperacion() == 0) {
            self.showConfirmDialog(context.getString(R.string.config_status_btn_other_no_email_success), context.getString(R.string.btn_accept), this::onEmailUpdateOkClicked, "", null, this::onEmailUpdateDismissed);
        } else {
            self.showConfirmDialog("Hubo un problema al actualizar el correo. " + r.getDescripcion(), context.getString(R.string.btn_accept), this::onEmailUpdateRetryClicked, "", null, this::onEmailUpdateCancelled);
        }
    }

    /**
     * Same dialog as a failed reply, but with the generic service error text and an empty folio.
     */
    private void showSendStatementError(Throwable t) {
        self.showLoading();
        AppLogger.logException("", t.getMessage(), t.getCause());
        Utils.Companion.showDialog(((FragmentActivity)context).getSupportFragmentManager(),
                "Operación no realizada", context.getString(R.string.general_error_service), "",
                true, "", true, "CANCELAR OPERACIÓN",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        self.showEmptyState();
                    }
                });
    }

    /**
     * Logs and shows a dialog whose accept or dismissal still leads to authentication.
     */
    private void showEmailUpdateError(Throwable t) {
        AppLogger.logException("", t.getMessage(),t.getCause());
        self.showConfirmDialog("Hubo un problema al actualizar el correo", context.getString(R.string.btn_accept), this::onEmailErrorOkClicked, "", null, this::onEmailErrorDismissed);
    }

    /**
     * Reply to sendStatementList in the credit flow; handled with the same rules as
     * handleSendStatementResult.
     */
    private void handleDownloadResult(RfcData r) {
        if (r.getCodigoOperacion() ==0 ) {
            getView().showMessage(r.getRfc());
        } else {
            Utils.Companion.showDialog(((FragmentActivity)context).getSupportFragmentManager(),
                    "Operación no realizada", r.getDescripcion(), r.getFolio(),
                    true, "", true, "CANCELAR OPERACIÓN",  new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            self.showEmptyState();
                        }
                    });
        }
        self.showLoading();
    }

    /**
     * Generic error dialog for a failed credit send, with an empty folio.
     */
    private void showDownloadError(Throwable t) {
        self.showLoading();
        AppLogger.logException("", t.getMessage(), t.getCause());
        Utils.Companion.showDialog(((FragmentActivity)context).getSupportFragmentManager(),
                "Operación no realizada", context.getString(R.string.general_error_service), "",
                true, "", true, "CANCELAR OPERACIÓN",  new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        self.showEmptyState();
                    }
                });
    }

    /**
     * Reply to the investment send from loadInvestmentPeriods; handled with the same rules as the
     * other send replies.
     */
    private void handleAccountStatementResult(RfcData r) {
        if (r.getCodigoOperacion() ==0 ) {
            getView().showMessage(r.getRfc());
        } else {
            Utils.Companion.showDialog(((FragmentActivity)context).getSupportFragmentManager(),
                    "Operación no realizada", r.getDescripcion(), r.getFolio(),
                    true, "", true, "CANCELAR OPERACIÓN",
                    new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            self.showEmptyState();

                        }
                    });
        }
        self.showLoading();
    }

    /**
     * Generic error dialog for a failed investment send.
     */
    private void showAccountStatementError(Throwable t) {
        self.showLoading();
        AppLogger.logException("", t.getMessage(),t.getCause());
        Utils.Companion.showDialog(((FragmentActivity)context).getSupportFragmentManager(),
                "Operación no realizada", context.getString(R.string.general_error_service), "",
                true, "", true, "CANCELAR OPERACIÓN",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        self.showEmptyState();

                    }
                });
    }

    /*SECTION: AFORE methods*/
    private void handleAforeSendResult(EnvioEstadoDeCuentaResponse r) {
        // Reply to sendAforeStatement: success shows an empty message, and a failure dialog also
        // hides the progress view when it starts.
        if (r.getCodigoOperacion() ==0 ) {
            getView().showMessage("");
        } else {
            Utils.Companion.showDialog(
                    ((FragmentActivity)context).getSupportFragmentManager(),
                    "Operación no realizada",
                    r.getDescripcion(),
                    r.getFolio(),
                    true,
                    "",
                    true,
                    "CANCELAR OPERACIÓN",
                    new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            // Among the send replies, only this dialog hides the progress view in
                            // onStart.
                            self.hideProgress();
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            self.showEmptyState();
                        }
                    });
        }
        self.showLoading();
    }

    /**
     * Logs the failure, shows the generic error dialog and then calls showLoading.
     */
    private void showAforeSendError(Throwable t) {
        AppLogger.logException("", t.getMessage(), t.getCause());
        Utils.Companion.showDialog(((FragmentActivity)context).getSupportFragmentManager(),
                "Operación no realizada",
                context.getString(R.string.general_error_service), "",
                true, "", true, "CANCELAR OPERACIÓN",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        self.showEmptyState();
                    }
                });
        self.showLoading();
    }

    /**
     * Reply to loadAforeStatement: on code 0 the credential fields are overwritten in place with
     * their decrypted values, so the view receives plaintext; a response without credentials is
     * passed on unchanged.
     */
    private void handleAforeStatementResult(EstadoCuentaResponse r) {
        if (r.getCodigoOperacion() ==0 ) {
            if (r.getResultado().getCredenciales() != null) {
                // credentials arrive encrypted with the response token
                String encrClave = r.getResultado().getCredenciales().getClave();
                String encrU = r.getResultado().getCredenciales().getUsuario();
                String encrCountId = r.getResultado().getCredenciales().getCuenta();
                // All three fields use the same key, the response's token code, and all are
                // decrypted before any setter runs.
                String clave = KeyedAesCipher.decrypt(encrClave, r.getTokenCode());
                String usuario = KeyedAesCipher.decrypt(encrU, r.getTokenCode());
                String cuenta = KeyedAesCipher.decrypt(encrCountId, r.getTokenCode());
                r.getResultado().getCredenciales().setClave(clave);
                r.getResultado().getCredenciales().setUsuario(usuario);
                r.getResultado().getCredenciales().setCuenta(cuenta);
            }
            self.showAccountStatement(r);
        } else {
            // Failure shows the description in a dialog whose button and dismissal only close it,
            // then calls showError with an empty string.
            self.showConfirmDialog(r.getDescripcion(), context.getString(R.string.btn_accept), (d, i) -> d.dismiss(), "", null, d -> d.dismiss());
            self.showError("");
        }
        self.showLoading();
    }

    /**
     * Shows the throwable's own message instead of the generic service error string.
     */
    private void showAforeStatementError(Throwable t) {
        AppLogger.logException("", t.getMessage(),t.getCause());
        self.showError(t.getMessage());
        self.showLoading();
    }


    /**
     * SECTION: investments methods.
     */

    private void handleInvestmentPeriods(StatementQueryResponse r) {
        // Reply to fetchBalance for investment accounts: same email handling, then one period item
        // per entry, labelled by formatPeriodRange from its start and end dates and valued by its
        // period id.
        if (r.getCodigoOperacion() ==0 ) {
            List<String> correos =  r.getCorreosElectronicos();
            List<PeriodItem> items = new ArrayList<>();
            if (correos != null && correos.size() > 0) {
                // distinct entries only, skipping the bare "@" value
                for (String correo : correos) {
                    boolean duplicated = false;
                    for (PeriodItem i: items){
                        String value1 = correo.toLowerCase().trim();
                        String value2 = i.getLabel().toLowerCase().trim();
                        if (value1.equals(value2))
                            duplicated = true;
                    }
                    if (!duplicated &! correo.contentEquals("@"))
                        items.add(new PeriodItem(correo, correo , false));
                }
            }
            self.showProducts(items);

            List<StatementPeriod> periods = r.getConsultaBeanTOs();
            if (periods != null && periods.size() > 0) {
                List<PeriodItem> dates = new ArrayList<>();
                dates.add(new PeriodItem("Seleccionar todos", "", false));
                for (StatementPeriod p : periods) {
                    // For start "24-03-01" and end "24-03-31" the label is "MARZO 2024,01 MAR - 31
                    // MAR".
                    dates.add(new PeriodItem(formatPeriodRange(p.getFechaPeriodoInicio(), p.getFechaPeriodoFinal(), p.getPeriodo()), p.getPeriodo(), false));
                }
                self.showBanks(dates);
            } else {
                self.showError("No tienes periodos por consultar");
            }
        } else {
            self.showError(r.getDescripcion());
        }
        self.showLoading();
    }

    /**
     * Failure of the investment period request: logs it and shows the generic service error.
     */
    private void showInvestmentPeriodsError(Throwable t) {
        self.showLoading();
        AppLogger.logException("", t.getMessage(), t.getCause());
        self.showError(context.getString(R.string.general_error_service));
    }

    /**
     * SECTION: credit periods.
     */
    private void handleCreditPeriods(AccountStatementResponse r) {
        // Reply to fetchTariff for credit accounts; on code 0 it also replaces accountNumber with
        // the contract number stripped of separators, which the later credit send uses.
        if (r.getCodigoOperacion() ==0 ) {
            accountNumber = FormUtils.removeSeparators(r.getContrato());
            List<String> correos =  r.getCorreosElectronicos();
            List<PeriodItem> items = new ArrayList<>();
            if (correos != null && correos.size() > 0) {
                // distinct entries only, skipping the bare "@" value
                for (String correo : correos) {
                    boolean duplicated = false;
                    for (PeriodItem i: items){
                        String value1 = correo.toLowerCase().trim();
                        String value2 = i.getLabel().toLowerCase().trim();
                        if (value1.equals(value2))
                            duplicated = true;
                    }
                    if (!duplicated &! correo.contentEquals("@"))
                        items.add(new PeriodItem(correo, correo , false));
                }
            }
            self.showProducts(items);

            List<StatementPeriodDate> periods = r.getLstPeriodos();
            if (periods != null) {
                // Sorts the response's own list in place, newest first, by comparing the date
                // strings as text; for same-width "yy-MM-dd" values text order matches date order,
                // so "24-05-01" comes before "24-04-01".
                Collections.sort(periods, Collections.reverseOrder(
                        (o1, o2) -> o1.getPeriodofecha().compareTo(o2.getPeriodofecha())
                ));
            }
            if (periods != null && periods.size() > 0) {
                List<PeriodItem> dates = new ArrayList<>();
                // Taken once, so every period is compared against the same instant.
                Date upperLimit = new Date();
                dates.add(new PeriodItem("Seleccionar todos", "", false));
                // only periods that have already started
                for (StatementPeriodDate p : periods) {
                    // Empty dates are skipped, and only dates strictly before now are listed, so
                    // future periods are left out.
                    if (!p.getPeriodofecha().isEmpty()) {
                        Date currentDate = FormUtils.parseDate(p.getPeriodofecha());
                        if (currentDate.before(upperLimit)) {
                            dates.add(new PeriodItem(formatMonthRange(p.getPeriodofecha()), p.getPeriodofecha(), false));

                        }
                    }
                }
                if (dates.size() == 1) {
                    self.showError("No tienes periodos por consultar");
                } else {
                    self.showBanks(dates);
                }

            } else {
                self.showError("No tienes periodos por consultar");
            }
        } else {
            // Failure shows the description in a dialog that only closes itself, then calls
            // showError with an empty string.
            self.showConfirmDialog(r.getDescripcion(), context.getString(R.string.btn_accept), (d, i) -> d.dismiss(), "", null, d -> d.dismiss());
            self.showError("");
        }
        self.showLoading();
    }

    private void showCreditPeriodsError(Throwable t) {
        self.showLoading();
        AppLogger.logException("", t.getMessage(), t.getCause());
        self.showError(context.getString(R.string.general_error_service));
    }

    /**
     * SECTION: user operations.
     */
    public void sendStatement() {
        // Sends the Period2 selection from setAccountSelection or showPasswordDialog with
        // accountNumber and accountName; it is the fallback branch of onAuthenticateResult.
        self.hideLoading();
        subscriptions.manageSubscription(
                accountService.sendTransferWithLocation(accountNumber, accountName, accounts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::handleSendStatementResult, this::showSendStatementError)
        );
    }

    /**
     * Credit send: uses the selectedAccountIds built in showPasswordDialog and the token from
     * onPasswordSubmitted, so both must run first for the request to carry them.
     */
    public void sendStatementList() {
        System.out.println("Como va esta lista?? " + selectedAccountIds);
        self.hideLoading();
        subscriptions.manageSubscription(
                accountService.submitPayment(accountNumber, accountName, selectedAccountIds, token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::handleDownloadResult, this::showDownloadError)
        );
    }

    /**
     * Password dialog callback: stores the token, closes the dialog, then runs the email update
     * first when showPasswordDialog asked for it, or goes straight to authentication.
     */
    @Override
    public void onPasswordSubmitted(String Tok) {
        this.token = Tok;
        this.passwordDialog.dismissFromParent();
        if (requiresEmailUpdate) { loadEmailUpdate();
        } else { showAuthenticateDialog();}
    }

    /**
     * Empty: dismissing the password dialog keeps the stored selection and starts nothing.
     */
    public void onPasswordDialogDismissed() {

    }

    /**
     * SUCCESS dispatches on accountType: credit sends the list with the token, investments with
     * investmentFlag set send the investment statement, AFORE sends the stored filter, and any
     * other case, including investments without the flag, uses sendStatement. TRY_AGAIN only
     * closes the dialog; CANCEL also calls showLoading.
     */
    @Override
    public void onAuthenticateResult(AuthenticateDialogFragment.Status status, AuthResult result) {
        switch (status) {
            case SUCCESS:
                authDialog.dismissFromParent();
                if (accountType == TypeAccount.ACCOUNTS_CREDITO.getValue()) {
                    sendStatementList();
                } else if (accountType == TypeAccount.ACCOUNTS_INVESTMENTS.getValue() && investmentFlag) {
                    loadInvestmentPeriods();
                } else if (accountType == TypeAccount.ACCOUNTS_AFORE.getValue()){
                    sendAforeStatement();
                } else {
                    sendStatement();
                }
                break;
            case TRY_AGAIN:
                authDialog.dismissFromParent();
                break;
            case CANCEL:
                self.showLoading();
                authDialog.dismissFromParent();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachView(AccountStatementView view) {
        super.onAttachView(view);
        loadUserProfile();
    }

    /**
     * Creates a new dialog on every call, replacing the reference that onAuthenticateResult
     * dismisses, starts it at the HOTWORD stage and records a tracking event.
     */
    public void showAuthenticateDialog() {
        authDialog = new AuthenticateDialogFragment();
        authDialog.setDialogInterface(this);
        authDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD);
        authDialog.setFragmentTag(StatementPeriodPresenter.class.getCanonicalName());
        authDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "authenticateDialogue");
        StatusAccountTracker statusAccountTracker = new StatusAccountTracker(context);
        statusAccountTracker.trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_4);
    }

    /**
     * Requests an OTP for the email update under accountName; whichever dialog follows, the user
     * ends up in showAuthenticateDialog.
     */
    public void loadEmailUpdate() {
        self.hideLoading();
        subscriptions.manageSubscription(
                accountService.requestOtp(accountName, "BDM:ACTUALIZACION-CORREO-PERSONAL")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::handleEmailUpdateResult, this::showEmailUpdateError)
        );
    }

    /**
     * General entry point: stores the selection for sendStatement and starts either the email
     * update or authentication; accountType is stored here because onAuthenticateResult reads it.
     */
    public void setAccountSelection(String accountId,
                                    String accountId2,
                                    List<Period2> selected,
                                    Boolean requiresEmailChange,
                                    Integer accountType) {
        this.accountNumber = accountId;
        this.accountName = accountId2;
        this.accountType = accountType;
        this.accounts = selected;
        if (requiresEmailChange) loadEmailUpdate();
        else showAuthenticateDialog();
    }

    /**
     * SECTION: AFORE user operations
     */

    public void setFilterSelection(Integer accountType,
                                   String accountId,
                                   boolean byBanks,
                                   String fromDateRaw,
                                   String toDateRaw,
                                   ArrayList<String> idsList) {
        // AFORE entry point: stores the filter for sendAforeStatement and always goes straight to
        // authentication, with no email update step.
        this.accountType = accountType;
        this.accountName = accountId;
        this.filterFlag = byBanks;
        this.rawEndDate = fromDateRaw;
        this.rawStartDate = toDateRaw;
        this.filterIds = idsList;
        showAuthenticateDialog();
    }

    /**
     * Credit entry point: stores the selection and the email-update choice, then shows the
     * password dialog, whose submit continues the flow through onPasswordSubmitted.
     */
    public void showPasswordDialog(String accountId2,
                                   List<Period2> dates,
                                   Boolean data,
                                   Integer type) {

        this.accountName = accountId2;
        this.accountType = type;
        this.requiresEmailUpdate = data;
        // Cleared first so that ids from an earlier call are not sent again.
        this.selectedAccountIds.clear();
        for (Period2 d : dates) {
            selectedAccountIds.add(d.getPeriod());
        }
        this.accounts = dates;
        this.passwordDialog = new PasswordAccountStatementFragment();
        this.passwordDialog.setPasswordListener(this);
        this.passwordDialog.show(((FragmentActivity)context).getSupportFragmentManager(),
                "passwordAccountState");
    }

    /**
     * Investment entry point: portfolioFlag becomes investmentFlag, which must be true for
     * onAuthenticateResult to send the investment statement.
     */
    public void setPeriodSelection(String accountNumberInf,
                                   List<String> selectedDates,
                                   List<String> items,
                                   Boolean requiresEmailChange,
                                   Integer accountType,
                                   Boolean portfolioFlag) {
        this.accountNumber = accountNumberInf;
        this.periodIds = selectedDates;
        this.accountType = accountType;
        this.selectedPeriodIds = items;
        this.investmentFlag = portfolioFlag;
        if (requiresEmailChange) loadEmailUpdate();
        else showAuthenticateDialog();
    }

    /**
     * Sends the stored AFORE filter (filterFlag, filterIds and the two raw dates) for accountName.
     */
    public void sendAforeStatement() {
        subscriptions.manageSubscription(
                afore.sendAccountStatement(rawStartDate, accountName, rawEndDate, filterFlag, filterIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::handleAforeSendResult, this::showAforeSendError)
        );
    }

    /**
     * Builds "MONTH YEAR,dd MMM - dd MMM" from two "yy-MM-dd" dates, taking the month and year
     * from the end date. Spanish month names are uppercased and their dots removed, so capitalize
     * leaves them in upper case.
     */
    String formatPeriodRange(String start, String end, String period) {
        String output = "";
        SimpleDateFormat inputFormat;
        SimpleDateFormat outputFormat;
        // With "yy", a two-digit year is placed in a century near the current date, while a
        // four-digit year is read as written.
        inputFormat = new SimpleDateFormat("yy-MM-dd");
        outputFormat = new SimpleDateFormat("MMMM yyyy", new Locale("es", "ES"));
        Date startDate;
        Date endDate;
        try {
            endDate = inputFormat.parse(end);
            String dateString = outputFormat.format(endDate);
            String monthYear = dateString.toUpperCase().replace(".", "");
            inputFormat = new SimpleDateFormat("yy-MM-dd");
            outputFormat = new SimpleDateFormat("dd MMM", new Locale("es", "ES"));
            startDate = inputFormat.parse(start);
            String startDateString = outputFormat.format(startDate);
            inputFormat = new SimpleDateFormat("yy-MM-dd");
            outputFormat = new SimpleDateFormat("dd MMM", new Locale("es", "ES"));
            // The end date is parsed a second time to produce its day part.
            Date nextDate = inputFormat.parse(end);
            String nextDateString = outputFormat.format(nextDate);
            String se = startDateString.toUpperCase().replace(".", "");
            String en = nextDateString.toUpperCase().replace(".", "");
            output = WordUtils.capitalize(monthYear)+ ','
                    + WordUtils.capitalize(se) + " - "
                    + WordUtils.capitalize(en);
        } catch (ParseException e) {
            // On a ParseException the method returns the empty string, so the period item gets an
            // empty label.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Turns "24-03-15" into "MARZO 2024,15 MARZO": the full month and year, a comma with no space,
     * then the day and full month; unparseable input gives an empty string.
     */
    String formatMonthRange(String input) {
        String output = "";
        SimpleDateFormat inputFormat;
        SimpleDateFormat outputFormat;
        inputFormat = new SimpleDateFormat("yy-MM-dd");
        outputFormat = new SimpleDateFormat("MMMM yyyy", new Locale("es", "ES"));

        try {
            Date mOne = inputFormat.parse(input);
            String dateStringOne = outputFormat.format(mOne);
            String monthYearOne = dateStringOne.toUpperCase().replace(".", "");
            inputFormat = new SimpleDateFormat("yy-MM-dd");
            outputFormat = new SimpleDateFormat("dd MMMM", new Locale("es", "ES"));
            Date date = inputFormat.parse(input);
            String dateString = outputFormat.format(date);
            String refundDate = dateString.toUpperCase().replace(".", "");
            output = WordUtils.capitalize(monthYearOne)+ ',' + WordUtils.capitalize(refundDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Turns a "yyyyMM" period into a whole-month label: "202402" gives "FEBRERO 2024", the
     * abbreviation "FEB" and a day range from the month's calendar, producing "FEBRERO 2024,1 FEB
     * - 29 FEB".
     */
    String formatMonthPeriod(String period) {
        String output = "";
        SimpleDateFormat inputFormat;
        SimpleDateFormat outputFormat;
        // By use, outputFormat parses the "yyyyMM" input and inputFormat formats and reparses the
        // Spanish month and year.
        inputFormat = new SimpleDateFormat("MMMM yyyy", new Locale("es", "ES"));
        outputFormat = new SimpleDateFormat("yyyyMM");

        try {
            Date m = outputFormat.parse(period);
            String dateStringOne = inputFormat.format(m);
            String monthYearOne = dateStringOne.toUpperCase().replace(".", "");

            Date date = outputFormat.parse(period);
            String ds = new SimpleDateFormat("MMM", new Locale("es", "ES")).format(date);
            String dsf = ds.toUpperCase().replace(".", "");
            // Parses the uppercased text back; SimpleDateFormat matches month names ignoring case,
            // giving the first day of that month for the Calendar.
            Date dateS = inputFormat.parse(monthYearOne);

            Calendar mCal = Calendar.getInstance();
            mCal.setTime(dateS);
            // The actual minimum day is 1 and the maximum is the month's length, such as 29 for
            // February 2024 or 30 for April.
            int firstDay = mCal.getActualMinimum(Calendar.DAY_OF_MONTH);
            int lastDay = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);

            output = WordUtils.capitalize(monthYearOne)+ ','
                    + firstDay + " " + WordUtils.capitalize(dsf) + " - "
                    + lastDay + " " + WordUtils.capitalize(dsf);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Fetches the AFORE statement without reading any of the stored selection fields.
     */
    public void loadAforeStatement() {
        subscriptions.manageSubscription(
                afore.getAccountStatement()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::handleAforeStatementResult, this::showAforeStatementError)
        );
    }

    /**
     * Loads investment emails and periods; the hideLoading here comes before the showLoading at
     * the end of either handler.
     */
    public void loadInvestmentPeriodsFor(String accountId) {
        self.hideLoading();
        subscriptions.manageSubscription(
                accountService.fetchBalance(accountId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(
                                this::handleInvestmentPeriods,
                                this::showInvestmentPeriodsError
                        )
        );
    }

    /**
     * Loads credit emails and periods; the credit handler also updates accountNumber.
     */
    public void loadCreditPeriodsFor(String accountId) {
        self.hideLoading();
        subscriptions.manageSubscription(
                accountService.fetchTariff(accountId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(
                                this::handleCreditPeriods,
                                this::showCreditPeriodsError
                        )
        );
    }

    /**
     * Loads the emails and months for the remaining account types through fetchLimits.
     */
    public void loadStatementOptions(String accountId) {
        self.hideLoading();
        subscriptions.manageSubscription(
                accountService.fetchLimits(accountId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(
                                this::handleStatementOptions,
                                this::showStatementOptionsError
                        )
        );
    }
}
