/*
 * Drives a summary screen with three loads: a page of contract documents, resume rows for one card
 * or subproduct, and the login phone number. fetchDocuments sets view.onStepChanged(1) before the
 * request, and every outcome sets it back to 0. loadCardDetails reads the stored account, and
 * buildResumeItems turns each match into titled rows. Each request runs on Schedulers.io(), is
 * observed on the Android main thread and is registered with one handler tied to this presenter's
 * lifecycle. Document and resume results go to the view given to the constructor, while the login
 * callback uses getView().
 */
package ObmeVia.activation;

import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.PaymentPlan;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.cvv3.InvestmentRepository;
import ObmeVia.cvv3.InvestmentRepositoryImpl;
import ObmeVia.cvv3.SocioPlusRepository;
import ObmeVia.cvv3.SocioPlusRepositoryImpl;
import ObmeVia.crypto.AesBase64Cipher;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.database.AccountRepository;
import ObmeVia.format2.StringFormatter;
import rx.schedulers.Schedulers;
import ObmeVia.view8.SummaryView;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsResponse;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * The constructor's view field receives the document and resume results, while getView() is the
 * view attached through the TiPresenter lifecycle; this class does not tie the two together.
 */
@Deprecated
public class ContractsPresenter extends TiPresenter<SummaryView> {

    final InvestmentRepository contractsService;
    final SocioPlusRepository dataSource;

    final Context context;
    final SummaryView view;

