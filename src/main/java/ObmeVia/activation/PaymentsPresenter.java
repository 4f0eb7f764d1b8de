/*
 * Builds the rows of a summary screen for payments, credit cards, investments, pension savings
 * (AFORE) and pledge loans as ClsItemsResume lists, and loads contracts, statements and
 * direct-debit status for the same SummaryView. Most request methods call view.onStepChanged(1),
 * run their Observable on the io scheduler, observe on the main thread through
 * deliverLatestToView, and end in a handler that calls onStepChanged(0) or shows a dialog. Retry
 * dialogs call the same request method again with the captured arguments. setBanderas stores two
 * flags that buildPaymentOptions reads later, so it has to run first for those rows to appear.
 * Login data is read synchronously from Realm when a name or email is needed.
 */
package ObmeVia.activation;

import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.account4.PensionSavings;
import ObmeVia.database.AccountRepository;
import ObmeVia.afore2.AforeService;
import ObmeVia.afore2.AforeServiceImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.AesCodec;
import ObmeVia.crypto.KeyedAesCipher;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.cvv3.InvestmentRepository;
import ObmeVia.cvv3.InvestmentRepositoryImpl;
import ObmeVia.cvv3.SocioPlusRepository;
import ObmeVia.cvv3.SocioPlusRepositoryImpl;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import ObmeVia.format2.StringFormatter;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.login.LogInRealmDataSource;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.model6.BaseResponse;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.permissions.PermissionRequester;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import rx.schedulers.Schedulers;
import ObmeVia.view8.SummaryView;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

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

