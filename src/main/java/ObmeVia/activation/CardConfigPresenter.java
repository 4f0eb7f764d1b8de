/*
 * Presenter for a card configuration screen. It fetches card data on an IO thread, decrypts and
 * filters it into CardDetailResponse objects, and hands the result to the attached CardLimitsView.
 * Dialog callbacks route lock, unlock and report actions to three helper presenters built in the
 * constructor. Rx subscriptions go through a handler tied to this presenter, and
 * deliverLatestToView passes results on only while a view is attached. Attaching a view calls
 * loadCards, which shows the logged-in user's name. The error and no-card alerts finish the host
 * activity on both accept and dismiss, so context must be a FragmentActivity.
 */
package ObmeVia.activation;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.view8.CardLimitsView;
import ObmeVia.tor4.TorRepository;
import ObmeVia.tor4.TorRepositoryImpl2;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.nip2.NipValidation;
import ObmeVia.status.StatusCodes;
import ObmeVia.session.SessionCards;
import ObmeVia.segurorepository.AccountRepository;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.card.CardImageMap;
import ObmeVia.config.DefaultUserAgentProvider;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapterV2;
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTracker;
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTrackerImpl;
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker;
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl;
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardDetail;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.location.LocationService2;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics;
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker.DashboardCuentasEvent;
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class CardConfigPresenter extends TiPresenter<CardLimitsView>
{
    /**
     * Starts at 0 and is changed only by setCardType; toggleCardLock uses the TDC subtitle when it
     * is 1.
     */
    private int cardType;
    final Context context;
    /**
     * The view given to the constructor is used directly by many methods, while others call
     * getView().
     */
    final CardLimitsView view;
    final TorRepository consultService;
    /**
     * Receives the card values plus coordinates in showAuthentication once a card report is
     * accepted.
     */
    final CancelCardPresenter locationReporter;
    /**
     * Runs activation and authentication; onCardActivityResult writes its userCode field before
     * reporting the token.
     */
    final ActivateCardPresenterImpl cardOperations;
    /**
     * Authenticates lock and unlock changes coming from toggleCardLock and its confirmation
     * dialog.
     */
    final AuthenticatePresenter cardActions;
    final CardRepository cardRepository;
    private final net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler subscriptions;

    public CardConfigPresenter(Context context, CardLimitsView view) {
        // Bound to this presenter, so each stream passed to manageSubscription follows the
        // presenter's lifecycle.
        subscriptions = new net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this);
        cardType = 0;
        this.context = context;
        this.view = view;
        this.cardRepository = new CardRepositoryImpl();
        this.cardActions = new AuthenticatePresenter(context);
        this.locationReporter = new CancelCardPresenter(context);
        this.cardOperations = new ActivateCardPresenterImpl(context);
        // Built with session data and a default user agent; only requestActivation calls it.
        this.consultService = new TorRepositoryImpl2(new SessionDataRepositoryImpl(), new DefaultUserAgentProvider());
    }

    /**
     * Negative (cancel) button of the confirmCardReport dialog: records TAG_16 with the card
     * number, turns off save and closes the dialog.
     */
    private void onCardLockConfirmed(String cardNumber, DialogInterface dialog, int which) {
        new PhysicalCardConfigurationTrackerImpl(context).trackConfigurationCardEvent(PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_16, "", cardNumber);
        getView().setSaveEnabled(false);
        dialog.dismiss();
    }

    /**
     * Dismiss listener of the same dialog; it only turns off save.
     */
    private void onCardLockCancelled(DialogInterface dialog) {
        getView().setSaveEnabled(false);
    }

    /**
     * Accept button of the toggleCardLock dialog: records TAG_17 and hands the switch state and
     * both card values to cardActions.
     */
    private void onUnlockCardConfirmed(boolean isChecked, String debitCard, String endCard, DialogInterface dialog, int which) {
        new TarjetaVirtualDebitoTrackerImpl(context).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_17);
        cardActions.authenticate(isChecked, debitCard, endCard, getView());
    }

    /**
     * Cancel puts the switch back (isChecked true sets it to false) so the screen matches the
     * unchanged card.
     */
    private void onUnlockCardDeclined(boolean isChecked, DialogInterface dialog, int which) {
        new TarjetaVirtualDebitoTrackerImpl(context).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_18);
        getView().setSwitchChecked(!isChecked);
        dialog.dismiss();
    }

    /**
     * Dismissing the dialog also reverts the switch and records TAG_5 again.
     */
    private void onVirtualCardDismissed(boolean isChecked, DialogInterface dialog) {
        getView().setSwitchChecked(!isChecked);
        new DashboardCuentasAnalytics(context).trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_5);
    }

    /**
     * Returns a new list that holds only cards whose productType is "PP". A null productType is
     * skipped, so [PP, null, XX] gives [PP]. The input list is left unchanged.
     */
    private ArrayList<CardDetailResponse> filterPrepaidCards(ArrayList<CardDetailResponse> cardList) {
        ArrayList<CardDetailResponse> prepaidList = new ArrayList<>();
        for (CardDetailResponse card : cardList) {
            if (card.getProductType() != null && card.getProductType().equals("PP")) {
                prepaidList.add(card);
            }
        }
        return prepaidList;
    }

    /**
     * Subscribes to the login stream on IO, delivers on the main thread and passes each LogIn to
     * showUserName.
     */
    private void loadCards() {
        subscriptions.manageSubscription(new LogInGatewayImpl().observeLogIn().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)).subscribe(in -> showUserName(in)));
    }

    /**
     * Operation code 0 with a valid NIP opens the request screen with blank texts. -4220 and -4221
     * both show the blocked-operation error. Any other case, including code 0 with an invalid NIP,
     * shows the generic error with the code and folio.
     */
    private void showActivationResult(NipValidation nipValidation) {
        // Converted to text before branching so the generic error can show it, e.g. "0" when the
        // NIP is invalid.
        String operationCode = String.valueOf(nipValidation.getCodigoOperacion());
        view.hideLoading();
        if (nipValidation.getCodigoOperacion() == 0 && nipValidation.getValidConsultNIP()) {
            view.showCardDetail(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_VIEW, "", "", "", "", "");
        }
        else if (nipValidation.getCodigoOperacion() == -4220) {
            view.showCardDetail(ISolicitudTorView.DisplayView.ERROR_VIEW, "Operación bloqueada", "Alcanzaste el límite de intentos. Por tu seguridad tendrás que esperar 24 horas para volver a intentarlo.", "", "", "personalizado");
        }
        else if (nipValidation.getCodigoOperacion() == -4221) {
            view.showCardDetail(ISolicitudTorView.DisplayView.ERROR_VIEW, "Operación bloqueada", "Alcanzaste el límite de intentos. Por tu seguridad tendrás que esperar 24 horas para volver a intentarlo.", "", "", "personalizado");
        }
        else {
            view.showCardDetail(ISolicitudTorView.DisplayView.ERROR_VIEW_HIDE_SEEK, "ERROR_FINCADO", "Por el momento no podemos procesar tu solicitud, intenta más tarde.", operationCode, nipValidation.getFolio(), "envio");
        }
    }

    /**
     * Any failure becomes the generic error with the fixed code "-4001" and no folio. The
     * throwable itself is not shown.
     */
    private void showActivationError(Throwable error) {
        view.hideLoading();
        view.showCardDetail(ISolicitudTorView.DisplayView.ERROR_VIEW_HIDE_SEEK, "ERROR_FINCADO", "Por el momento no podemos procesar tu solicitud, intenta más tarde.", "-4001", "", "envio");
    }

    private void showCardLoadError(Throwable throwable) {
        String message = "ConfigurationCard Message: " + Log.getStackTraceString(throwable);
        // The exception message and cause are logged with an empty tag before the alert appears.
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        // new Handler() uses the calling thread's looper, which is the main thread here because of
        // observeOn. hideLoading runs 400 ms later.
        new Handler().postDelayed(this.view::hideLoading, 400L);
        Utils.Companion companion = Utils.Companion;
        Context context = this.context;
        // The second button has an empty label and a null listener. Both accept and dismiss finish
        // the activity, so a failed load closes the screen.
        companion.showAlertDialog(context, "", context.getString(R.string.general_error_service), this.context.getString(R.string.btn_accept), (di, i) -> onErrorAccepted(di, i), "", null, di -> onErrorDismissed(di));
    }

    private void onFinishAccepted(DialogInterface dialog, int which) {
        ((FragmentActivity)context).finish();
        dialog.dismiss();
    }

    private void onFinishDismissed(DialogInterface dialog) {
        ((FragmentActivity)context).finish();
        dialog.dismiss();
    }

    /**
     * Runs on the main thread with the fetch result; selectedCard is the debit card and
     * showBreakingNews is the caller's selectCard flag. On code 0 it maps the cards, then shows
     * either a warning, a no-cards dialog or the summary with limits. Any other code shows the
     * service description in an alert that finishes the activity.
     */
    private void handleCardsResponse(String selectedCard, boolean showBreakingNews, ConsultCardsResponse response) {
        // Set from isNewTokenization before the code check, so it applies even when the response
        // is an error.
        view.setVisible(response.isNewTokenization());
        if (response.getCodigoOperacion() == 0) {
            ArrayList<CardDetailResponse> cards = new ArrayList<>();
            ArrayList<CardDetailResponse> prepaid = new ArrayList<>();
            List<String> bins = response.getBins();
            CardImageMap imgLoader = new CardImageMap();
            for (CardDetail card : response.getCards()) {
                // The decrypted number is used for the BIN check, the image lookup and the stored
                // number. It needs at least eight characters for the substring below.
                String number = AesBase64Cipher.decryptTrimmed(card.getCardNumber());
                // When the response has no bin list, every card passes the prefix check.
                List<String> binList = bins != null ? bins : new ArrayList<>();
                // A card is kept only when its first six digits match none of the response bins
                // and its type is none of the nine listed codes.
                if (noMatchingPrefix(binList, number) && !"TG".equals(card.getType()) && !"T1".equals(card.getType()) && !"T3".equals(card.getType()) && !"T4".equals(card.getType()) && !"LD".equals(card.getType()) && !"DP".equals(card.getType()) && !"WZ".equals(card.getType()) && !"EL".equals(card.getType()) && !"BJ".equals(card.getType())) {
                    // The status text comes from getAnnualFee, upper-cased so the checks ignore
                    // case, e.g. "Bloqueada" becomes "BLOQUEADA".
                    String cardStatus = card.getAnnualFee().toUpperCase();
                    if (!"BLOQUEADA".equals(cardStatus) && !"CANCELADA".equals(cardStatus) && !"ROBADA".equals(cardStatus) && !"PERDIDA".equals(cardStatus)) {
                    }
                    // A card counts as prepaid when its type is in either the SessionCards or the
                    // StatusCodes type set.
                    boolean isPrepaid = SessionCards.Companion.getCardTypes().contains(card.getType()) || StatusCodes.Companion.getCardTypes().contains(card.getType());
                    // blocked is 1 only for BLOQUEADA. cancelled is 1 for CANCELADA, ROBADA or
                    // PERDIDA, else 0. The image is looked up by the first eight digits, and the
                    // replacement commission is decrypted too. Digital fee, status and previous
                    // bank and account come from the response and are the same on every card.
                    CardDetailResponse result = new CardDetailResponse().setCardNumber(number).setCardDescription(card.getCardDescription()).setAnnualFee(card.getAnnualFee()).setDigitalFee(response.getDigitalFee()).setBlocked("BLOQUEADA".equals(cardStatus) ? 1 : 0).setCancelled(!"CANCELADA".equals(cardStatus) && !"ROBADA".equals(cardStatus) && !"PERDIDA".equals(cardStatus) ? 0 : 1).setAtmLimit(card.getAtmLimit()).setPosLimit(card.getPosLimit()).setReplacementCommission(AesBase64Cipher.decryptTrimmed(card.getReplacementCommission().getValue())).setType(card.getType()).setImage(imgLoader.getImage(number.substring(0, 8))).setParticipation(card.getParticipation()).setCreditLimit(card.getCreditLimit()).setVirtualFlag(card.getVirtualFlag()).setStatus(response.getStatus()).setPreviousBank(response.getPreviousBank()).setPreviousAccount(response.getPreviousAccount()).setMonthlyOwnAtm(card.getMonthlyOwnAtm()).setMonthlyOwnPos(card.getMonthlyOwnPos()).setOwnAtm(card.getOwnAtm()).setOwnPos(card.getOwnPos()).setCardSetup(card.getCardSetup()).setPreviousYearTax(card.getPreviousYearTax()).setValidityDate(card.getValidityDate()).setContractNumber(card.getContractNumber()).setDigitalAnnualFee(card.getDigitalAnnualFee()).setContractId(card.getContractId());
                    // The card's product code ("personalizada": TD, T1, TG...) is its tipo.
                    result.setPersonalizada(card.getType());
                    if (isPrepaid) {
                        prepaid.add(result);
                    } else {
                        cards.add(result);
                    }
                }
            }
            // Reached when no card survived the filters or the digital status is null. PENDIENTE
            // or ACTIVADA gives a TD warning; any other case, a null status included, shows "Sin
            // Tarjetas" and closes the activity on accept or dismiss.
            if ((cards.isEmpty() && prepaid.isEmpty()) || response.getDigitalStatus() == null) {
                if (response.getDigitalStatus() != null && (response.getDigitalStatus().equals("PENDIENTE") || response.getDigitalStatus().equals("ACTIVADA"))) {
                    view.showWarning("TD", response.getDigitalStatus().isEmpty() ? "NA" : response.getDigitalStatus());
                }
                else {
                    Utils.Companion companion = Utils.Companion;
                    Context context = this.context;
                    companion.showAlertDialog(context, "", "Sin Tarjetas", context.getString(R.string.btn_accept), (di, i) -> onNoCardsAccepted(di, i), "", null, di -> onNoCardsDismissed(di));
                }
            }
            else {
                // Only the "NA" digital status reorders and trims cards by the selected card,
                // before the adapter is built.
                if (response.getDigitalStatus().equals("NA")) {
                    this.moveCardToFront(selectedCard, cards);
                }
                ArrayList<CardDetailResponse> visibleCards = filterPrepaidCards(cards);
                // The adapter gets every non-prepaid card unless the digital status is PENDIENTE
                // or ACTIVADA. In those two cases it gets only the "PP" subset.
                CardPagerAdapterV2 adapter = new CardPagerAdapterV2(context, !(response.getDigitalStatus().equals("PENDIENTE") || response.getDigitalStatus().equals("ACTIVADA")) ? cards : visibleCards);
                // When the view's max-limit value equals ACCOUNTS_DIVISAS, the USD withdrawal
                // amounts are used and the purchase list is empty.
                List<String> withdrawals = getView().getMaxLimit() == TypeAccount.ACCOUNTS_DIVISAS.getValue() ? response.getWithdrawalAmountsUsd() : response.getWithdrawalAmounts();
                List<String> purchases = getView().getMaxLimit() == TypeAccount.ACCOUNTS_DIVISAS.getValue() ? new ArrayList<>() : response.getPurchaseAmounts();
                // "NA" when there are no cards or the first card or its productType is null.
                String mainCard = cards.isEmpty() || cards.get(0) == null || cards.get(0).getProductType() == null ? "NA" : cards.get(0).getProductType();
                view.showSummary(mainCard, response.getDigitalStatus().isEmpty() ? "NA" : response.getDigitalStatus());
                // The last entry of each list is passed as the maximum, e.g. ["1000","3000"] gives
                // "3000". An empty list falls back to "7500" or "10000", so the divisas case
                // always sends "10000" for purchases.
                view.showCardLimits(adapter, cards, prepaid, true, false, withdrawals.size() > 0 ? withdrawals.get(withdrawals.size() - 1) : "7500", purchases.size() > 0 ? purchases.get(purchases.size() - 1) : "10000", showBreakingNews);
                // Driven by the response's isLcrBlocked flag.
                view.setRefreshing(response.isLcrBlocked());
            }
        } else {
            Utils.Companion companion = Utils.Companion;
            Context context = this.context;
            companion.showAlertDialog(context, "", response.getDescripcion(), context.getString(R.string.btn_accept), (di, i) -> onCardErrorAccepted(di, i), "", null, di -> onCardErrorDismissed(di));
        }
        // Reached on every branch, so loading is hidden 400 ms after any response.
        new Handler().postDelayed(this.view::hideLoading, 400L);
    }

    /**
     * Finds the payment plan matching the product id (card) and the decrypted card number (status),
     * then shows its available balance, or "0.0" when it is empty. The break ends only the inner loop, so later credit plans
     * can match and show again.
     */
    private void loadCardDetails(Long card, String status, String[] usdLimit, AccountResponse response) {
        for (CreditPlan plan : response.getData().getCreditPlans()) {
            for (PaymentPlan limit : plan.getPaymentPlans()) {
                // Each payment plan's card number is decrypted before it is compared with status.
                if (limit.getSubproductId().equals(card) && AesBase64Cipher.decryptTrimmed(limit.getCardNumber()).equals(status)) {
                    usdLimit[0] = limit.getAvailableBalance();
                    view.showErrorMessage("".equals(usdLimit[0]) ? "0.0" : usdLimit[0]);
                    break;
                }
            }
        }
    }

    /**
     * A null profile or an empty name changes nothing. Otherwise the name is capitalized word by
     * word on spaces, e.g. "SOME NAME" becomes "Some Name".
     */
    private void showUserName(LogIn profile) {
        if (profile != null && !TextUtils.isEmpty(profile.getName())) {
            String name = WordUtils.capitalizeFully(String.format("%s", profile.getName()), ' ');
            this.getView().showWarning(name);
        }
    }

    /**
     * Accept handler of the showCardLoadError alert; the activity is finished before the dialog is
     * dismissed.
     */
    private void onErrorAccepted(DialogInterface dialog, int which) {
        ((FragmentActivity)context).finish();
        dialog.dismiss();
    }

    private void onErrorDismissed(DialogInterface dialog) {
        ((FragmentActivity)context).finish();
        dialog.dismiss();
    }

    /**
     * Coordinates are passed as decimal strings from the Location.
     */
    private void reportLocation(String debitCard, String endCard, Location location) {
        locationReporter.showAuthentication(debitCard, endCard, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), getView());
    }

    /**
     * A failed location lookup is logged, and authentication still goes ahead with "0.0"
     * coordinates.
     */
    private void reportLocationError(String debitCard, String endCard, Throwable error) {
        AppLogger.logException("ActivateCardPresenterImpl", error.getMessage(), error.getCause());
        locationReporter.showAuthentication(debitCard, endCard, "0.0", "0.0", getView());
    }

    /**
     * Accept handler of the "Sin Tarjetas" alert.
     */
    private void onNoCardsAccepted(DialogInterface dialog, int which) {
        ((FragmentActivity)context).finish();
        dialog.dismiss();
    }

    private void onNoCardsDismissed(DialogInterface dialog) {
        ((FragmentActivity)context).finish();
        dialog.dismiss();
    }

    /**
     * Accept handler of the alert for a non-zero operation code.
     */
    private void onCardErrorAccepted(DialogInterface dialog, int which) {
        ((FragmentActivity)context).finish();
        dialog.dismiss();
    }

    private void onCardErrorDismissed(DialogInterface dialog) {
        ((FragmentActivity)context).finish();
        dialog.dismiss();
    }

    /**
     * Accept button of the confirmCardReport dialog. Real coordinates are tried only when the view
     * reports itself enabled. Three paths reach showAuthentication with "0.0" coordinates: a
     * disabled view, a SecurityException and a stream error.
     */
    private void onUnlockWithLocation(String debitCard, String endCard, DialogInterface dialog, int which) {
        if (view.isEnabled()) {
            try {
                LocationService2 locator = new LocationService2(context);
                locator.getLastLocation().subscribe(location -> reportLocation(debitCard, endCard, location), error -> reportLocationError(debitCard, endCard, error));
            } catch (SecurityException error) {
                // A SecurityException is logged, and authentication proceeds with "0.0"
                // coordinates.
                AppLogger.logException(CardConfigPresenter.class.getCanonicalName(), error.getMessage(), error.getCause());
                this.locationReporter.showAuthentication(debitCard, endCard, "0.0", "0.0", this.getView());
            }
        } else {
            this.locationReporter.showAuthentication(debitCard, endCard, "0.0", "0.0", this.getView());
        }
    }

    public void sendCardRequest(String operation, String n1, String n2, Boolean isPreferred) {
        // The view is placed between n1 and n2 when forwarded to initWithHost.
        cardOperations.initWithHost(operation, n1, getView(), n2, isPreferred);
    }

    public void requestCardOperation(String n1, String n2, String imei, String carrier, String productName) {
        // All five strings are forwarded in order, with the view appended last.
        cardOperations.prepareAuthentication(n1, n2, imei, carrier, productName, getView());
    }

    /**
     * Activation of a pending TOR card: after authentication the card is sent with its status,
     * credit limit and product code ({@link #requestCardOperation}).
     */
    public void requestLocation(String kind, String cardNumber, String cardStatus, String creditLimit, String productCode) {
        // Arguments map by position: kind to n1, cardNumber to n2, cardStatus to imei, creditLimit
        // to carrier, productCode to productName.
        requestCardOperation(kind, cardNumber, cardStatus, creditLimit, productCode);
    }

    // True when no prefix equals the first six digits of a number of at least eight digits.
    boolean noMatchingPrefix(List<String> prefixes, String number) {
        for (String prefix : prefixes) {
            // The length check comes first, so a number shorter than eight characters never
            // matches, e.g. "12345" returns true. An empty prefix list also returns true.
            if (number.length() >= 8 && number.substring(0, 6).equals(prefix)) {
                return false;
            }
        }
        return true;
    }

    public void onCardActivityResult(int request, int result, Intent data) {
        if (cardOperations != null) {
            // -1 is Activity.RESULT_OK, so a cancelled result or missing data is ignored.
            if (data == null || result != -1) return;
            Bundle bundle = data.getExtras();
            // Keeps the first four characters of the "NIP" extra, which must be that long. It is
            // set before onAuthenticateResult so the code is available when that runs.
            cardOperations.userCode = bundle.getString("NIP").substring(0, 4);
            cardOperations.onAuthenticateResult(AuthenticateDialogFragment.Status.SUCCESS, new AuthResult(data.getExtras().getString("TOKEN")));
        }
    }

    @Override
    protected void onAttachView(CardLimitsView view) {
        super.onAttachView(view);
        // Every attach reloads the user name.
        loadCards();
    }

    /**
     * Shows loading, then checks the card notification with the debit card and token. Results go
     * to showActivationResult or showActivationError, and both hide loading. Both subscribeOn and
     * observeOn use the main thread.
     */
    public void requestActivation(String debitCard, String token) {
        view.showLoading();
        subscriptions.manageSubscription(consultService.checkCardNotification(debitCard, token).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)).subscribe(result -> showActivationResult(result), error -> showActivationError(error)));
    }

    public void setCardType(int type) {
        cardType = type;
    }

    /**
     * An empty card shows an alert that finishes the activity, hides loading after 400 ms and
     * sends no request. Otherwise the card is encrypted and fetched with the coordinates and
     * device flags. showBreakingNews goes to fetchCardInfo, while selectCard becomes the
     * showBreakingNews argument of handleCardsResponse.
     */
    public void loadCardConfiguration(String card, boolean isEmvSupported, boolean isNfcSupported, String debitCard, String latitude, String longitude, boolean showBreakingNews, boolean selectCard) {
        if (card.isEmpty())
        {
            Utils.Companion companion = Utils.Companion;
            Context context = this.context;
            companion.showAlertDialog(context, "", "No se pudo obtener la información", context.getString(R.string.btn_accept),
                            (di, i) -> onFinishAccepted(di, i), "", null,
                            (di) -> onFinishDismissed(di));
            new Handler().postDelayed(view::hideLoading, 400L);
            return;
        }
        subscriptions.manageSubscription(cardRepository.fetchCardInfo(card.isEmpty() ? "" : AesBase64Cipher.encryptClean(card), latitude, longitude, isEmvSupported, isNfcSupported, showBreakingNews).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)).subscribe(
                response -> handleCardsResponse(debitCard, selectCard, response),
                error -> showCardLoadError(error)));
    }

    /**
     * Records TAG_15, then asks for confirmation. Accept reports with location through
     * onUnlockWithLocation, cancel goes to onCardLockConfirmed and dismiss to onCardLockCancelled.
     */
    public void confirmCardReport(String debitCard, String endCard, String cardNumber) {
        new PhysicalCardConfigurationTrackerImpl(context).trackConfigurationCardEvent(PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_15, "", cardNumber);
        Utils.Companion companion = Utils.Companion;
        Context context = this.context;
        companion.showAlertDialog(context, context.getString(R.string.confi_card_op_report_msj_title), this.context.getString(R.string.confi_card_op_report_msj_subtitle), this.context.getString(R.string.btn_accept),
                        (di, i) -> onUnlockWithLocation(debitCard, endCard, di, i), this.context.getString(R.string.btn_cancel),
                        (di, i) -> onCardLockConfirmed(cardNumber, di, i), (di) -> onCardLockCancelled(di));
    }

    /**
     * Does anything only when isDebit is true; isDebit is unboxed, so it must not be null. Stored
     * accounts are read from Realm and passed to loadCardDetails on the main thread.
     */
    public void checkCardStatus(Long card, String status, Boolean isDebit) {
        // A one-element array, so the lambda can write the found balance into it.
        String[] usdLimit = new String[] {""};
        if (isDebit) {
            Realm realm = RealmProvider.getInstance();
            (new AccountRepository(realm)).getAccounts().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)).subscribe(
                    response -> loadCardDetails(card, status, usdLimit, response),
                    error -> AppLogger.logException("****error***", error.getMessage(), error.getCause()));
            realm.close();
        }
    }

    public void toggleCardLock(boolean isChecked, String debitCard, String endCard) {
        // Checked opens a confirmation dialog first. Unchecked records TAG_6 and authenticates at
        // once.
        if (isChecked) {
            new DashboardCuentasAnalytics(context).trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_5);
            (new TarjetaVirtualDebitoTrackerImpl(context)).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_16);
            // In this branch isChecked is true, so cardType alone picks the subtitle: 1 gives the
            // TDC lock text, any other value the general lock text.
            String subtitle = cardType == 1 ? context.getString(isChecked ? R.string.confi_card_lock_account_msj_subtitle_tdc : R.string.confi_card_unlock_account_msj_subtitle) : context.getString(isChecked ? R.string.confi_card_lock_account_msj_subtitle : R.string.confi_card_unlock_account_msj_subtitle);
            Utils.Companion companion = Utils.Companion;
            Context context = this.context;
            companion.showAlertDialog(context, context.getString(isChecked ? R.string.confi_card_op_unlock : R.string.confi_card_unlock_account_msj_title), subtitle, this.context.getString(R.string.btn_accept),
                            (di, i) -> onUnlockCardConfirmed(isChecked, debitCard, endCard, di, i), this.context.getString(R.string.btn_cancel),
                            (di, i) -> onUnlockCardDeclined(isChecked, di, i), (di) -> onVirtualCardDismissed(isChecked, di));
        }
        else {
            new DashboardCuentasAnalytics(context).trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_6);
            this.cardActions.authenticate(isChecked, debitCard, endCard, this.getView());
        }
    }

    // Puts the selected card first and drops cards whose first six digits differ from it.
    void moveCardToFront(String selectedCard, ArrayList<CardDetailResponse> cards) {
        // A null or empty selection leaves the list unchanged.
        if (selectedCard != null && !selectedCard.isEmpty()) {
            CardDetailResponse match = null;
            ListIterator<CardDetailResponse> iterator = cards.listIterator();
            while (iterator.hasNext()) {
                CardDetailResponse card = iterator.next();
                // An exact match is removed and remembered for reinsertion at the front.
                if (selectedCard.equals(card.getCardNumber())) {
                    iterator.remove();
                    match = card;
                }
                // A removed match shares its own prefix and so continues here, which skips a
                // second remove on the same element. Both numbers need at least six characters.
                // Example: selected "1234567890" with ["1234560000","9999990000","1234567890"]
                // ends as ["1234567890","1234560000"].
                if (selectedCard.substring(0, 6).equals(card.getCardNumber().substring(0, 6))) continue;
                iterator.remove();
            }
            if (match != null) {
                cards.add(0, match);
            }
        }
    }

    public void loadCardConfigurationWithLocation(String card, boolean isEmvSupported, boolean isNfcSupported, String debitCard, boolean showBreakingNews, boolean selectCard) {
        // Latitude and longitude are read from ILocationObject.INSTANCE at the time of the call.
        loadCardConfiguration(card, isEmvSupported, isNfcSupported, debitCard, ILocationObject.INSTANCE.getLatitude(), ILocationObject.INSTANCE.getLongitude(), showBreakingNews, selectCard);
    }

    /** The card configuration screen's name for {@link #loadCardConfigurationWithLocation}. */
    public void requestCardConfiguration(String card, boolean isEmvSupported, boolean isNfcSupported, String debitCard, boolean showBreakingNews, boolean selectCard) {
        loadCardConfigurationWithLocation(card, isEmvSupported, isNfcSupported, debitCard, showBreakingNews, selectCard);
    }
}
