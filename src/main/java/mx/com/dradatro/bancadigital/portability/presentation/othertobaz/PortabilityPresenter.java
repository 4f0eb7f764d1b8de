/*
 * Drives the portability screens: it fetches the user's accounts for the flow, submits a
 * portability request with address and contact data, and fills the header from the stored login.
 * The PortabilityView constructor loads the login at once, and the PortabilityToBazView
 * constructor reads the user's name from Realm. Each constructor leaves the other view field null,
 * so requestPortability needs the second and the view-based methods need the first. All requests
 * share one subscription field, and each method unsubscribes it before starting, so only the
 * latest call stays live until onDestroy. Dialogs and finish calls cast context, so it must be a
 * FragmentActivity.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz;

import ObmeVia.accounts4.AccountRepository;
import ObmeVia.accounts4.AccountRepositoryImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.login.LogInRealmDataSource;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.payroll10.AccountsResponse;
import ObmeVia.payroll10.PayrollStatusResponse;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import org.apache.commons.lang3.text.WordUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker;
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class PortabilityPresenter extends TiPresenter<PortabilityView> {

    public final String canonicalName = PortabilityPresenter.class.getCanonicalName();
    final AccountRepository dataService;
    Context context;
    PortabilityView view;
    PortabilityToBazView accountsView;
    /**
     * Starts as an empty subscription so the unsubscribe check before each request never meets
     * null.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Prefix of the no-account messages; the PortabilityToBazView constructor replaces this
     * default with the logged user's trimmed name.
     */
    private String bankName = "Finanzas Ejemplo";
    /**
     * Chooses the title and message of the card dialog; it stays false until setExpressIssuance is
     * called.
     */
    private Boolean expressIssuance = false;

    /**
     * For the screen that submits the request; loadLogin runs here, so the view gets the login
     * data as soon as the presenter exists.
     */
    public PortabilityPresenter(Context context, PortabilityView view) {
        this.context = context;
        this.dataService = new AccountRepositoryImpl();
        this.view = view;
        loadLogin();
    }

    /**
     * For the accounts screen; getLoggedUserName reads Realm synchronously, so construction waits
     * for that read.
     */
    public PortabilityPresenter(Context context, PortabilityToBazView view) {
        this.context = context;
        this.dataService = new AccountRepositoryImpl();
        this.accountsView = view;
        this.bankName = getLoggedUserName();
    }

    /**
     * Called after a successful submission: it observes the login again and carries the reply's
     * folio into the header, replacing the finished request subscription.
     */
    private void loadLoginData(String folio) {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = new LogInGatewayImpl().observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login -> {
                    applyLoginInfo(folio, login);
                }, error -> AppLogger.logException(canonicalName, error.getMessage(), error.getCause()));
    }

    private void showUserName(LogIn login) {
        // Passes the login's getFechaNacimiento value to showUserName.
        view.showUserName(login.getFechaNacimiento());
    }


    /**
     * A null login or an empty name leaves the header untouched. capitalizeFully with a space
     * delimiter lowercases each word and then capitalizes it, so "ANA LOPEZ" becomes "Ana Lopez".
     */
    private void applyLoginInfo(String folio, LogIn login) {

        if (login != null) {
            if (!TextUtils.isEmpty(login.getNombre())) {

                String name = "";
                if (!TextUtils.isEmpty(login.getNombre())) {
                    name = WordUtils.capitalizeFully(login.getNombre(), ' ');
                }

                view.showHeader(folio, name);
            }
        }
    }

    /**
     * Fetches the accounts and branches on the operation code: 0 lists them, -6101 takes the
     * no-account path, and any other code shows the reply's description. isCardRequest and amount
     * are read only on the -6101 path.
     */
    public void requestPortability(Boolean isCardRequest, final String amount) {

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        accountsView.showLoading();

        subscription = dataService.fetchAccountInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<AccountsResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logException(canonicalName, e.getMessage(), e.getCause());
                        accountsView.hideLoading();

                        // A transport failure shows a generic error. Accepting only closes the
                        // dialog and keeps the screen open, while cancelling also finishes the
                        // activity.
                        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                                "Operación no realizada", context.getString(R.string.general_error_service),
                                "", true, "", true, "", new DialogCallbacks() {
                                    @Override
                                    public void onStart(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                        ((FragmentActivity) context).finish();
                                    }
                                });
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(AccountsResponse response) {
                        accountsView.hideLoading();
                        if (response.getCodigoOperacion() == 0) {

                            // Each entry is copied into a new AccountProduct, and the list given
                            // to the view holds those AccountProduct objects.
                            List<AccountProduct> accounts = new ArrayList<>();
                            for (int i = 0; i < response.getAccounts().size(); i++) {
                                AccountProduct accountProduct = new AccountProduct();
                                AccountAllowed accountAllowed = (AccountAllowed) response.getAccounts().get(i);
                                accountAllowed = accountProduct.copyFrom(accountAllowed);
                                // The formatted balance must parse as a plain double; for example,
                                // "1500.50" gives 1500.5 and is kept both as text and as the
                                // number.
                                double balance = Double.parseDouble(accountAllowed.getFormattedBalance());
                                accountAllowed.setBalance(accountAllowed.getFormattedBalance());
                                accountAllowed.setDoubleBalance(balance);
                                // Account number and CLABE arrive encrypted and are written back
                                // decrypted and trimmed.
                                accountAllowed.setAccountNumber(AesBase64Cipher.decryptTrimmed(accountAllowed.getAccountNumber()));
                                accountAllowed.setAccountClabe(AesBase64Cipher.decryptTrimmed(accountAllowed.getAccountClabe()));
                                accounts.add(accountProduct);
                            }


                            accountsView.showAccounts(accounts);

                        } else if (response.getCodigoOperacion() == -6101) {
                            // The user has no valid account for the portability

                            new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_8,
                                    String.valueOf(response.getCodigoOperacion()));

                            // A card request with no account fails outright when amount is exactly
                            // "0" or "0.0". Any other value, including "0.00", must parse as a
                            // double and leads to the card dialog.
                            if (isCardRequest) {
                                if (amount.equals("0") || amount.equals("0.0")) {
                                    // Accepting finishes the activity and then records ON_TAG_9
                                    // with the code; cancelling only finishes it.
                                    Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                                            "Operación no realizada", WordUtils.capitalize(bankName) +
                                                    ", no tienes una cuenta válida para realizar tu portabilidad.\n\nAcude a una sucursal con tu INE y comprobante de domicilio para abrir una Cuenta Nómina Ejemplo.",
                                            response.getFolio(), true, "ACEPTAR", false, "", new DialogCallbacks() {
                                                @Override
                                                public void onStart(Dialog dialog) {
                                                    dialog.dismiss();

                                                    ((FragmentActivity) context).finish();

                                                    new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                                                            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_9,
                                                            String.valueOf(response.getCodigoOperacion()));
                                                }

                                                @Override
                                                public void onCancel(Dialog dialog) {
                                                    dialog.dismiss();
                                                    ((FragmentActivity) context).finish();
                                                }
                                            });


                                } else {

                                    // Trace: with amount "250" and expressIssuance false, the
                                    // title is the formatted 250 followed by "en camino" with
                                    // msg_no_account_perso_porta. With true, it ends in "lista"
                                    // with msg_no_account_express_porta.
                                    String inicial = "Tu tarjeta por " + Utils.Companion.formatCurrencyTruncated(Double.valueOf(amount)) + " está";
                                    String title = inicial + " lista";
                                    String message =  context.getString(R.string.msg_no_account_express_porta);
                                    if(!expressIssuance){
                                        title = inicial + " en camino";
                                        message =  context.getString(R.string.msg_no_account_perso_porta);
                                    }
                                    // Every callback of this dialog finishes the activity, and
                                    // only accepting records ON_TAG_9.
                                    Utils.Companion.showResultDialog(((FragmentActivity) context).getSupportFragmentManager(),
                                            true, title,
                                            message,
                                            "", true,  context.getString(R.string.ACEPTAR) ,
                                            false, "", new DialogCallbacks() {
                                                @Override
                                                public void onStart(Dialog dialog) {
                                                    dialog.dismiss();
                                                    ((FragmentActivity) context).finish();

                                                    new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                                                            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_9,
                                                            String.valueOf(response.getCodigoOperacion()));
                                                }

                                                @Override
                                                public void onShow(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                    ((FragmentActivity) context).finish();
                                                }

                                                @Override
                                                public void onCancel(Dialog dialog) {
                                                    dialog.dismiss();
                                                    ((FragmentActivity) context).finish();
                                                }
                                            }, null);


                                }
                            } else {
                                // Not a card request: the reply's own description follows the
                                // capitalized name, so bankName "ana lopez" gives "Ana Lopez, "
                                // and then the description.
                                Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                                        "Operación no realizada", WordUtils.capitalize(bankName) + ", " +
                                                response.getDescripcion(),
                                        response.getFolio(), true, "ACEPTAR", false, "", new DialogCallbacks() {
                                            @Override
                                            public void onStart(Dialog dialog) {
                                                dialog.dismiss();

                                                ((FragmentActivity) context).finish();

                                                new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                                                        PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_9,
                                                        String.valueOf(response.getCodigoOperacion()));
                                            }

                                            @Override
                                            public void onCancel(Dialog dialog) {
                                                dialog.dismiss();
                                                ((FragmentActivity) context).finish();
                                            }
                                        });
                            }
                        } else {

                            // Any other non-zero code is tracked with ON_TAG_8 and shown without
                            // the name prefix; the ON_TAG_9 sent on accept carries an empty value
                            // instead of the code.
                            new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_8,
                                    String.valueOf(response.getCodigoOperacion()));

                            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                                    "Operación no realizada", response.getDescripcion(),
                                    response.getFolio(), true, "ACEPTAR", false, "", new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            dialog.dismiss();

                                            ((FragmentActivity) context).finish();

                                            new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                                                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_9,
                                                    "");
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                            ((FragmentActivity) context).finish();
                                        }
                                    });
                        }

                    }
                });
    }

    /**
     * Observes the stored login and hands it to showUserName; failures are only logged, with an
     * empty tag.
     */
    public void loadLogin() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = new LogInGatewayImpl().observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login -> {
                            showUserName(login);
                        },
                        error -> {
                            AppLogger.logException("", error.getMessage(), error.getCause());
                        });
    }

    /**
     * Opens a Realm, waits through toBlocking for the first login stored under id 0, closes the
     * Realm and returns the trimmed name, blocking the calling thread until that record is
     * emitted.
     */
    public String getLoggedUserName() {

        Realm realm = RealmProvider.getRealm();
        LogIn logIn = new LogInRealmDataSource(realm).findById(0L).toBlocking().first();
        realm.close();
        return logIn.getNombre().trim();
    }

    /**
     * createTransfer receives email fourth, before country, flag and id, so its argument order
     * differs from this method's own parameters.
     */
    public void submitPortabilityRequest(String road, String outsideNumber, String insideNumber,
                                         String country, String flag, String id, String email) {

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        view.setLoading(1);

        subscription = dataService.createTransfer(road, outsideNumber, insideNumber,
                email, country, flag, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<PayrollStatusResponse>() {
                    @Override
                    public void onError(Throwable e) {

                        AppLogger.logException(canonicalName, e.getMessage(), e.getCause());

                        view.setLoading(0);

                        // Same generic failure dialog as for the accounts fetch, except that
                        // cancel finishes through an Activity cast.
                        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                                "Operación no realizada", context.getString(R.string.general_error_service),
                                "", true, "", true, "", new DialogCallbacks() {
                                    @Override
                                    public void onStart(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                        ((Activity) context).finish();
                                    }
                                });
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(PayrollStatusResponse response) {

                        view.setLoading(0);

                        if (response.getCodigoOperacion() == 0) {

                            // Success shows the header with the new folio; loadLoginData reuses
                            // the shared subscription for the login read.
                            loadLoginData(response.getFolio());

                        } else {

                            new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_22,
                                    String.valueOf(response.getCodigoOperacion()));

                            // Accepting dismisses the dialog and records ON_TAG_23 but keeps the
                            // screen open; only cancelling finishes the activity.
                            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                                    "Operación no realizada", response.getDescripcion(),
                                    response.getFolio(), true, "", true, "", new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            dialog.dismiss();

                                            new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                                                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_23,
                                                    "");
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                            ((Activity) context).finish();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Only affects the card dialog text if it is called before a -6101 reply for a non-zero amount
     * is handled.
     */
    public void setExpressIssuance(Boolean expressIssuance){
        this.expressIssuance = expressIssuance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever request is still live, so its callbacks stop reaching the views and
        // the context.
        subscription.unsubscribe();
    }

}