import mx.com.dradatro.bancadigital.afore.data.model.documentos.ContratoAforeItem;
import mx.com.dradatro.bancadigital.afore.data.model.documentos.ContratoAforeResponse;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.investments.InvestmentResponse;
import mx.com.dradatro.bancadigital.lendpledge.data.model.Reformulation;
import mx.com.dradatro.bancadigital.location.LocationService2;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.movements.model.BalancePrestaPrenda;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitEmptyResponse;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class PaymentsPresenter extends TiPresenter<SummaryView> {
    /**
     * The context is cast to FragmentActivity for error fragments and to Activity for permission
     * requests, so those paths need an Activity that is also a FragmentActivity. It also supplies
     * string resources.
     */
    final Context context;
    /**
     * Callbacks write to this view, captured at construction, rather than to the view ThirtyInch
     * attaches. Only onLoginLoaded goes through getView().
     */
    final SummaryView view;
    /**
     * Serves paged contracts, unpaged service contracts and investments. loadContracts and
     * loadStatements both call its fetchContractsPage and differ only in which handlers receive
     * the result.
     */
    final InvestmentRepository infoRepository;
    final SocioPlusRepository statementRepository;
    /**
     * Used only by requestCancel, through blockCard.
     */
    final CardRepository debitRepository;
    /**
     * Bound to this presenter. manageSubscription keeps a request alive until the presenter is
     * destroyed, while manageViewSubscription, used for login, ends it when the view detaches.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions;
    private final AforeService aforeContractsLoader;
    /**
     * Both flags start false and keep whatever the last setBanderas call stored.
     * buildPaymentOptions adds the "Diferir mis compras" and "Semanas sin intereses" rows only on
     * its investment path and only while these are true.
     */
    private boolean diferirEnabled = false;
    private boolean semanasSinIntereses = false;
    /**
     * Handles the direct-debit notification, registration and status queries. Inside
     * loadCreditCardDetails a local AccountRepository with the same name hides this field.
     */
    private final DirectDebitApi tdcRepository;
    /**
     * Used only by checkSendMoneyAccounts, which hands it a subscriber directly instead of
     * receiving an Observable.
     */
    private final FrequentPaymentsService sendAccountsLoader;

    /**
     * Builds each repository itself. Only DirectDebitRepository and FrequentPaymentsRepository
     * receive the context.
     */
    public PaymentsPresenter(Context context, SummaryView view) {
        super();
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.context = context;
        this.view = view;
        this.infoRepository = new InvestmentRepositoryImpl();
        this.statementRepository = new SocioPlusRepositoryImpl();
        this.debitRepository = new CardRepositoryImpl();
        this.aforeContractsLoader = new AforeServiceImpl();
        this.tdcRepository = new DirectDebitRepository(context);
        this.sendAccountsLoader = new FrequentPaymentsRepository(context);
    }

    /**
     * Each pension total arrives encrypted. It is decrypted with AesCodec.decryptTrimmed, parsed
     * with Double.valueOf and formatted with formatUsdCurrency, so a decrypted value that is not a
     * number throws NumberFormatException inside the subscriber. The rows are appended to the
     * caller's list, the whole list is shown, and then the decrypted social security number goes
     * to view.showAlert.
     */
    private void addAforeItems(List<ClsItemsResume> itemsAfore, AccountResponse afore) {
        PensionSavings pensionSavings = afore.getPensionSavings();
        // The rows come in this order: old age, housing, savings, then a text-only note. The
        // savings row shows its pending amount only when that amount decrypts to more than zero. A
        // pending value of "0" leaves the extra title item as "", while the "Pendientes por
        // aplicar" label is still set.
        ArrayList<ClsItemsResume> items = new ArrayList<>(Arrays.asList(
                new ClsItemsResume().setTitleGroup(pensionSavings.getOldAgeDescription()).setTitleItem(StringFormatter.formatUsdCurrency(Double.valueOf(AesCodec.decryptTrimmed(pensionSavings.getTotalOldAge()))) + "&"),
                new ClsItemsResume().setTitleGroup(pensionSavings.getHousingDescription()).setTitleItem(StringFormatter.formatUsdCurrency(Double.valueOf(AesCodec.decryptTrimmed(pensionSavings.getTotalHousing()))) + "&"),
                new ClsItemsResume().setTitleGroup(pensionSavings.getSavingsDescription()).setTitleItem(StringFormatter.formatUsdCurrency(Double.valueOf(AesCodec.decryptTrimmed(pensionSavings.getTotalSavings()))) + "&")
                        .setExtraTitle("Pendientes por aplicar").setExtraTitleItem(Double.valueOf(AesCodec.decryptTrimmed(pensionSavings.getPendingTotalSavings())) > 0.0 ? StringFormatter.formatUsdCurrency(Double.valueOf(AesCodec.decryptTrimmed(pensionSavings.getPendingTotalSavings()))) + "&" : ""),
                new ClsItemsResume().setTitleGroup("Los recursos de vivienda no son administrados por la AFORE.")
        ));
        // Because rows are appended rather than replaced, a second emission from the account
        // source adds another four rows to the same list.
        itemsAfore.addAll(items);

        // The raw cast needs the list to be an ArrayList; loadAccountSummary supplies one.
        view.showResumeItems((ArrayList) itemsAfore);
        view.showAlert(AesCodec.decryptTrimmed(pensionSavings.getSocialSecurityNumber()));
    }

    /**
     * Every subproduct, in every credit plan, whose id equals creditType parsed as a long adds
     * rows. creditType must therefore be numeric, or Long.parseLong throws on the first
     * subproduct. With isCredimax, a match on id 17 gets the weekly Credimax rows and any other id
     * gets the revolving-card rows. Without isCredimax, a match gets the weekly rows with the
     * stored client number. hideLoadingView, which the caller passes as showDirectDebit, appends
     * an automatic-debit row after each match.
     */
    private void addCreditCardItems(final String creditType, final boolean isCredimax, List<ClsItemsResume> itemsCard, final boolean hideLoadingView, final String conceptAutomaticDebit, final String nameCardAutomaticDebit, AccountResponse card) {
        for (CreditPlan creditPlan : card.getModels().getCreditPlans())
            for (PaymentPlan paymentPlan : creditPlan.getSubproducts()) {
                String date = "";
                if (Objects.equals(paymentPlan.getSubproductId(), Long.parseLong(creditType)) && isCredimax) {
                    // On the isCredimax path, only subproduct 17 shows a weekly payment day. Any
                    // other matching id gets the balance, limit and cut-off layout.
                    if (paymentPlan.getSubproductId() == 17) {
                        // The month is parsed as an abbreviation in the device's default locale. A
                        // cutoff date whose month text does not match that locale throws
                        // ParseException, which is caught, and the payment day stays "".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
                        Date dateNext;
                        try {
                            // An empty cutoff date skips parsing. The "Fecha de pago" row is then
                            // blank, not " de cada semana".
                            if (!paymentPlan.getCutoffDate().equals("")) {
                                String[] arrayWeek = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
                                dateNext = dateFormat.parse(paymentPlan.getCutoffDate());
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(dateNext);
                                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
                                // so subtracting 1 indexes arrayWeek. A cutoff on a Wednesday
                                // gives 4, then index 3, and the row reads "Miércoles de cada
                                // semana".
                                date = arrayWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " de cada semana";
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                            // Builds six rows: the card number decrypted with
                            // AesBase64Cipher.decryptTrimmed, the status, the credit family, the
                            // weekly payment day, then the normal and punctual payments formatted
                            // as currency.
                            List<ClsItemsResume> credimaxItems = Arrays.asList(
                                    new ClsItemsResume().setTitleGroup("Número de tarjeta").setTitleItem(AesBase64Cipher.decryptTrimmed(paymentPlan.getCardNumber())),

                                    new ClsItemsResume().setTitleGroup("Estatus de tarjeta").setTitleItem(paymentPlan.getCardStatus()),

                                    new ClsItemsResume().setTitleGroup("Familia del crédito").setTitleItem(paymentPlan.getSubproductDescription()),

                                    new ClsItemsResume().setTitleGroup("Fecha de pago").setTitleItem(date),
                                    new ClsItemsResume().setTitleGroup("Pago normal").setTitleItem(StringFormatter.formatUsdCurrency(paymentPlan.getNormalPayment()) + "&"),

                                    new ClsItemsResume().setTitleGroup("Pago puntual").setTitleItem(StringFormatter.formatUsdCurrency(paymentPlan.getPunctualPayment()) + "&")
                            );
                            // This sits after the try block, so a ParseException on the cutoff
                            // date leaves only the payment day as "".
                            itemsCard.addAll(new ArrayList<>(credimaxItems));
                    } else {
                        // Saldo flips the sign of the formatted total balance, so "-1500.00" is
                        // shown as 1500. Both balances go through Double.valueOf, so a non-numeric
                        // value throws. The limit row has an empty title item and carries the
                        // plan's formatted available balance and total payment capacity joined by
                        // "|" in its tag. Cut-off and limit dates are uppercased with slashes
                        // turned into spaces, so "dd/mmm/yyyy" text becomes "DD MMM YYYY".
                        List<ClsItemsResume>													items = Arrays.asList(
                                new ClsItemsResume().setTitleGroup("Estatus").setTitleItem(paymentPlan.getCardStatus()),
                                new ClsItemsResume().setTitleGroup("Saldo").setTitleItem(StringFormatter.formatUsdCurrency(Double.valueOf(paymentPlan.getFormattedTotalBalance())*-1) + "&"),
                                new ClsItemsResume().setTitleGroup("Crédito disponible").setTitleItem(StringFormatter.formatUsdCurrency(Double.valueOf(paymentPlan.getAvailableBalance())) + "&"),
                                new ClsItemsResume().setTitleGroup("Límite de crédito").setTitleItem("").setTagFragment(creditPlan.getAvailableBalanceFormatted()+"|"+creditPlan.getTotalPaymentCapacity()),
                                new ClsItemsResume().setTitleGroup("Pago mínimo").setTitleItem(StringFormatter.formatUsdCurrency(paymentPlan.getMinimumPayment()) + "&"),
                                new ClsItemsResume().setTitleGroup("Pago para no generar intereses ").setTitleItem(StringFormatter.formatUsdCurrency(paymentPlan.getNoInterestPayment()) + "&"),
                                new ClsItemsResume().setTitleGroup("Fecha de corte").setTitleItem(paymentPlan.getCutoffDate().toUpperCase().replace("/", " ")),
                                new ClsItemsResume().setTitleGroup("Fecha límite de pago").setTitleItem(paymentPlan.getNextPaymentDate().toUpperCase().replace("/", " "))
                        );
                        itemsCard.addAll(new ArrayList<>(items));
                    }
                    // The Credimax direct-debit string is chosen only when nameCardAutomaticDebit
                    // is exactly "Credimax". loadCreditCardDetails passes its tdcProduct there and
                    // its tdcMask as the concept.
                    if (hideLoadingView) {
                        List<ClsItemsResume> items = Arrays.asList(new ClsItemsResume().setTitleGroup("Cargo Automático").setImageResource(0).setSubtitleOneConcept(conceptAutomaticDebit).setSubtitleTwoDescription(nameCardAutomaticDebit).setTitleItem(nameCardAutomaticDebit.equals("Credimax") ? context.getString(R.string.config_credimax_directdebit) : context.getString(R.string.confi_tdc_directdebit)));
                        itemsCard.addAll(new ArrayList<>(items));
                    }
                } else if (Objects.equals(paymentPlan.getSubproductId(), Long.parseLong(creditType))) {
                    // The client number comes from the default SharedPreferences key
                    // "clienteUnicoBD" and is "" when that key is absent.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
                    String[] arrayWeek = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
                    Date dateNext;
                    String dateString = "";
                    try {
                        // This path has no empty check, unlike the Credimax one. An empty or
                        // unparsable cutoff date leaves dateString as "", and the payment row then
                        // reads " de cada semana".
                        dateNext = dateFormat.parse(paymentPlan.getCutoffDate());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateNext);
                        dateString = String.valueOf(arrayWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Builds five rows. The punctual payment comes before the normal one here, the
                    // reverse of the Credimax layout.
                    List<ClsItemsResume> items = Arrays.asList(
                            new ClsItemsResume().setTitleGroup("Familia del crédito").setTitleItem(paymentPlan.getSubproductDescription()),

                            new ClsItemsResume().setTitleGroup("Número de cliente único").setTitleItem(preferences.getString("clienteUnicoBD", "")),

                            new ClsItemsResume().setTitleGroup("Fecha de pago").setTitleItem(dateString + " de cada semana"),

                            new ClsItemsResume().setTitleGroup("Pago puntual").setTitleItem(StringFormatter.formatUsdCurrency(paymentPlan.getPunctualPayment()) + "&"),
                            new ClsItemsResume().setTitleGroup("Pago normal").setTitleItem(StringFormatter.formatUsdCurrency(paymentPlan.getNormalPayment()) + "&")
                    );
                    itemsCard.addAll(new ArrayList<>(items));
                    if (hideLoadingView) {
                        // This path always uses the Credimax direct-debit string, whatever
                        // nameCardAutomaticDebit holds.
                        List<ClsItemsResume> items2 = Arrays.asList(new ClsItemsResume().setTitleGroup("Cargo Automático").setImageResource(0).setSubtitleOneConcept(conceptAutomaticDebit).setSubtitleTwoDescription(nameCardAutomaticDebit).setTitleItem(context.getString(R.string.config_credimax_directdebit)));
                        itemsCard.addAll(new ArrayList<>(items2));
                    }
                }
            }
        // Runs once, after both loops. If creditType matches nothing, the caller's list is still
        // shown, empty unless it already held rows.
        view.showResumeItems((ArrayList) itemsCard);
    }

    /**
     * Adds the instruction row and the maturity row only when the response code is 0. In every
     * case it ends loading and passes the response's instructions, the item list and its
     * instruction key to showInstructions. dateSet is a one-element array, so the converted date
     * can be written from inside the subscriber lambda; dateSet[0] holds the last maturity date
     * shown.
     */
    private void addInvestmentItems(List<ClsItemsResume> items, String[] dateSet, InvestmentResponse investment) {
        if (investment.getCodigoOperacion() == 0) {
            // The tag is "true" when the investment is enabled and "" otherwise, so the view reads
            // a string rather than a boolean.
            ArrayList<ClsItemsResume> detailItems = new ArrayList<>(Arrays.asList(new ClsItemsResume()
                    .setTitleGroup("Instrucción al vencimiento").setTitleItem(investment.getInstruction()).setTagFragment(investment.isEnabled() ? "true" : "")));

            // The maturity date must be in yyyy-MM-dd form. It is rewritten as day, Spanish
            // (Mexico) month abbreviation and year, then uppercased when the row is built.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date date = dateFormatter.parse(investment.getMaturityDate());
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", new Locale("es", "MX"));
                dateSet[0] = dateFormat.format(date);
            } catch (ParseException e) {
                // If parsing fails, the settlement date is shown instead, changed only by
                // uppercasing.
                dateSet[0] = investment.getSettlementDate();
            }

            detailItems.addAll(new ArrayList<>(Arrays.asList(new ClsItemsResume().setTitleGroup("Fecha Vencimiento").setTitleItem(dateSet[0].toUpperCase()))));
            items.addAll(detailItems);
        }
        view.onStepChanged(0);
        // The raw casts need ArrayList instances. loadInvestments creates the item list as one.
        view.showInstructions((ArrayList) investment.getInstructions(), (ArrayList) items, investment.getInstructionKey());
    }

    /**
     * Shared failure path for the account summary, investments and AFORE contracts. It ends
     * loading, then shows one fixed alert whose accept button and cancel listener only dismiss it.
     */
    private void showConsultError(Throwable error) {
        view.onStepChanged(0);
        Utils.Companion.showAlertDialog(context,
                "",
                "Hubo un problema al consultar la información",
                context.getString(R.string.btn_accept),
                (dialogInterface, i) -> dialogInterface.dismiss(),
                "",
                null,
                dialogInterface -> dialogInterface.dismiss());
    }

    /**
     * Only a granted permission triggers a location read, so a denial sends nothing to the view. A
     * failed read reports "0.0" coordinates through onLocationFailed. A SecurityException thrown
     * while starting the read is logged, and no coordinates are sent.
     */
    private void onLocationPermission(Boolean granted) {
        if (granted) {
            try {
                LocationService2 locationService = new LocationService2(context);
                // This subscription is not passed to the subscription handler, so the presenter
                // lifecycle does not end it.
                locationService.getLastLocation()
                        .subscribe(this::onLocationReceived, this::onLocationFailed);
            } catch (SecurityException e) {
                AppLogger.logException("ActivateCardPresenterImpl", e.getMessage(), e.getCause());
            }
        }
    }

    private void onLocationReceived(Location location) {
        // Coordinates reach the view as decimal strings built from Location's double values.
        view.showDetail(String. valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    /**
     * Error handler of the permission request started in requestLocationPermission. It sends the
     * same "0.0" pair as a failed location read.
     */
    private void onLocationError(final Throwable throwable) {
        throwable.printStackTrace();
        view.showDetail("0.0","0.0");
    }

    /**
     * Logs under a fixed tag, then falls back to "0.0" for latitude and longitude.
     */
    private void onLocationFailed(Throwable error) {
        AppLogger.logException("ActivateCardPresenterImpl", error.getMessage(), error.getCause());
        view.showDetail("0.0","0.0");
    }

    /**
     * Receives login emissions while the view is attached. Only a non-null login with a non-empty
     * phone reaches showMessage, so an empty phone leaves the view unchanged.
     */
    private void onLoginLoaded(LogIn logIn) {
        if (logIn != null && !TextUtils.isEmpty(logIn.getTelefono())) {
            getView().showMessage(logIn.getTelefono());
        }
    }

    /**
     * Each document path is decrypted with KeyedAesCipher, using the response's token code as the
     * second argument, and the record id is narrowed to int with intValue. A code of 0 always
     * shows the list, even an empty one. Any other code only ends loading and shows no list or
     * message.
     */
    private void onAforeContractsLoaded(ContratoAforeResponse contract) {
        ArrayList<ContractsItem> items = new ArrayList<>();
        if (contract.getCodigoOperacion() == 0) {
            if (!contract.getResultado().getItems().isEmpty()) {
                for (ContratoAforeItem document : contract.getResultado().getItems()) {
                    items.add(new ContractsItem().setDocumentName(document.getNombre()).setPath(KeyedAesCipher.decrypt(document.getRuta(), contract.getTokenCode())).setDocumentId(document.getIdExpediente().intValue()));
                }
            }
            view.onStepChanged(0);
            view.showContractList(items);
        } else {
            view.onStepChanged(0);
        }
    }

    private void onAforeContractsError(final Throwable throwable) {
        // Logs with an empty tag, then shows the generic alert.
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        showConsultError(throwable);
    }

    /**
     * Runs on every view attach. The login subscription ends when the view detaches.
     */
    private void loadLogin() {
        // deliverLatestToView holds emissions until a view is attached and delivers only the
        // newest one.
        subscriptions.manageViewSubscription(
                new LogInGatewayImpl().observeLogIn()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::onLoginLoaded)
        );
    }

    /**
     * Maps the active plan to a product type code used by two rows: ADELANTADO and PUNTUAL give
     * "1", NORMAL gives "2", ATRASO gives "5", and any other value gives "". A null plan throws
     * NullPointerException in the string switch. For example, nextPayment 0 with discount 250.5
     * gives a liquidation row with extra value "250.5", description "1" and an empty tag.
     */
    private ArrayList<ClsItemsResume> buildDebtResumeItems(double nextPayment, double discountAmount, String paymentDelayAmount, String nextPaymentDate, String activePlan, String account) {
        ArrayList<ClsItemsResume> clsItemsResumes = new ArrayList<>();

        String productType = "";

        switch (activePlan) {
            case "ADELANTADO":
            case "PUNTUAL":
                productType = "1";
                break;
            case "NORMAL":
                productType = "2";
                break;
            case "ATRASO":
                productType = "5";
                break;
        }

        // The next-payment row carries no amount; only its tint and product type mark it.
        clsItemsResumes.add(new ClsItemsResume().setTitleItem("Próximo pago").setExtraTitle("PAGAR").setIdFlowConcep("1").setExtraValue("").setBackgroundTint(R.color.sds_color_primary).setSubtitleTwoDescription("").setSubtitleThreeConcept(productType));
        clsItemsResumes.add(new ClsItemsResume().setTitleItem("Pago para liquidar").setExtraTitle("LIQUIDAR").setIdFlowConcep("1").setExtraValue(String.valueOf(discountAmount)).setSubtitleTwoDescription(discountAmount == 0 ? "0" : "1").setTagFragment(nextPayment == 0 ? "" : "0").setSubtitleThreeConcept(productType));
        // The SPEI row carries the account in its third subtitle and the "COPY_CLABE" action code.
        // The same row appears in buildAlternativeItems and in every branch of
        // buildPaymentOptions.
        clsItemsResumes.add(new ClsItemsResume().setTitleItem("Pago desde otro banco (SPEI)").setActionCode("COPY_CLABE").setExtraValue("1").setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:").setSubtitleThreeConcept(account).setImageResource(R.drawable.icon_copy).setIdFlowConcep("2").setLogoInvisible(false));

        return clsItemsResumes;
    }

    /**
     * buildPaymentOptions passes its cardBalance as nextPayment, its discountedAmount as
     * paymentDelayAmount and its paymentPeriod as nextPaymentDate. The payment row shows "Antes
     * del" plus the lowercased day and month only when nextPayment is nonzero. Its description is
     * "2" when paymentDelayAmount parses to a nonzero number and "0" otherwise; a non-numeric
     * paymentDelayAmount throws NumberFormatException.
     */
    private ArrayList<ClsItemsResume> buildAlternativeItems(double nextPayment, double discountAmount, String paymentDelayAmount, String nextPaymentDate, String activePlan, String account, String product) {
        String month = StringFormatter.formatDayMonthNameEs(nextPaymentDate).toLowerCase();
        ArrayList<ClsItemsResume> clsItemsResumes = new ArrayList<>();

        clsItemsResumes.add(new ClsItemsResume().setTitleItem("Pago de la alternativa").setIdFlowConcep("1").setBackgroundTint(R.color.sds_color_primary).setExtraTitle("PAGAR").setSubtitleTwoConcept((nextPayment) != 0 ? "Antes del " + StringFormatter.formatDayMonthNameEs(nextPaymentDate).toLowerCase() : "").setTagFragment("0").setSubtitleTwoDescription((Double.parseDouble(paymentDelayAmount)) != 0 ? "2" : "0"));
        clsItemsResumes.add(new ClsItemsResume().setTitleItem("Pago desde otro banco (SPEI)").setActionCode("COPY_CLABE").setExtraValue("1").setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:").setSubtitleThreeConcept(account).setImageResource(R.drawable.icon_copy).setIdFlowConcep("2").setLogoInvisible(false));
        // This spacer row is always appended here, whereas buildPaymentOptions adds it only when
        // displayPaymentOptions is false.
        clsItemsResumes.add(new ClsItemsResume().setLogoInvisible(true).setIdFlowConcep("2"));

        return clsItemsResumes;
    }

    /**
     * Maps a period to its plural for the "Pagar 2" row: "mensual" gives "meses", "quincenal"
     * gives "quincenas", and any other value, including "", gives "semanas". A null period throws
     * NullPointerException in the switch.
     */
    public String getPeriodLabel(String period) {
        String periodText;
        switch (period) {
            case "mensual":
                periodText = "meses";
                break;
            case "quincenal":
                periodText = "quincenas";
                break;
            default:
                periodText = "semanas";
                break;
        }
        return periodText;
    }

    /**
     * REINTENTAR dismisses the dialog and runs requestCreditDirectDebit again with the same three
     * arguments, so each retry starts a new loading step. SALIR reports the Credimax status as
     * "true".
     */
    private void onDirectDebitError(final String CUU, final String tdcProduct, final String cardNumber, final Throwable throwable) {
        view.onStepChanged(0);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.error_directdebit), "", true, "REINTENTAR", true, "SALIR", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
                requestCreditDirectDebit(CUU, tdcProduct, cardNumber);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                view.showTdcStatus("Credimax", "true", null);
            }
        });

    }

    /**
     * Code 0 hands off to notifyCardDirectDebit with "Credimax". Other codes show the server's
     * description and folio, with the same retry and exit choices as the error path.
     */
    private void onDirectDebitResponse(final String CUU, final String tdcProduct, final String cardNumber, final DirectDebitNotificationResponse response) {
        view.onStepChanged(0);
        if (response.getCodigoOperacion() == 0) {
            notifyCardDirectDebit("Credimax");
        } else {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", response.getDescripcion(), response.getFolio(), true, "REINTENTAR", true, "SALIR", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                    requestCreditDirectDebit(CUU, tdcProduct, cardNumber);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    view.showTdcStatus("Credimax", "true", null);
                }
            });
        }
    }

    /**
     * Ends the loading step. Both cancel handlers run it through a Handler 300 ms after the
     * result.
     */
    private void hideLoadingAfterDelay() {
        view.onStepChanged(0);
    }

    /**
     * When the status query fails, TDC direct debit is reported as "false" with no response
     * object.
     */
    private void onTdcStatusError(final Throwable throwable) {
        view.onStepChanged(0);
        view.showTdcStatus("TDC", "false", null);
    }

    /**
     * Code 0 shows the empty state. Any other code shows the server description and folio; the
     * CANCELAR OPERACIÓN button turns the toggle off and the other button only dismisses. In both
     * cases loading ends 300 ms later.
     */
    private void onCancelResponse(final BaseResponse response) {
        if (response.getCodigoOperacion() == 0) {
            view.showEmptyState();
        } else {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", response.getDescripcion(), response.getFolio(), true, "", true, "CANCELAR OPERACIÓN", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    view.showToggle(false);
                }
            });
        }
        // Handler() binds to the current thread's Looper. The result arrives on the main thread
        // through observeOn, so the delayed call runs there too.
        final Handler handler = new Handler();
        handler.postDelayed(() -> hideLoadingAfterDelay(), 300);
    }

    /**
     * The end of loading is scheduled before the error fragment is shown, so it fires 300 ms later
     * whatever the user does in the dialog.
     */
    private void onCancelError(final Throwable throwable) {
        final Handler handler = new Handler();
        handler.postDelayed(() -> hideLoadingAfterDelay(), 300);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "", true, "CANCELAR OPERACIÓN", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                view.showToggle(false);
            }
        });
    }

    /**
     * Ends loading first. Then, for code 0, it copies the name, path and id of each document whose
     * id is not exactly "", and shows the list, empty or not. A null id passes the filter, since
     * "".equals(null) is false. Any other code shows nothing further.
     */
    private void onContractsLoaded(ContractsResponse contractsList) {
        int a = 0;
        view.onStepChanged(0);
        ArrayList<ContractsItem> items = new ArrayList<>();
        if (contractsList.getCodigoOperacion() == 0) {
            if (!contractsList.getDocuments().isEmpty()) {
                // getDocuments() is read again on every access, while index a walks from 0 to size
                // minus 1.
                while (a < contractsList.getDocuments().size()) {
                    if (!"".equals(contractsList.getDocuments().get(a).getDocumentId())) {
                        items.add(new ContractsItem().setDocumentName(contractsList.getDocuments().get(a).getDocumentName()).setPath(contractsList.getDocuments().get(a).getPath()).setDocumentId(contractsList.getDocuments().get(a).getDocumentId()));
                    }
                    a++;
                }
            }
            view.showContractList(items);

        }
    }

    /**
     * Error path of loadContracts. It ends loading, logs with an empty tag and shows the
     * statements alert.
     */
    private void onStatementsError(final Throwable throwable) {
        view.onStepChanged(0);
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.Companion.showAlertDialog(context,
                "",
                "Hubo un problema al consultar  los estados de cuenta",
                context.getString(R.string.btn_accept),
                (dialogInterface, i) -> dialogInterface.dismiss(),
                "",
                null,
                dialogInterface -> dialogInterface.dismiss());
    }

    /**
     * With code 0, the encrypted status is decrypted with AesBase64Cipher.decryptTrimmed, and the
     * Credimax direct debit is "true" only when it equals "1". "0", "" or any other text gives
     * "false", and so does a nonzero code.
     */
    private void onCreditDirectDebitStatus(final DirectDebitNotificationResponse response) {
        view.onStepChanged(0);
        if (response.getCodigoOperacion() == 0) {
            view.showTdcStatus("Credimax", AesBase64Cipher.decryptTrimmed(response.getStatusCargoAutomatico()).compareTo("1")==0?"true":"false", null);
        } else {
            view.showTdcStatus("Credimax", "false", null);
        }
    }

    /**
     * When the Credimax status query fails, loading ends and the status is reported as "false".
     */
    private void onCreditStatusError(final Throwable throwable) {
        view.onStepChanged(0);
        view.showTdcStatus("Credimax", "false", null);
    }

    /**
     * Filters like onContractsLoaded, but sends results to showContracts, and a nonzero code asks
     * the view for its retry state.
     */
    private void onStatementsLoaded(ContractsResponse statementsList) {
        int a = 0;
        view.onStepChanged(0);
        ArrayList<ContractsItem> items = new ArrayList<>();
        if (statementsList.getCodigoOperacion() == 0) {
            if (!statementsList.getDocuments().isEmpty()) {
                while (a < statementsList.getDocuments().size()) {
                    if (!"".equals(statementsList.getDocuments().get(a).getDocumentId())) {
                        items.add(new ContractsItem().setDocumentName(statementsList.getDocuments().get(a).getDocumentName()).setPath(statementsList.getDocuments().get(a).getPath()).setDocumentId(statementsList.getDocuments().get(a).getDocumentId()));
                    }
                    a++;
                }
            }
            view.showContracts(items);
        } else {
            view.onStepChanged(0);
            view.showRetry();
        }
    }

    /**
     * Error path of loadServiceStatements, with the same statements alert as the others.
     */
    private void onStatementsFetchError(final Throwable throwable) {
        view.onStepChanged(0);
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.Companion.showAlertDialog(context,
                "",
                "Hubo un problema al consultar  los estados de cuenta",
                context.getString(R.string.btn_accept),
                (dialogInterface, i) -> dialogInterface.dismiss(),
                "",
                null,
                dialogInterface -> dialogInterface.dismiss());
    }

    /**
     * The view passed in is not stored; callbacks keep using the view field set by the
     * constructor.
     */
    @Override
    protected void onAttachView(SummaryView view) {
        super.onAttachView(view);
        loadLogin();
    }

    /**
     * Both values are decrypted with AesBase64Cipher.decryptTrimmed. The status is "true" only
     * when the code is 0, the decrypted URL is non-empty and the decrypted CLABE is non-empty.
     * Both branches pass the response object along.
     */
    private void onTdcStatusResponse(final StatusTDCResponse invest) {
        view.onStepChanged(0);
        if (invest.getCodigoOperacion() == 0 && AesBase64Cipher.decryptTrimmed(invest.getUrl()).length() > 0) {
            view.showTdcStatus("TDC", (AesBase64Cipher.decryptTrimmed(invest.getCuentaClabe()).compareTo("") != 0) ? "true" : "false", invest);
        } else {
            view.showTdcStatus("TDC", "false", invest);
        }
    }

    /**
     * Copies the selected card's deferral and interest-free-weeks flags into presenter state.
     * buildPaymentOptions reads them, so this has to be called for a card before its options are
     * built; otherwise the flags stored by the previous call apply.
     */
    public void setBanderas(BanderasTaz selectedCard) {
        diferirEnabled = selectedCard.getDiferidos();
        semanasSinIntereses = selectedCard.getSemSinInt();
    }

    /**
     * The size check counts every document, including those skipped for an empty id. With two
     * documents where one has an empty id, the kept one is still named with its date. A lone
     * document is named "Carátula de Servicio" with no date.
     */
    private void onServiceStatementsLoaded(ContractsResponse statementsList) {
        int a = 0;
        view.onStepChanged(0);
        ArrayList<ContractsItem> items = new ArrayList<>();
        if (statementsList.getCodigoOperacion() == 0) {
            if (!statementsList.getDocuments().isEmpty()) {
                while (a < statementsList.getDocuments().size()) {
                    if (!"".equals(statementsList.getDocuments().get(a).getDocumentId())) {
                        if (statementsList.getDocuments().size() == 1) {
                            items.add(new ContractsItem().setDocumentName("Carátula de Servicio").setPath(statementsList.getDocuments().get(a).getPath()).setDocumentId(statementsList.getDocuments().get(a).getDocumentId()));
                        } else {
                            // If the document date fails to parse, this stays at the current time,
                            // so the name shows today's date as dd/MM/yyyy.
                            Date date = new Date();

                            // A yyyy-MM-dd document date is renamed with the same day, month and
                            // year in dd/MM/yyyy form.
                            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));
                            try {
                                date = dateFormatter.parse(statementsList.getDocuments().get(a).getDate());
                            } catch (ParseException e) {
                                AppLogger.logException(PaymentsPresenter.class.getCanonicalName(), e.getMessage(), e.getCause());
                            }

                            SimpleDateFormat stringDateFormatter = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "ES"));
                            items.add(new ContractsItem().setDocumentName("Carátula de Servicio " + stringDateFormatter.format(date)).setPath(statementsList.getDocuments().get(a).getPath()).setDocumentId(statementsList.getDocuments().get(a).getDocumentId()));
                        }
                    }
                    a++;
                }
            }
            view.showContractList(items);
        }
    }

    /**
     * Requests the Credimax direct-debit notification. Both handlers capture the three arguments,
     * so the error dialogs can repeat the call unchanged.
     */
    public void requestCreditDirectDebit(final String CUU, final String tdcProduct, final String cardNumber) {
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                tdcRepository.getDirectDebitNotification(CUU, tdcProduct, cardNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(response -> onDirectDebitResponse(CUU, tdcProduct, cardNumber, response), error -> onDirectDebitError(CUU, tdcProduct, cardNumber,error))
        );
    }

    /**
     * Registers a card for direct debit with all of its card fields. The success handler and the
     * error handler both keep every argument, so REINTENTAR repeats the same registration.
     */
    public void requestTdcDirectDebit(final String CUU, final String tdcProduct, final String internalNumber, final String cardNumber, final String expDate, final String cardName, final String addressZip, final String CVV) {
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                tdcRepository.registerAccount(CUU, tdcProduct, internalNumber, cardNumber, expDate, cardName, addressZip, CVV)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(response -> onTdcDebitResponse(CUU, tdcProduct, internalNumber, cardNumber, expDate, cardName, addressZip, CVV, response), error -> onTdcDebitError(CUU, tdcProduct, internalNumber, cardNumber, expDate, cardName, addressZip, CVV, error))
        );
    }

    /**
     * REINTENTAR runs requestTdcDirectDebit again with the same arguments, and SALIR reports the
     * TDC status as "true".
     */
    private void onTdcDebitError(final String CUU, final String tdcProduct, final String internalNumber, final String cardNumber, final String expDate, final String cardName, final String addressZip, final String CVV, final Throwable throwable) {
        view.onStepChanged(0);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.error_directdebit), "", true, "REINTENTAR", true, "SALIR", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
                requestTdcDirectDebit(CUU, tdcProduct, internalNumber, cardNumber, expDate, cardName, addressZip, CVV);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                view.showTdcStatus("TDC", "true", null);
            }
        });

    }

    /**
     * Code 0 passes "TDC" to notifyCardDirectDebit. Other codes show the server description and
     * folio, with retry and exit choices.
     */
    private void onTdcDebitResponse(final String CUU, final String tdcProduct, final String internalNumber, final String cardNumber, final String expDate, final String cardName, final String addressZip, final String CVV, final DirectDebitEmptyResponse response) {
        view.onStepChanged(0);
        if (response.getCodigoOperacion() == 0) {
            notifyCardDirectDebit("TDC");
        } else {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", response.getDescripcion(), response.getFolio(), true, "REINTENTAR", true, "SALIR", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                    requestTdcDirectDebit(CUU, tdcProduct, internalNumber, cardNumber, expDate, cardName, addressZip, CVV);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    view.showTdcStatus("TDC", "true", null);
                }
            });
        }
    }

    /**
     * Sends the payment key and fingerprint to blockCard. The results go to onCancelResponse and
     * onCancelError, which both end loading through a delayed call.
     */
    public void requestCancel(String paymentKey, String fingerPrint) {
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                debitRepository.blockCard(paymentKey, fingerPrint)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(response -> onCancelResponse(response), error -> onCancelError(error))
        );
    }

    /**
     * Page size defaults to 3. Only the first vararg is read, and it replaces the default only
     * when non-empty, through Integer.parseInt, so "abc" throws NumberFormatException before
     * loading starts. loadContracts(cuu, 2) asks for page 2 with size 3, loadContracts(cuu, 2,
     * "10") uses size 10, and loadContracts(cuu, 2, "") uses size 3.
     */
    public void loadContracts(final String CUU, final int pageNumber, String... pageSize) {
        int PAGE_SIZE = 3;
        if (pageSize.length > 0 && !TextUtils.isEmpty(pageSize[0])) {
            PAGE_SIZE = Integer.parseInt(pageSize[0]);
        }
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                infoRepository.fetchContractsPage(pageNumber, PAGE_SIZE, CUU)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(s -> onContractsLoaded(s), error -> onStatementsError(error))
        );
    }

    /**
     * Asks for direct-debit notifications with no arguments. onCreditDirectDebitStatus turns the
     * result into the Credimax status.
     */
    public void loadCreditStatus() {
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                tdcRepository.getNotifications()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(response -> onCreditDirectDebitStatus(response), error -> onCreditStatusError(error))
        );
    }

    /**
     * Uses the same page-size rule and the same repository call as loadContracts. Only the
     * handlers differ: the list goes to showContracts and a nonzero code to showRetry.
     */
    public void loadStatements(final String CUU, final int pageNumber, String... pageSize) {
        int PAGE_SIZE = 3;
        if (pageSize.length > 0 && !TextUtils.isEmpty(pageSize[0])) {
            PAGE_SIZE = Integer.parseInt(pageSize[0]);
        }
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                infoRepository.fetchContractsPage(pageNumber, PAGE_SIZE, CUU)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(statements -> onStatementsLoaded(statements), error -> onStatementsLoadError(error)
                        )
        );
    }

    /**
     * Error path of loadStatements.
     */
    private void onStatementsLoadError(final Throwable throwable) {
        view.onStepChanged(0);
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.Companion.showAlertDialog(context,
                "",
                "Hubo un problema al consultar  los estados de cuenta",
                context.getString(R.string.btn_accept),
                (dialogInterface, i) -> dialogInterface.dismiss(),
                "",
                null,
                dialogInterface -> dialogInterface.dismiss());
    }

    /**
     * The result goes to onTdcStatusResponse. A failure ends the loading state and reports TDC as
     * "false".
     */
    public void loadTdcStatus(final String CUU, final String tdcProduct, final String internalNumber) {
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                tdcRepository.getStatusTdc(CUU, tdcProduct, internalNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(response -> onTdcStatusResponse(response), error -> onTdcStatusError(error))
        );
    }

    /**
     * Fetches the unpaged contracts list, which onServiceStatementsLoaded names document by
     * document.
     */
    public void loadServiceStatements() {
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                infoRepository.fetchContracts()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(s -> onServiceStatementsLoaded(s), error -> onStatementsFetchError(error))
        );
    }

    /**
     * Loads the AFORE contract documents for the account number. onAforeContractsLoaded decrypts
     * their paths.
     */
    public void loadAforeContracts(String accountNumber) {
        view.onStepChanged(1);
        subscriptions.manageSubscription(
                aforeContractsLoader.getContract(accountNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(response -> onAforeContractsLoaded(response), error -> onAforeContractsError(error))
        );
    }

    /**
     * Reads the stored login with id 0 synchronously through toBlocking().first(), which throws
     * NoSuchElementException if the source completes empty. It then closes the Realm and passes
     * the trimmed name and the product label to view.showError. Both direct-debit success paths
     * end here.
     */
    public void notifyCardDirectDebit(String cardAccountNumber) {
        Realm realm = RealmProvider.getRealm();
        LogInRealmDataSource logInRepository = new LogInRealmDataSource(realm);
        LogIn logIn = logInRepository.findById(0L).toBlocking().first();
        realm.close();

        view.showError(logIn.getNombre().trim(), cardAccountNumber);
    }

    /**
     * Errors from the account source show the generic consult error alert, and no AFORE rows are
     * shown.
     */
    public void loadAccountSummary() {
        // A new list is created on each call and filled by addAforeItems. This subscription is not
        // passed to the subscription handler.
        List<ClsItemsResume> afore = new ArrayList<>();
        Realm realm = RealmProvider.getRealm();
        new AccountRepository(realm).getAccounts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        ac -> addAforeItems(afore, ac),
                        error -> showConsultError(error)
                );
        // The Realm is closed as soon as the subscription is set up, not when the accounts arrive.
        realm.close();
    }

    /**
     * The parameters reach addCreditCardItems in a different order: showDirectDebit becomes
     * hideLoadingView, tdcMask becomes the direct-debit concept, and tdcProduct becomes the card
     * name compared with "Credimax". No loading step is started, and a failure from getAccounts
     * leads to no view call.
     */
    public void loadCreditCardDetails(final String tdcProduct, final boolean showDirectDebit, final String tdcMask, final String creditType, final boolean isCredimax) {
        List<ClsItemsResume> tdc = new ArrayList<>();
        Realm realm = RealmProvider.getRealm();
        AccountRepository tdcRepository = new AccountRepository(realm);
        // subproduct 17 is always shown with the Credimax layout
        boolean isCredimax1 = creditType.equals("17") || isCredimax;
        // Each emission runs addCreditCardItems on the same tdc list, so rows from repeated
        // emissions add up.
        tdcRepository.getAccounts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        ac -> addCreditCardItems(creditType, isCredimax1, tdc, showDirectDebit, tdcMask, tdcProduct, ac),
                        error -> error.toString()
                );
        realm.close();
    }

    /**
     * Passes a subscriber and the amount straight to fetchAccountsAbove. The button is enabled
     * only when the response holds a non-null, non-empty card list. An error only ends loading and
     * leaves the button as it was, and onCompleted does nothing.
     */
    public void checkSendMoneyAccounts(final double amount) {
        view.onStepChanged(1);
        sendAccountsLoader.fetchAccountsAbove(new rx.Subscriber<AccountListResponse>() {
            @Override
            public void onError(Throwable error) {
                view.onStepChanged(0);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AccountListResponse response) {
                view.onStepChanged(0);
                view.setButtonEnabled((response.getCards() != null && !response.getCards().isEmpty()));
            }
        }, amount);
    }

    /**
     * Returns the first word of the stored name in title case, then "|", then the email, or
     * "false" when the email is empty. A name "NOMBRE APELLIDO" with no email gives
     * "Nombre|false". The name is not trimmed first, so a leading space makes the first word "".
     * Like notifyCardDirectDebit, it reads login id 0 synchronously.
     */
    public String getLoginKey() {
        Realm realm = RealmProvider.getRealm();
        LogInRealmDataSource logInRepository = new LogInRealmDataSource(realm);
        LogIn logIn = logInRepository.findById(0L).toBlocking().first();
        realm.close();

        return new StringBuilder()
                .append(WordUtils.capitalizeFully(logIn.getNombre().split(" ")[0].toLowerCase())).append("|")
                .append(!logIn.getCorreo().isEmpty() ? logIn.getCorreo() : "false")
                .toString();
    }

    /**
     * Starts no loading step, although addInvestmentItems ends one. dateSet is a single slot
     * seeded with "" that the subscriber fills with the maturity date. A fresh list and slot are
     * made on each call.
     */
    public void loadInvestments(final String selectedResource, final String selectedSubproduct) {
        List<ClsItemsResume> itemsInvestment = new ArrayList<>();
        final String dateMaturity = "";
        final String[] dateSet = {dateMaturity};
        subscriptions.manageSubscription(
                infoRepository.fetchInvestments(selectedResource)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(invest -> addInvestmentItems(itemsInvestment, dateSet, invest), error -> showConsultError(error))
        );
    }

    /**
     * Casts the context to Activity and asks for fine and coarse location together. The granted
     * flag goes to onLocationPermission and a failure goes to onLocationError. This subscription
     * is not managed by the handler.
     */
    public void requestLocationPermission() {
        new PermissionRequester((Activity) context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onLocationPermission, this::onLocationError);
    }

    /**
     * Chooses one of three row sets. investmentOrStockDetail builds status-based rows plus the
     * deferral and interest-free rows. Otherwise, showDischargeYourDebt builds revolving-card
     * rows, but only for an empty status. Otherwise, cardProduct selects the layout. The boxed
     * Boolean parameters are unboxed directly, so a null throws NullPointerException. A status
     * with no matching case leaves the list empty, and it is still passed to showItems.
     */
    public void buildPaymentOptions(final String paymentStatusCode, final boolean investmentOrStockDetail, final boolean showDischargeYourDebt, final double cardBalance, final double avaiableBalance, final double discountAmount, final String discountedAmount, final double paymentDelayAmount, final String paymentPeriod, final String cardProduct, final Boolean dischargeDebt, final Boolean displayPaymentOptions, final Boolean changeToInstructionResources, final String accountTransfer, final Boolean isSocioPlus, final String paymentPeriodLabel) {
        ArrayList<ClsItemsResume> clsItemsResumesList = new ArrayList<>();
        if (investmentOrStockDetail) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
            // An active debt alternative replaces every status-based row, including the SPEI,
            // deferral and interest-free rows.
            if (dischargeDebt) {
                clsItemsResumesList = buildAlternativeItems(cardBalance, discountAmount, discountedAmount, paymentPeriod, paymentStatusCode, accountTransfer, paymentPeriodLabel);
            } else
                switch (paymentStatusCode) {
                    case "ADELANTADO":
                    case "PUNTUAL":
                        // The first row shows discountedAmount when it parses above zero and
                        // cardBalance otherwise. discountedAmount goes through Double.parseDouble,
                        // so on this path it must be a numeric string.
                        if (Double.parseDouble(discountedAmount) > 0.0) {
                            // The tag is "0" only when isSocioPlus is true and paymentDelayAmount
                            // is above zero, otherwise "1"; the next three rows use the same rule.
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago " + paymentPeriodLabel)
                                    .setIdFlowConcep("1")
                                    .setSubtitleOneDescription(isSocioPlus ? "Con descuento por pagar\ncon la App" : "Con descuento")
                                    .setBackgroundTint(Double.parseDouble(discountedAmount) > 0.0 ? R.color.sds_color_primary : 0)
                                    .setExtraTitle("PAGAR")
                                    .setExtraValue(discountedAmount)
                                    .setSubtitleTwoConcept((Double.parseDouble(discountedAmount)) != 0 ? "Antes del " + StringFormatter.formatDayMonthNameEs(paymentPeriod).toLowerCase() : "")
                                    .setSubtitleTwoDescription((Double.parseDouble(discountedAmount)) == 0 ? "0" : "1")
                                    .setIdFlowConcep("1")
                                    .setSubtitleThreeConcept("1")
                                    .setTagFragment(isSocioPlus && paymentDelayAmount > 0.0 ? "0" : "1"));
                        } else {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago " + paymentPeriodLabel)
                                    .setIdFlowConcep("1")
                                    .setSubtitleOneDescription(isSocioPlus ? "Con descuento por pagar\ncon la App" : "Con descuento")
                                    .setBackgroundTint(cardBalance > 0.0 ? R.color.sds_color_primary : 0)
                                    .setExtraTitle("PAGAR")
                                    .setExtraValue(String.valueOf(cardBalance))
                                    .setSubtitleTwoConcept(cardBalance != 0 ? "Antes del " + StringFormatter.formatDayMonthNameEs(paymentPeriod).toLowerCase() : "")
                                    .setSubtitleTwoDescription(cardBalance == 0 ? "0" : "1")
                                    .setIdFlowConcep("1")
                                    .setSubtitleThreeConcept("1")
                                    .setTagFragment(isSocioPlus && paymentDelayAmount > 0.0 ? "0" : "1")
                            );
                        }
                        // The amount is doubled. discountedAmount "150.0" gives "300.0", and "0"
                        // with cardBalance 80.0 gives "160.0". The label comes from
                        // getPeriodLabel, so a paymentPeriodLabel of "quincenal" gives "Pagar 2
                        // quincenas".
                        clsItemsResumesList.add(new ClsItemsResume()
                                .setTitleItem("Pagar 2 " + getPeriodLabel(paymentPeriodLabel))
                                .setBackgroundTint((Double.parseDouble(discountedAmount) > 0.0 || cardBalance > 0.0) ? R.color.sds_color_primary : 0)
                                .setExtraTitle("PAGAR")
                                .setExtraValue(String.valueOf(Double.parseDouble(discountedAmount) > 0.0 ? 2 * Double.parseDouble(discountedAmount) : 2 * cardBalance))
                                .setIdFlowConcep("1")
                                .setSubtitleTwoDescription((Double.parseDouble(discountedAmount)) == 0 && cardBalance == 0 ? "0" : "1")
                                .setIdFlowConcep("1")
                                .setSubtitleThreeConcept("1")
                                .setTagFragment(isSocioPlus && paymentDelayAmount > 0.0 ? "0" : "1")
                        );
                        // The liquidation row uses product code "3" and is tinted only when
                        // discountAmount is above zero.
                        clsItemsResumesList.add(new ClsItemsResume()
                                .setTitleItem("Pago para liquidar")
                                .setIdFlowConcep("1")
                                .setExtraTitle("LIQUIDAR")
                                .setExtraValue(String.valueOf(discountAmount))
                                .setSubtitleTwoDescription(discountAmount == 0 ? "0" : "1")
                                .setSubtitleThreeConcept("3")
                                .setBackgroundTint(discountAmount > 0.0 ? R.color.sds_color_primary : 0)
                                .setTagFragment(isSocioPlus && paymentDelayAmount > 0.0 ? "0" : "1")
                        );

                        // The amount is fixed at "0.0". The product code is "100" when
                        // discountAmount is above zero and "4" otherwise.
                        clsItemsResumesList.add(new ClsItemsResume()
                                .setTitleItem("Otra cantidad")
                                .setIdFlowConcep("1")
                                .setExtraTitle("PAGAR")
                                .setExtraValue("0.0")
                                .setBackgroundTint(discountAmount > 0.0 ? R.color.sds_color_primary : 0)
                                .setSubtitleTwoDescription("0")
                                .setSubtitleThreeConcept(discountAmount > 0.0 ? "100" : "4")
                                .setTagFragment("1")
                        );
                        // The SPEI row appears only when changeToInstructionResources is true.
                        if (changeToInstructionResources) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago desde otro banco (SPEI)")
                                    .setActionCode("COPY_CLABE")
                                    .setExtraValue("1")
                                    .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                                    .setSubtitleThreeConcept(accountTransfer)
                                    .setImageResource(R.drawable.icon_copy)
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        // The interest-free and deferral rows come from the flags stored by
                        // setBanderas.
                        if (semanasSinIntereses) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setSubtitleTwoConcept("Semanas sin intereses")
                                    .setActionCode("SSI")
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (diferirEnabled) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setSubtitleTwoConcept("Diferir mis compras")
                                    .setActionCode("DP")
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        // A trailing invisible-logo row is added only when the payment options are
                        // not displayed.
                        if (!displayPaymentOptions)
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setLogoInvisible(true)
                                    .setIdFlowConcep("2"));
                        break;
                    // With no status, three undated rows are built, each with description "0". The
                    // second row repeats the first one's title but carries avaiableBalance.
                    case "":
                        clsItemsResumesList.add(new ClsItemsResume()
                                .setTitleItem("Pago " + paymentPeriodLabel)
                                .setIdFlowConcep("1")
                                .setSubtitleOneDescription("Con descuento")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraTitle("PAGAR")
                                .setExtraValue(String.valueOf(cardBalance))
                                .setSubtitleTwoDescription("0"));
                        clsItemsResumesList.add(new ClsItemsResume()
                                .setIdFlowConcep("1")
                                .setTitleItem("Pago " + paymentPeriodLabel)
                                .setExtraTitle("PAGAR")
                                .setExtraValue(String.valueOf(avaiableBalance))
                                .setSubtitleTwoDescription("0"));
                        clsItemsResumesList.add(new ClsItemsResume()
                                .setIdFlowConcep("1")
                                .setTitleItem("Pago para liquidar")
                                .setExtraTitle("LIQUIDAR")
                                .setExtraValue(String.valueOf(discountAmount))
                                .setSubtitleTwoDescription("0"));
                        if (changeToInstructionResources) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago desde otro banco (SPEI)")
                                    .setActionCode("COPY_CLABE")
                                    .setExtraValue("1")
                                    .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                                    .setSubtitleThreeConcept(accountTransfer)
                                    .setImageResource(R.drawable.icon_copy)
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (semanasSinIntereses) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setSubtitleTwoConcept("Semanas sin intereses")
                                    .setActionCode("SSI")
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (diferirEnabled) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setSubtitleTwoConcept("Diferir mis compras")
                                    .setActionCode("DP")
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (!displayPaymentOptions)
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setLogoInvisible(true)
                                    .setIdFlowConcep("2"));
                        break;
                    case "NORMAL":
                        // A single payment row carries discountedAmount, with product code "2" and
                        // tag "0". Its description is "1" unless the amount parses to zero.
                        clsItemsResumesList.add(new ClsItemsResume().setIdFlowConcep("1").setTitleItem("Pago " + paymentPeriodLabel).setExtraTitle("PAGAR").setBackgroundTint(R.color.sds_color_primary).setExtraValue(String.valueOf(discountedAmount)).setSubtitleTwoDescription((Double.parseDouble(discountedAmount)) == 0 ? "0" : "1").setSubtitleThreeConcept("2").setTagFragment("0"));
                        if (changeToInstructionResources) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago desde otro banco (SPEI)")
                                    .setActionCode("COPY_CLABE")
                                    .setExtraValue("1")
                                    .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                                    .setSubtitleThreeConcept(accountTransfer)
                                    .setImageResource(R.drawable.icon_copy)
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (semanasSinIntereses) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setSubtitleTwoConcept("Semanas sin intereses")
                                    .setActionCode("SSI")
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (diferirEnabled) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setSubtitleTwoConcept("Diferir mis compras")
                                    .setActionCode("DP")
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (!displayPaymentOptions)
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setLogoInvisible(true)
                                    .setIdFlowConcep("2"));
                        break;
                    case "ATRASO":
                        // "Pago requerido" has description "2" when discountedAmount parses
                        // nonzero, otherwise "0", and product code "5".
                        clsItemsResumesList.add(new ClsItemsResume().setIdFlowConcep("1").setTitleItem("Pago requerido").setExtraTitle("PAGAR").setExtraValue(discountedAmount).setSubtitleTwoDescription((Double.parseDouble(discountedAmount)) == 0 ? "0" : "2").setTagFragment("0").setSubtitleThreeConcept("5"));
                        if (changeToInstructionResources) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago desde otro banco (SPEI)")
                                    .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                                    .setSubtitleThreeConcept(accountTransfer)
                                    .setImageResource(R.drawable.icon_copy)
                                    .setIdFlowConcep("2")
                                    .setActionCode("COPY_CLABE")
                                    .setExtraValue("1")
                                    .setLogoInvisible(false));
                        }
                        if (semanasSinIntereses) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setSubtitleTwoConcept("Semanas sin intereses")
                                    .setActionCode("SSI")
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (diferirEnabled) {
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setSubtitleTwoConcept("Diferir mis compras")
                                    .setActionCode("DP")
                                    .setIdFlowConcep("2")
                                    .setLogoInvisible(false));
                        }
                        if (!displayPaymentOptions)
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setLogoInvisible(true)
                                    .setIdFlowConcep("2"));
                        break;
                }
        } else if (showDischargeYourDebt) {
            // Only an empty status builds rows on this path; any other status leaves the list
            // empty.
            if (paymentStatusCode.equals("")) {
                // The minimum-payment row carries cardBalance. Its description is "1" unless the
                // balance is zero.
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Pago mínimo")
                        .setIdFlowConcep("1")
                        .setSubtitleOneDescription("Siempre genera intereses")
                        .setBackgroundTint(R.color.sds_color_primary)
                        .setExtraTitle("PAGAR")
                        .setExtraValue(String.valueOf(cardBalance))
                        .setSubtitleTwoDescription(cardBalance == 0 ? "0" : "1")
                        .setTagFragment("1")
                        .setSubtitleThreeConcept("0"));
                // The no-interest row carries avaiableBalance, with product code "NA".
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Pago para no generar intereses")
                        .setIdFlowConcep("1")
                        .setExtraTitle("PAGAR")
                        .setExtraValue(String.valueOf(avaiableBalance))
                        .setSubtitleTwoDescription(avaiableBalance == 0 ? "0" : "1")
                        .setSubtitleThreeConcept("NA")
                        .setTagFragment("1"));
                // the balance comes negative; anything not above zero is shown as "0"
                double payoffAmount = -1.0 * discountAmount;
                // discountAmount -1200.0 gives payoffAmount 1200.0, so the extra value is "1200.0"
                // and the description "1". A discountAmount of 50.0 gives -50.0, which shows "0"
                // and "0". The (Object) cast lets the conditional mix the string "0" with the
                // boxed double before String.valueOf.
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Pago para liquidar")
                        .setIdFlowConcep("1")
                        .setExtraTitle("LIQUIDAR")
                        .setExtraValue(String.valueOf(payoffAmount <= 0.0 ? "0" : (Object) payoffAmount))
                        .setSubtitleTwoDescription(payoffAmount <= 0.0 ? "0" : "1")
                        .setSubtitleThreeConcept("3")
                        .setTagFragment("1"));
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Otro monto")
                        .setIdFlowConcep("1")
                        .setExtraTitle("PAGAR")
                        .setExtraValue("0.0")
                        .setSubtitleTwoDescription("0")
                        .setSubtitleThreeConcept("100")
                        .setTagFragment("1"));
                // The limit row carries discountedAmount unparsed, with description "3" and tag
                // "LCR".
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Límite de crédito")
                        .setIdFlowConcep("1")
                        .setExtraTitle("EDITAR")
                        .setExtraValue(discountedAmount)
                        .setSubtitleTwoDescription("3")
                        .setTagFragment("LCR"));
                if (!displayPaymentOptions)
                    clsItemsResumesList.add(new ClsItemsResume()
                            .setLogoInvisible(true)
                            .setIdFlowConcep("2"));
            }
        } else {
            // cardProduct is parsed as an int, so a non-numeric value throws
            // NumberFormatException. Products 1, 21 and 2 get the status-based rows; on this path
            // no interest-free or deferral rows are added.
            if (Integer.parseInt(cardProduct) == 1 || Integer.parseInt(cardProduct) == 21 || Integer.parseInt(cardProduct) == 2) {
                if (dischargeDebt) {
                    clsItemsResumesList = buildAlternativeItems(cardBalance, discountAmount, discountedAmount, paymentPeriod, paymentStatusCode, accountTransfer, paymentPeriodLabel);
                } else
                    switch (paymentStatusCode) {
                        case "ADELANTADO":
                        case "PUNTUAL":
                            // Same amount choice as the investment path: discountedAmount when it
                            // parses above zero, otherwise cardBalance.
                            if (Double.parseDouble(discountedAmount) > 0.0) {
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setTitleItem("Pago " + paymentPeriodLabel)
                                        .setSubtitleOneDescription(isSocioPlus ? "Con descuento por pagar\ncon la App" : "Con descuento")
                                        .setBackgroundTint(Double.parseDouble(discountedAmount) > 0.0 ? R.color.sds_color_primary : 0)
                                        .setExtraTitle("PAGAR")
                                        .setExtraValue(discountedAmount)
                                        .setSubtitleTwoConcept((Double.parseDouble(discountedAmount)) != 0 ? "Antes del " + StringFormatter.formatDayMonthNameEs(paymentPeriod).toLowerCase() : "")
                                        .setIdFlowConcep("1")
                                        .setSubtitleTwoDescription((Double.parseDouble(discountedAmount)) == 0 ? "0" : "1")
                                        .setSubtitleThreeConcept("1")
                                        .setTagFragment(isSocioPlus && paymentDelayAmount > 0.0 ? "0" : "1"));
                            } else {
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setTitleItem("Pago " + paymentPeriodLabel)
                                        .setSubtitleOneDescription(isSocioPlus ? "Con descuento por pagar\ncon la App" : "Con descuento")
                                        .setBackgroundTint(cardBalance > 0.0 ? R.color.sds_color_primary : 0)
                                        .setExtraTitle("PAGAR")
                                        .setIdFlowConcep("1")
                                        .setExtraValue(String.valueOf(cardBalance))
                                        .setSubtitleTwoConcept(cardBalance != 0 ? "Antes del " + StringFormatter.formatDayMonthNameEs(paymentPeriod).toLowerCase() : "")
                                        .setSubtitleTwoDescription(cardBalance == 0 ? "0" : "1")
                                        .setSubtitleThreeConcept("1")
                                        .setTagFragment(isSocioPlus && paymentDelayAmount > 0.0 ? "0" : "1"));
                            }
                            // The amount doubles the same way as on the investment path; for
                            // example, cardBalance 45.5 with discountedAmount "0" gives "91.0".
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pagar 2 " + getPeriodLabel(paymentPeriodLabel))
                                    .setBackgroundTint((Double.parseDouble(discountedAmount) > 0.0 || cardBalance > 0.0) ? R.color.sds_color_primary : 0)
                                    .setExtraTitle("PAGAR")
                                    .setExtraValue(String.valueOf(Double.parseDouble(discountedAmount) > 0.0 ? Double.parseDouble(discountedAmount) * 2 : 2.0 * cardBalance))
                                    .setIdFlowConcep("1").setSubtitleTwoDescription((Double.parseDouble(discountedAmount)) == 0 && cardBalance == 0 ? "0" : "1")
                                    .setSubtitleThreeConcept("1")
                                    .setTagFragment(isSocioPlus && paymentDelayAmount > 0.0 ? "0" : "1"));
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago para liquidar")
                                    .setIdFlowConcep("1")
                                    .setExtraTitle("LIQUIDAR")
                                    .setExtraValue(String.valueOf(discountAmount))
                                    .setSubtitleTwoDescription(discountAmount == 0 ? "0" : "1")
                                    .setBackgroundTint(discountAmount > 0.0 ? R.color.sds_color_primary : 0)
                                    .setTagFragment(isSocioPlus && paymentDelayAmount > 0.0 ? "0" : "1")
                                    .setSubtitleThreeConcept("3"));
                            // Unlike the investment path, this row is never tinted.
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Otra cantidad")
                                    .setIdFlowConcep("1")
                                    .setExtraTitle("PAGAR")
                                    .setExtraValue("0.0")
                                    .setSubtitleTwoDescription("0")
                                    .setSubtitleThreeConcept(discountAmount > 0.0 ? "100" : "4")
                                    .setTagFragment("1"));
                            if (changeToInstructionResources) {
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setTitleItem("Pago desde otro banco (SPEI)")
                                        .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                                        .setActionCode("COPY_CLABE")
                                        .setExtraValue("1")
                                        .setSubtitleThreeConcept(accountTransfer)
                                        .setImageResource(R.drawable.icon_copy)
                                        .setIdFlowConcep("2")
                                        .setLogoInvisible(false));
                            }
                            if (!displayPaymentOptions)
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setLogoInvisible(true)
                                        .setIdFlowConcep("2"));
                            break;
                        case "NORMAL":
                            // This payment row uses flow "2", unlike the other payment rows, and
                            // its description is always "0".
                            clsItemsResumesList.add(new ClsItemsResume()
                                            .setTitleItem("Pago " + paymentPeriodLabel)
                                            .setBackgroundTint(Double.parseDouble(discountedAmount) > 0.0 ? R.color.sds_color_primary : 0)
                                            .setExtraTitle("PAGAR")
                                            .setExtraValue(String.valueOf(discountedAmount))
                                            .setIdFlowConcep("2")
                                            .setSubtitleTwoConcept((Double.parseDouble(discountedAmount)) != 0 ? "Antes del " + StringFormatter.formatDayMonthNameEs(paymentPeriod).toLowerCase() : "")
                                            .setSubtitleTwoDescription("0")
                            );
                            if (changeToInstructionResources) {
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setTitleItem("Pago desde otro banco (SPEI)")
                                        .setActionCode("COPY_CLABE")
                                        .setExtraValue("1")

                                        .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                                        .setSubtitleThreeConcept(accountTransfer)
                                        .setImageResource(R.drawable.icon_copy)
                                        .setIdFlowConcep("2")
                                        .setLogoInvisible(false));
                            }
                            if (!displayPaymentOptions)
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setLogoInvisible(true)
                                        .setIdFlowConcep("2"));

                            break;
                        case "ATRASO":
                            // setSubtitleTwoDescription runs twice and the later call wins, giving
                            // "2" when cardBalance is nonzero and "0" otherwise. The date note
                            // also depends on cardBalance, not on the amount shown.
                            clsItemsResumesList.add(new ClsItemsResume().setTitleItem("Pago requerido")
                                    .setIdFlowConcep("1")
                                    .setExtraTitle("PAGAR")
                                    .setExtraValue(String.valueOf(discountedAmount))
                                    .setSubtitleTwoConcept(cardBalance != 0 ? "Antes del " + StringFormatter.formatDayMonthNameEs(paymentPeriod).toLowerCase() : "")
                                    .setSubtitleTwoDescription("0")
                                    .setSubtitleThreeConcept("5")
                                    .setTagFragment("0")
                                    .setSubtitleTwoDescription((cardBalance != 0) ? "2" : "0"));
                            if (changeToInstructionResources) {
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setTitleItem("Pago desde otro banco (SPEI)")
                                        .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                                        .setActionCode("COPY_CLABE")
                                        .setExtraValue("1")

                                        .setSubtitleThreeConcept(accountTransfer)
                                        .setImageResource(R.drawable.icon_copy)
                                        .setIdFlowConcep("2")
                                        .setLogoInvisible(false));
                            }
                            if (!displayPaymentOptions)
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setLogoInvisible(true)
                                        .setIdFlowConcep("2"));
                            break;
                        case "":
                            // With no status, the first row shows cardBalance with a date note,
                            // the second shows avaiableBalance under the same title, and the third
                            // shows the liquidation amount.
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago " + paymentPeriodLabel)
                                    .setSubtitleOneDescription(isSocioPlus ? "Con descuento por pagar\ncon la App" : "Con descuento")
                                    .setBackgroundTint(R.color.sds_color_primary)
                                    .setExtraTitle("PAGAR")
                                    .setIdFlowConcep("1")
                                    .setExtraValue(String.valueOf(cardBalance))
                                    .setSubtitleTwoConcept(cardBalance != 0 ? "Antes del " + StringFormatter.formatDayMonthNameEs(paymentPeriod).toLowerCase() : "")
                                    .setSubtitleTwoDescription("0"));
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago " + paymentPeriodLabel)
                                    .setIdFlowConcep("1")
                                    .setExtraTitle("PAGAR")
                                    .setExtraValue(String.valueOf(avaiableBalance))
                                    .setSubtitleTwoDescription("0"));
                            clsItemsResumesList.add(new ClsItemsResume()
                                    .setTitleItem("Pago para liquidar")
                                    .setIdFlowConcep("1")
                                    .setExtraTitle("LIQUIDAR")
                                    .setExtraValue(String.valueOf(discountAmount))
                                    .setSubtitleTwoDescription("0")
                            );
                            if (changeToInstructionResources) {
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setTitleItem("Pago desde otro banco (SPEI)")
                                        .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                                        .setActionCode("COPY_CLABE")
                                        .setExtraValue("1")
                                        .setSubtitleThreeConcept(accountTransfer)
                                        .setImageResource(R.drawable.icon_copy)
                                        .setIdFlowConcep("2")
                                        .setLogoInvisible(false));
                            }
                            if (!displayPaymentOptions)
                                clsItemsResumesList.add(new ClsItemsResume()
                                        .setLogoInvisible(true)
                                        .setIdFlowConcep("2"));
                            break;
                    }
            } else if (dischargeDebt) {
                // For other products with an active debt alternative, paymentStatusCode becomes
                // the active plan that buildDebtResumeItems maps to a product code.
                clsItemsResumesList = buildDebtResumeItems(cardBalance, discountAmount, discountedAmount, paymentPeriod, paymentStatusCode, accountTransfer);
            } else if (Integer.parseInt(cardProduct) == 22 || Integer.parseInt(cardProduct) == 23 || Integer.parseInt(cardProduct) == 25) {
                // Products 22, 23 and 25 fix the description at "3" on both rows. The tag is ""
                // when cardBalance is zero and "0" otherwise.
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Próximo pago")
                        .setIdFlowConcep("1")
                        .setExtraTitle("PAGAR")
                        .setExtraValue(String.valueOf(cardBalance))
                        .setBackgroundTint(R.color.sds_color_primary)
                        .setSubtitleTwoDescription("3")
                        .setTagFragment(cardBalance == 0 ? "" : "0")
                        .setSubtitleThreeConcept("1")
                );
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Pago para liquidar")
                        .setExtraTitle("LIQUIDAR")
                        .setIdFlowConcep("1")
                        .setExtraValue(String.valueOf(discountAmount))
                        .setSubtitleTwoDescription("3")
                        .setTagFragment(cardBalance != 0 ? "0" : "")
                        .setSubtitleThreeConcept("3")
                );
                if (changeToInstructionResources) {
                    clsItemsResumesList.add(new ClsItemsResume()
                            .setTitleItem("Pago desde otro banco (SPEI)")
                            .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                            .setActionCode("COPY_CLABE")
                            .setExtraValue("1")
                            .setSubtitleThreeConcept(accountTransfer)
                            .setImageResource(R.drawable.icon_copy)
                            .setIdFlowConcep("2")
                            .setLogoInvisible(false));
                }
                if (!displayPaymentOptions)
                    clsItemsResumesList.add(new ClsItemsResume()
                            .setLogoInvisible(true)
                            .setIdFlowConcep("2"));
            } else {
                // Any other product sets each row's description from its own amount: "0" when the
                // amount is zero, "1" otherwise.
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Próximo pago")
                        .setIdFlowConcep("1")
                        .setBackgroundTint(R.color.sds_color_primary)
                        .setExtraTitle("PAGAR")
                        .setExtraValue(String.valueOf(cardBalance))
                        .setSubtitleTwoDescription(cardBalance == 0 ? "0" : "1")
                        .setTagFragment(cardBalance == 0 ? "" : "0")
                        .setSubtitleThreeConcept("1")
                );
                clsItemsResumesList.add(new ClsItemsResume()
                        .setTitleItem("Pago para liquidar")
                        .setExtraTitle("LIQUIDAR")
                        .setIdFlowConcep("1")
                        .setExtraValue(String.valueOf(discountAmount))
                        .setSubtitleTwoDescription(discountAmount == 0 ? "0" : "1")
                        .setTagFragment(cardBalance != 0 ? "0" : "")
                        .setSubtitleThreeConcept("3")
                );
                if (changeToInstructionResources) {
                    clsItemsResumesList.add(new ClsItemsResume()
                            .setTitleItem("Pago desde otro banco (SPEI)")
                            .setSubtitleTwoConcept("A la cuenta CLABE de tu crédito:")
                            .setActionCode("COPY_CLABE")
                            .setExtraValue("1")
                            .setSubtitleThreeConcept(accountTransfer)
                            .setImageResource(R.drawable.icon_copy)
                            .setIdFlowConcep("2")
                            .setLogoInvisible(false));
                }
                if (!displayPaymentOptions)
                    clsItemsResumesList.add(new ClsItemsResume()
                            .setLogoInvisible(true)
                            .setIdFlowConcep("2"));
            }
        }
        // Always called, so an unmatched status or product shows an empty list.
        view.showItems(clsItemsResumesList);
    }

    /**
     * Rows are tinted, and carry undiscounted amounts, only when fingerPrint is non-empty. Every
     * requireNonNull throws NullPointerException on a missing value, and the endorsement lock must
     * parse as an int. A lock of 2 leaves the interest row untinted even with a fingerprint.
     */
    public void buildPledgeOptions(BalancePrestaPrenda valuesOption, String product, String fingerPrint, String paymentOption, Reformulation aptReformulation) {
        final int backgroundColor = fingerPrint.isEmpty() ? 0 : R.color.sds_color_primary;

        ArrayList<ClsItemsResume> clsItemsResumesList = new ArrayList<>();
        // The fingerprint also becomes this row's description.
        clsItemsResumesList.add(new ClsItemsResume()
                .setTitleGroup("PAY")
                .setTitleItem("Pago de interés")
                .setSubtitleOneConcept(Objects.requireNonNull(valuesOption.getEndorsementAmount()))
                .setExtraValue(fingerPrint.isEmpty() ? "" : Objects.requireNonNull(valuesOption.getEndorsementAmountWithoutDiscount()))
                .setActionCode("INTEREST")
                .setExtraTitle("PAGAR")
                .setExtraTitleItem(Objects.requireNonNull(valuesOption.getEndorsementLock()))
                .setSubtitleOneDescription(fingerPrint)
                .setBackgroundTint(Integer.parseInt(valuesOption.getEndorsementLock()) == 2 ? 0 : backgroundColor)
                .setIdFlowConcep("1")
        );
        // This row carries the minimum amount and the maximum amount, plus the lock value for the
        // payment toward principal.
        clsItemsResumesList.add(new ClsItemsResume()
                .setTitleGroup("PAY")
                .setTitleItem("Pago de interés\nmás abono")
                .setSubtitleOneConcept(Objects.requireNonNull(valuesOption.getMinimumEndorsementAmount()))
                .setExtraValue(fingerPrint.isEmpty() ? "" : Objects.requireNonNull(valuesOption.getMinimumEndorsementAmountWithoutDiscount()))
                .setSubtitleTwoConcept(Objects.requireNonNull(valuesOption.getMaximumEndorsementAmount()))
                .setActionCode("ABONO")
                .setExtraTitle("PAGAR")
                .setExtraTitleItem(Objects.requireNonNull(valuesOption.getBlockEndorsementFertilizer()))
                .setSubtitleOneDescriptionAux("Pago mínimo")
                .setBackgroundTint(backgroundColor)
                .setIdFlowConcep("1"));
        // The liquidation row takes its lock from getSettlementLock.
        clsItemsResumesList.add(new ClsItemsResume()
                .setTitleGroup("PAY")
                .setTitleItem("Pago para liquidar")
                .setSubtitleOneConcept(Objects.requireNonNull(valuesOption.getSettlementAmount()))
                .setExtraValue(fingerPrint.isEmpty() ? "" : Objects.requireNonNull(valuesOption.getSettlementAmountWithoutDiscount()))
                .setActionCode("LIQUIDATE")
                .setExtraTitle("LIQUIDAR")
                .setExtraTitleItem(Objects.requireNonNull(valuesOption.getSettlementLock()))
                .setBackgroundTint(backgroundColor)
                .setIdFlowConcep("1"));
        // The detail row pairs the loan's product text with the product argument.
        clsItemsResumesList.add(new ClsItemsResume()
                .setTitleGroup("DETAIL")
                .setTitleItem(Objects.requireNonNull(valuesOption.getProduct()))
                .setSubtitleOneConcept(product)
                .setIdFlowConcep("1"));
        // Boolean.TRUE.equals treats a null isApt as false; aptReformulation itself must not be
        // null.
        if (Boolean.TRUE.equals(aptReformulation.isApt())) {
            clsItemsResumesList.add(new ClsItemsResume()
                    .setSubtitleTwoConcept("Aumenta tu crédito")
                    .setIdFlowConcep("2")
                    .setActionCode("R")
                    .setLogoInvisible(false));
        }
        // The branch-payment row is always added.
        clsItemsResumesList.add(new ClsItemsResume()
                .setSubtitleTwoConcept("Pago en sucursal")
                .setIdFlowConcep("2")
                .setActionCode("PQR")
                .setLogoInvisible(false));
        // The "SC" row has an invisible logo and is always added.
        clsItemsResumesList.add(new ClsItemsResume()
                .setActionCode("SC")
                .setLogoInvisible(true)
                .setIdFlowConcep("2"));
        // The LEGAL row shows paymentOption only when a fingerprint is present.
        if (!fingerPrint.isEmpty()) {
            clsItemsResumesList.add(new ClsItemsResume()
                    .setIdFlowConcep("1")
                    .setTitleGroup("LEGAL")
                    .setTitleItem(paymentOption));
        }
        // The whole list replaces the view's items in one call.
        view.showItems(clsItemsResumesList);
    }

}