    /**
     * The handler releases the subscriptions registered here when the presenter is destroyed, so
     * no load below unsubscribes on its own.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);

    public ContractsPresenter(final Context context, SummaryView view) {
        this.context = context;
        this.view = view;
        this.contractsService = new InvestmentRepositoryImpl();
        this.dataSource = new SocioPlusRepositoryImpl();
    }

    /**
     * Called from onAttachView, so each attach issues a fresh login read; deliverLatestToView
     * holds the result until a view is attached and passes on only the latest one.
     */
    private void loadLoginData() {
        subscriptions.manageSubscription(new LogInGatewayImpl()
                .observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::onLoginLoaded));
    }

    private void onContractsLoaded(ContractsResponse contractsResponse) {

        ArrayList<ContractsItem> lstDocuments = new ArrayList<>();
        // Only codigoOperacion 0 counts as success; any other code shows the alert, and no list
        // reaches the view.
        if (contractsResponse.getCodigoOperacion() == 0) {
            // getDocuments() is dereferenced directly, so the response must carry a list, possibly
            // empty; an empty list still reaches showContractList as an empty ArrayList.
            if (!contractsResponse.getDocuments().isEmpty()) {

                for (int i = 0; i < contractsResponse.getDocuments().size(); i++) {
                    // Entries whose document id is the empty string are dropped, while a null id
                    // passes because "".equals(null) is false. Each kept entry is copied into a
                    // new ContractsItem carrying only its name, path and id.
                    if(!"".equals(contractsResponse.getDocuments().get(i).getDocumentId())) {
                        lstDocuments.add(new ContractsItem().setDocumentName(contractsResponse.getDocuments().get(i).getDocumentName())
                                .setPath(contractsResponse.getDocuments().get(i).getPath())
                                .setDocumentId(contractsResponse.getDocuments().get(i).getDocumentId()));
                    }
                }
            }

            view.showContractList(lstDocuments);

        } else {
            Utils.Companion.showAlertDialog(context,
                    "","Hubo un problema al consultar  los documentos",
                    context.getString(R.string.btn_accept),
                    (dialog, optionId) -> dialog.dismiss(),
                    "", null,
                    dialog -> dialog.dismiss());
        }
        // Ends the loading step set by fetchDocuments for both the success branch and the
        // failure-code branch; the error path resets it in onContractsError.
        view.onStepChanged(0);
    }

    /**
     * Resets the step first, as onContractsLoaded does, then logs the message and cause and shows
     * the same alert as a failure code.
     */
    private void onContractsError(Throwable e) {
        view.onStepChanged(0);
        AppLogger.logException("",e.getMessage(),e.getCause());
        Utils.Companion.showAlertDialog(context,"","Hubo un problema al consultar  los documentos",
                context.getString(R.string.btn_accept),
                (dialog, optionId) -> dialog.dismiss(),
                "", null,
                dialog -> dialog.dismiss());
    }



    /**
     * Walks every subproduct of every credit plan and appends rows for each match, then hands the
     * list to the view once, even when nothing matched and it is empty. A subproduct matches first
     * on its decrypted card number; only when that differs is card compared as a number with the
     * subproduct id. A non-numeric card that fails the first test therefore makes Long.parseLong
     * throw.
     */
    private void buildResumeItems(String card, List<ClsItemsResume>  list, AccountResponse contractsResponse) {

        for (CreditPlan creditPlan : contractsResponse.getResult().getCreditPlans()) {
            for (PaymentPlan subProductsItem : creditPlan.getSubproducts()) {
                if(AesBase64Cipher.decryptTrimmed(subProductsItem.getCardNumber()).equals(card)) {
                    // A card match yields eight rows in a fixed order, and the credit limit row
                    // has an empty value. Saldo negates the parsed balance, so a stored "-250.75"
                    // is formatted from 250.75, and a non-numeric balance makes Double.valueOf
                    // throw. Both dates are upper-cased with slashes turned into spaces, so
                    // "05/ene/2024" shows as "05 ENE 2024".
                    list.addAll(new ArrayList<>(Arrays.asList(
                            new ClsItemsResume().setTitleGroup("Estatus").setTitleItem(subProductsItem.getCardStatus()),
                            new ClsItemsResume().setTitleGroup("Saldo").setTitleItem(StringFormatter.formatUsdCurrency(Double.valueOf(subProductsItem.getFormattedTotalBalance()) * -1d) + "&"),
                            new ClsItemsResume().setTitleGroup("Crédito disponible").setTitleItem(StringFormatter.formatUsdCurrency( Double.valueOf(subProductsItem.getAvailableBalance()))   + "&"),
                            new ClsItemsResume().setTitleGroup("Límite de crédito").setTitleItem(""),
                            new ClsItemsResume().setTitleGroup("Pago mínimo").setTitleItem(StringFormatter.formatUsdCurrency(subProductsItem.getMinimumPayment()) + "&"),
                            new ClsItemsResume().setTitleGroup("Pago para no generar intereses ").setTitleItem(StringFormatter.formatUsdCurrency(subProductsItem.getNoInterestPayment()) + "&"),
                            new ClsItemsResume().setTitleGroup("Última fecha de corte").setTitleItem(subProductsItem.getCutoffDate().toUpperCase().replace("/", " ")),
                            new ClsItemsResume().setTitleGroup("Fecha límite de pago").setTitleItem(subProductsItem.getNextPaymentDate().toUpperCase().replace("/", " "))
                    )));

                } else {
                    if(Objects.equals(subProductsItem.getSubproductId(), Long.parseLong(card))) {
                        // The client number row reads the key clienteUnicoBD from the default
                        // preferences of the application context and falls back to an empty
                        // string.
                        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                        // The pattern parses dates such as "05/Ene/2024", using Spanish
                        // month abbreviations without a dot (es-MX's carry one: "ene.").
                        SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy", new Locale("es", "ES"));

                        // weekDay stays empty when the cutoff date does not parse, which makes the
                        // row text " de cada semana".
                        String weekDay = "";
                        try {
                            // The names start with Sunday to match Calendar.DAY_OF_WEEK, which
                            // runs from 1 for Sunday to 7 for Saturday. A Wednesday cutoff gives
                            // 4, so index 3 picks "Miércoles".
                            String[] DAYS = new String[] { "Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado" };
                            Date date =  df.parse(subProductsItem.getCutoffDate());
                            Calendar c = Calendar.getInstance();
                            c.setTime(date);
                            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                            weekDay = String.valueOf(DAYS[dayOfWeek-1]);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A subproduct match yields five rows, and the punctual and normal
                        // payments are formatted the same way as the card amounts.
                        list.addAll(new ArrayList<>(Arrays.asList(
                                new ClsItemsResume().setTitleGroup("Familia del crédito").setTitleItem(subProductsItem.getSubproductDescription()),
                                new ClsItemsResume().setTitleGroup("Número de cliente único").setTitleItem(mPrefs.getString("clienteUnicoBD","")),
                                new ClsItemsResume().setTitleGroup("Fecha de pago").setTitleItem(weekDay + " de cada semana"),
                                new ClsItemsResume().setTitleGroup("Pago puntual").setTitleItem(StringFormatter.formatUsdCurrency(subProductsItem.getPunctualPayment()) + "&"),
                                new ClsItemsResume().setTitleGroup("Pago normal").setTitleItem(StringFormatter.formatUsdCurrency(subProductsItem.getNormalPayment()) + "&")
                        )));
                    }
                }
            }
        }
        // The cast holds because loadCardDetails passes an ArrayList.
        view.showResumeItems((ArrayList<ClsItemsResume>) list);
    }

    /**
     * Shows the phone only when login data exists and its phone is non-empty; otherwise the view
     * is left as it is.
     */
    private void onLoginLoaded(LogIn loginData) {
        if (loginData != null && !TextUtils.isEmpty(loginData.getTelefono())) {
            getView().showMessage(loginData.getTelefono());
        }
    }

    @Override
    protected void onAttachView(SummaryView view) {
        super.onAttachView(view);
        loadLoginData();
    }

    /**
     * The document count defaults to 3. Only the first extra argument is read, and only when it is
     * non-empty: fetchDocuments(c, 1) asks for 3, fetchDocuments(c, 1, "10") for 10 and
     * fetchDocuments(c, 1, "") for 3. A non-numeric value throws NumberFormatException before the
     * step changes.
     */
    public void fetchDocuments(String cliente, int pagina, String ... argDocumentNumber) {

        int arg_documentnumber = 3;

        if(argDocumentNumber.length > 0) {
            if(!TextUtils.isEmpty(argDocumentNumber[0])) {

                arg_documentnumber = Integer.parseInt(argDocumentNumber[0]);
            }
        }

        // Marks the loading step before subscribing; onContractsLoaded and onContractsError both
        // set it back to 0.
        view.onStepChanged(1);

        subscriptions.manageSubscription(
                contractsService.fetchContractsPage(pagina, arg_documentnumber, cliente)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::onContractsLoaded, this::onContractsError));
    }

    /**
     * The Realm instance is taken on the calling thread, while the query is subscribed on
     * Schedulers.io(). Errors are logged and reported with an alert.
     */
    public void loadCardDetails(String cardDetails) {
        // A fresh list for each call, so rows from an earlier load never mix with this one.
        List<ClsItemsResume> list = new ArrayList<>();

        Realm realm = RealmProvider.getRealm();
        subscriptions.manageSubscription(new AccountRepository(realm)
                .loadAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(p -> {buildResumeItems(cardDetails, list, p);}, this::onCardDetailsError));
    }

    /**
     * Only logs and shows an alert; no step change is involved, unlike the document load.
     */
    private void onCardDetailsError(Throwable e) {
        AppLogger.logException("", e.getMessage(), e.getCause());
        Utils.Companion.showAlertDialog(context, "", "Hubo un problema al consultar la información",
                context.getString(R.string.btn_accept),
                (dialog, optionId) -> dialog.dismiss(),
                "", null,
                dialog -> dialog.dismiss());
    }
}
