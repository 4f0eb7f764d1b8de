/*
 * Drives the balance and movements screen: each public load method starts a request through the
 * card repository, the direct-debit repository, the pension service or the movements interactor,
 * and a handler turns the result into calls on BalanceView. Requests this class schedules itself
 * run on an IO or computation thread and are observed on the Android main thread; the usual
 * pattern is a hideProgress call before the request and a showProgress call in the handler. The
 * card flow runs loadCardsWithLocation, then loadCards, then handleCardsLoaded, which rebuilds the
 * static BalanceView.CardStore.cards list and may trim it with filterCardsByPrefix. Pledge
 * movements gathered by loadTicketDetail build up in cachedMovements until showCachedMovements
 * hands them to the view, and loadMonthMovements reuses the movementList field across calls.
 * Dialogs and closeScreen cast the constructor's context to FragmentActivity, so the presenter
 * must be built with such an activity.
 */
package mx.com.dradatro.bancadigital.movements.presenter;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.activation.ActivateCardPresenterImpl;
import ObmeVia.afore2.AforeService;
import ObmeVia.afore2.AforeServiceImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.KeyedAesCipher;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import ObmeVia.card.CardImageMap;
import ObmeVia.legacy.BalanceView;
import ObmeVia.login.LogInRealmDataSource;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.model6.BaseResponse;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import org.apache.commons.lang3.text.WordUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.Parcialidad;
import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.RetiroParcialidadResponse;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker;
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardDetail;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractorImpl;
import mx.com.dradatro.bancadigital.movements.model.DetailTicketResponse;
import mx.com.dradatro.bancadigital.movements.model.InfoEnvelopesDreams;
import mx.com.dradatro.bancadigital.movements.model.Movement;
import mx.com.dradatro.bancadigital.movements.model.MovementsLendPledge;
import mx.com.dradatro.bancadigital.movements.model.MovementsResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountSummaryResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementRecord;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

/**
 * Handlers mostly call the view field given to the constructor, while the card code calls
 * getView(), the view TiPresenter has attached; both must refer to the same screen for the card
 * flow to reach it.
 */
public class MovementsPresenter3 extends TiPresenter<BalanceView> {

    /**
     * Held from construction and used whether or not TiPresenter currently has a view attached.
     */
    final BalanceView view;
    /**
     * Used only by loadCards to fetch the card list; requestContract builds its own
     * CardRepositoryImpl instead of using this one.
     */
    final CardRepository service;
    /**
     * Every dialog and closeScreen cast this to FragmentActivity, so any other Context type makes
     * those calls throw ClassCastException.
     */
    final Context context;
    /**
     * Receives sendDocument's arguments together with this view, so the outcome of sending a
     * document reaches the view without passing back through this presenter.
     */
    final ActivateCardPresenterImpl documentSender;

    /*-----------------movements----------------*/
    private final MovementsInteractor interactor;
    /**
     * Only ever appended to, by handleTicketDetail; nothing in this class clears it, so
     * showCachedMovements shows every pledge movement gathered since the presenter was created.
     */
    private ArrayList<Movement> cachedMovements = new ArrayList<>();
    /**
     * Serves the ticket detail, contract email, direct-debit notification and credit card status
     * requests.
     */
    private final DirectDebitApi repository;
    /**
     * Source of the pension partial-withdrawal data that loadPartialWithdrawals requests.
     */
    private final AforeService partialService;
    /*------------------------------------------*/

    private final List<Movement> movementList = new ArrayList<>();
    /**
     * Subscriptions passed to manageSubscription are tied to this presenter's lifecycle and
     * unsubscribed when it is destroyed; loadMonthMovements and the location lookup subscribe
     * without it.
     */
    private final RxTiPresenterSubscriptionHandler requestBinder = new RxTiPresenterSubscriptionHandler(this);

    public MovementsPresenter3(Context context, BalanceView view) {
        this.context = context;
        this.view = view;
        this.service = new CardRepositoryImpl();
        // The interactor gets this presenter as its callback target, which is how messages such as
        // those handled by displayMessage come back here.
        this.interactor = new MovementsInteractorImpl(this, new SessionDataRepositoryImpl(), null);
        this.repository = new DirectDebitRepository(context);
        this.documentSender = new ActivateCardPresenterImpl(context);
        this.partialService = new AforeServiceImpl();
    }

    private void handleDirectDebitResponse(DirectDebitNotificationResponse response) {
        // Operation code 0 means success; any other code takes the same no-records path as a
        // failed request in handleDirectDebitError.
        if (response.getCodigoOperacion() == 0) {
            view.showDebitNotification(response);
        } else {
            view.showNoRecords();
        }
    }

    private void handleDirectDebitError(Throwable throwable) {
        view.showNoRecords();
    }

    /**
     * Same rule as the direct-debit handler: code 0 shows the card status, anything else or an
     * error shows no records.
     */
    private void handleTdcStatus(StatusTDCResponse response) {
        if (response.getCodigoOperacion() == 0) {
            view.showCardStatus(response);
        } else {
            view.showNoRecords();
        }
    }

    private void handleTdcStatusError(Throwable throwable) {
        view.showNoRecords();
    }

    /**
     * No request is scheduled here; the sender does the work, and the view it receives is where
     * any result is shown.
     */
    public void sendDocument(String email, String type, String days, String blackList, String loginId) {
        this.documentSender.prepareAuthenticationWithView(email, type, days, blackList, loginId, this.view);
    }

    private void handleOperationResult(BaseResponse response) {
        // showProgress runs before the branch on both paths, pairing with the hideProgress call in
        // requestContract.
        view.showProgress();
        if (response.getCodigoOperacion() == 0) {
            view.showLoadError();
        } else {
            // A non-zero code shows the server's description and folio in a dialog whose onStart
            // callback dismisses it.
            Utils.Companion.showInfoDialog(
                    ((FragmentActivity) context).getSupportFragmentManager(),
                    "Operación no realizada",
                    response.getDescripcion(),
                    response.getFolio(),
                    true,
                    "SALIR",
                    false,
                    "",
                    new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Same dialog as the non-zero branch of handleOperationResult, but with the general
     * service-error string and an empty folio because no response exists.
     */
    private void handleOperationError(Throwable throwable) {
        view.showProgress();
        Utils.Companion.showInfoDialog(
                ((FragmentActivity) context).getSupportFragmentManager(),
                "Operación no realizada",
                BadApplication.getInstance().getString(R.string.general_error_service),
                "",
                true,
                "SALIR",
                false,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    // Title Users Name
    private String toTitleCase(String value) {
        // Lowercases the whole string, then uppercases the first character and each character
        // after a space, dot or comma; for example "JUAN PEREZ,SA" becomes "Juan Perez,Sa". value
        // must not be null, since toLowerCase is called on it.
        value = value.toLowerCase();
        char[] c = value.toCharArray();

        // An empty string returns here, before c[0] would be out of range.
        if (value.isEmpty())
            return value;

        c[0] = Character.toUpperCase(c[0]);

        // The bound stops at length - 1 so that c[i + 1] stays inside the array when the last
        // character is a separator.
        for (int i = 0; i < value.length() - 1; i++) {
            if ((c[i] == ' ') || (c[i] == '.') || (c[i] == ','))
                c[i + 1] = Character.toUpperCase(c[i + 1]);
        }

        return new String(c);
    }


    private ArrayList<CardDetailResponse> filterCardsByType(ArrayList<CardDetailResponse> lstCardDetailResponses, String type) {

        // Exact, case-sensitive match on card type; cards with a null type never match, and the
        // input list is left unchanged, with matches going into a new list.
        ArrayList<CardDetailResponse> listFiltered = new ArrayList<>();

        for (CardDetailResponse card : lstCardDetailResponses) {
            if (card.getCardType() != null && card.getCardType().equals(type)) {
                listFiltered.add(card);
            }
        }
        return listFiltered;
    }

    /* ------------------------------Retiros Parciales--------------------------------- */
    private void handlePartialWithdrawal(RetiroParcialidadResponse response) {
        // Only code 0 shows the withdrawal; the status-code field must parse as an int, otherwise
        // Integer.parseInt throws.
        if (response.getCodigoOperacion() == 0) {
            // encrypted amounts come back when the payment status code is 2
            if (Integer.parseInt(response.getResult().getPaymentStatusCode()) == 2) {
                // The total and each installment amount are replaced in place with their decrypted
                // text, using the response's token code as the key, so the view receives readable
                // amounts.
                response.getResult().setTotalAmount(KeyedAesCipher
                        .decrypt(response.getResult().getTotalAmount(),
                                response.getTokenCode()));
                for (Parcialidad parcialidad : response.getResult().getInstallments()) {
                    parcialidad.setAmount(KeyedAesCipher
                            .decrypt(parcialidad.getAmount(),
                                    response.getTokenCode()));
                }
            }
            // On success the view is given the data first and only then the showProgress call.
            view.showPartialWithdrawal(response);
            view.showProgress();
        } else {
            // This failure branch makes the same three view calls as handlePartialWithdrawalError,
            // so a rejected request and a failed one look the same on screen.
            view.showProgress();
            view.setButtonsEnabled(true, false);
            view.showEmpty();
        }
    }

    public void loadPartialWithdrawals(String trackingId) {
        // Fetches on an IO thread and observes on the main thread; deliverLatestToView holds the
        // result until a view is attached and passes on only the latest one, and requestBinder
        // drops the subscription when the presenter is destroyed.
        requestBinder.manageSubscription(this.partialService
                .getPartialWithdrawals(trackingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handlePartialWithdrawal, this::handlePartialWithdrawalError));
    }

    private void handlePartialWithdrawalError(Throwable throwable) {
        view.showProgress();
        view.setButtonsEnabled(true, false);
        view.showEmpty();
    }

    /* --------------------------------Card Balance------------------------------------ */
    //region Card Balance methods
    private void handleCardsLoaded(String accountType, ConsultCardsResponse response) {
        // The refresh indicator follows the response's new-tokenization flag, whatever the
        // operation code is.
        view.setRefreshing(response.isNewTokenization());

        // the card list is shared through the view's static store
        BalanceView.CardStore.cards = new ArrayList<>();

        // On a non-zero code CardStore.cards stays as the empty list just created, but the view
        // calls from showProgress onward still run.
        if (response.getCodigoOperacion() == 0) {

            final Domicilio domicilio = response.getDomicilio();
            List<String> lstAllowedBins = response.getAllowedBins();
            // One image map serves every card in this response; images are looked up by the first
            // eight digits of the decrypted number.
            final CardImageMap cardImageMap = new CardImageMap();

            for (CardDetail cardDetail : response.getCards()) {
                String encryptedNumber = cardDetail.getEncryptedNumber();
                // Card numbers arrive encrypted; the decrypted form is used for prefix filtering,
                // the image lookup and the stored card.
                String decryptedNumber = AesBase64Cipher.decryptTrimmed(encryptedNumber);
                // Cards are skipped when their number matches one of the listed prefixes (the
                // bank's bins of cards to leave out, as the other card queries read them), or when
                // their product type is one of the listed codes. A missing list skips none.
                if (!isPrefixAbsent(lstAllowedBins == null ? new ArrayList() : lstAllowedBins, decryptedNumber) ||
                        "TG".equals(cardDetail.getProductType()) || "T1".equals(cardDetail.getProductType()) ||
                        "T3".equals(cardDetail.getProductType()) || "T4".equals(cardDetail.getProductType()) ||
                        "LD".equals(cardDetail.getProductType()) || "DP".equals(cardDetail.getProductType()) ||
                        "WZ".equals(cardDetail.getProductType()) || "EL".equals(cardDetail.getProductType()) ||
                        "BJ".equals(cardDetail.getProductType())) {
                    continue;
                }

                // Status is uppercased before comparison, so the match is case-insensitive; a null
                // status throws here.
                String cardStatus = cardDetail.getStatus().toUpperCase();
                boolean isBlocked = false;
                boolean isCanceledOrLost = false;

                // BLOQUEADA marks the card as blocked; CANCELADA, ROBADA and PERDIDA all mark it
                // as canceled; any other status leaves both flags at 0.
                if ("BLOQUEADA".equals(cardStatus)) {
                    isBlocked = true;
                } else if ("CANCELADA".equals(cardStatus) || "ROBADA".equals(cardStatus) ||
                        "PERDIDA".equals(cardStatus)) {
                    isCanceledOrLost = true;
                }

                CardDetail card = cardDetail;
                // Account-level values from the response (digital fee, status, previous bank and
                // account) are copied onto each card; decryptedNumber must have at least eight
                // characters or substring throws, and the replacement commission is decrypted as
                // well.
                BalanceView.CardStore.cards.add(
                        new CardDetailResponse()
                                .setCardNumber(decryptedNumber)
                                .setCardDescription(card.getCardDescription())
                                .setAnnualFee(card.getAnnualFee())
                                .setDigitalFee(response.getDigitalFee())
                                .setBlocked(isBlocked ? 1 : 0)
                                .setCanceled(isCanceledOrLost ? 1 : 0)
                                .setAtmLimit(card.getAtmLimit())
                                .setPosLimit(card.getPosLimit())
                                .setReplacementCommission(AesBase64Cipher.decryptTrimmed(card.getReplacementCommission().getValue()))
                                .setProductType(card.getProductType()).setPersonalizada(card.getProductType())
                                .setImage(cardImageMap.getImage(decryptedNumber.substring(0, 8)))
                                .setParticipation(card.getParticipation())
                                .setCreditLimit(card.getCreditLimit())
                                .setVirtualFlag(card.getVirtualFlag())
                                .setStatus(response.getStatus())
                                .setPreviousBank(response.getPreviousBank())
                                .setPreviousAccount(response.getPreviousAccount())
                                .setMonthlyOwnAtm(card.getMonthlyOwnAtm())
                                .setMonthlyOwnPos(card.getMonthlyOwnPos())
                                .setOwnAtm(card.getOwnAtm())
                                .setOwnPos(card.getOwnPos())
                                .setCardSetup(card.getCardSetup())
                                .setPreviousYearTax(card.getPreviousYearTax())
                                .setValidityDate(card.getValidityDate())
                                .setContractNumber(card.getContractNumber())
                                .setDigitalAnnualFee(card.getDigitalAnnualFee())
                                .setContractId(card.getContractId())
                );
            }

            // With cards present and the account ACTIVADA or PENDIENTE, the result depends on card
            // types; any other account status trims the list by prefix.
            if (!BalanceView.CardStore.cards.isEmpty()) {
                if (response.getAccountStatus().equals("ACTIVADA") || response.getAccountStatus().equals("PENDIENTE")) {
                    // The tracker records whether any card of type PP survived filtering.
                    List<CardDetailResponse> ppList = filterCardsByType(BalanceView.CardStore.cards, "PP");
                    TarjetaVirtualDebitoTracker.INSTANCE.setHasVirtualCard(!ppList.isEmpty());
                    List<CardDetailResponse> tdList = filterCardsByType(BalanceView.CardStore.cards, "TD");
                    // PP cards with no TD card trigger prefix filtering; with no PP card, the
                    // first TD card number (or "") goes to the view; when both PP and TD cards
                    // exist neither branch runs.
                    if (!ppList.isEmpty() && tdList.isEmpty()) {
                        filterCardsByPrefix(accountType);
                    } else if (ppList.isEmpty()) {
                        getView().setDebitCardNumber(tdList.isEmpty() ? "" : tdList.get(0).getCardNumber());
                        // The second argument is whether any TD card exists.
                        getView().showVirtualCard("11111111", tdList.size() > 0);
                    }
                } else {
                    filterCardsByPrefix(accountType);
                }
            } else {
                // With no cards left and an active or pending account, tdList is built from the
                // empty store, so the debit card number is set to "" and the virtual-card flag to
                // false.
                if (response.getAccountStatus().equals("ACTIVADA") || response.getAccountStatus().equals("PENDIENTE")) {
                    List<CardDetailResponse> tdList = filterCardsByType(BalanceView.CardStore.cards, "TD");
                    getView().setDebitCardNumber(tdList.isEmpty() ? "" : tdList.get(0).getCardNumber());
                    getView().showVirtualCard("11111111", false);
                }
            }

            // Tracking uses the first card's contract, or "NA" when the card list is empty or that
            // card or its contract is null; the account status is sent as is unless empty, when
            // "NA" is used.
            getView().trackCardStatus(response.getCards().isEmpty()
                            || response.getCards().get(0) == null
                            || response.getCards().get(0).getContract() == null ? "NA" : response.getCards().get(0).getContract(),
                    !response.getAccountStatus().isEmpty() && response.getAccountStatus() != null ? response.getAccountStatus() : "NA");
            getView().setDomicilio(domicilio);
        }
        // Runs on success and on failure codes alike, so onCardsLoaded is reached with the store
        // in whatever state the branch left it.
        getView().showProgress();
        getView().onCardsLoaded();

        // Currency accounts take their peso limits from the currency-specific list and get an
        // empty dollar list, so their dollar limit always falls back to the default.
        List<String> lstPesoBuy = (getView().getAccountType() == TypeAccount.ACCOUNTS_DIVISAS.getValue()) ? response.getDivisasPesoBuy() : response.getPesoBuy();
        List<String> lstDolarBuy = (getView().getAccountType() == TypeAccount.ACCOUNTS_DIVISAS.getValue()) ? new ArrayList<>() : response.getDolarBuy();
        // The last entry of each list is used, else a fixed default string; for example pesoBuy
        // ["1000", "5000"] with an empty dollar list gives "5000" and "10000".
        getView().setBuyLimits(lstPesoBuy.size() > 0
                        ? lstPesoBuy.get(lstPesoBuy.size() - 1)
                        : "9000",
                lstDolarBuy.size() > 0
                        ? lstDolarBuy.get(lstDolarBuy.size() - 1)
                        : "10000");
        view.setCurrencyInfo(response.getCurrencyCode(), response.getCurrencySymbol());
    }

    /**
     * Resets the store to empty and makes the same two view calls as the end of handleCardsLoaded,
     * so onCardsLoaded sees no cards after a failed request.
     */
    private void handleCardsError(Throwable throwable) {
        BalanceView.CardStore.cards = new ArrayList<>();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        getView().showProgress();
        getView().onCardsLoaded();
    }

    public void loadCards(String cardNumber, boolean honorAfore, boolean isCard, final String accountType, String latitude, String longitude, boolean isRefresh) {
        // An empty card number is sent as "" rather than encrypted; the result reaches
        // handleCardsLoaded with accountType, which it later uses for prefix filtering.
        requestBinder.manageSubscription(service.fetchCardInfo(cardNumber.isEmpty() ? "" : AesBase64Cipher.encryptClean(cardNumber), latitude, longitude, honorAfore, isCard, isRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> handleCardsLoaded(accountType, response), throwable -> handleCardsError(throwable)));
    }

    private void onLocationLoaded(String cardNumber, boolean honorAfore, final boolean isCard, String accountType, boolean isRefresh, SimpleLocation location) {
        // Coordinates are sent as the decimal text of the location's doubles.
        loadCards(cardNumber, honorAfore, isCard, accountType, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), isRefresh);
    }

    private void onLocationError(String cardNumber, boolean honorAfore, final boolean isCard, String accountType, boolean isRefresh, Throwable throwable) {
        // Without a location the request still goes out, with "0.0" for both coordinates.
        loadCards(cardNumber, honorAfore, isCard, accountType, "0.0", "0.0", isRefresh);
    }

    public void loadCardsWithLocation(final String cardNumber, final boolean honorAfore, final boolean isCard, final String accountType, final boolean isRefresh) {
        // With no permission the cards are loaded at once with "0.0" coordinates; with permission
        // they wait for the location lookup.
        if (view.hasLocationPermission()) {
            try {
                // A fresh cache is created for each call, so no cached location carries over
                // between calls through this object.
                LocationCache cache = new LocationCache();
                // This subscription is not passed to requestBinder; if a SecurityException is
                // thrown while starting it, the catch swallows it and no card request is made.
                new CombinedLocationProvider(context, cache).getLocation()
                        .subscribe(location -> onLocationLoaded(cardNumber, honorAfore, isCard, accountType, isRefresh, location),
                                throwable -> onLocationError(cardNumber, honorAfore, isCard, accountType, isRefresh, throwable));
            } catch (SecurityException e) {
            }
        } else {
            loadCards(cardNumber, honorAfore, isCard, accountType, "0.0", "0.0", isRefresh);
        }
    }

    //endregion

    //region Lend pledge operations
    private void handleTicketDetail(DetailTicketResponse response) {
        // Only code 0 builds the pledge list; any other code shows a dialog whose dismissal closes
        // the screen.
        if (response.getCodigoOperacion() == 0) {
            List<Movement> tickedDetailList = new ArrayList<>();
            if (response.getPledges() != null && !response.getPledges().isEmpty()) {
                for (MovementsLendPledge lendPledge : response.getPledges()) {
                    // Each pledge becomes a movement with sequence 0, its title-cased description,
                    // its date and its amount parsed as a double, labelled with its operation id;
                    // a non-numeric amount makes parseDouble throw.
                    tickedDetailList.add(
                            new Movement(
                                    0,
                                    toTitleCase(lendPledge.getDescription()),
                                    lendPledge.getDate(),
                                    "",
                                    Double.parseDouble(lendPledge.getAmount()),
                                    "",
                                    false,
                                    "",
                                    "ID de operación " + lendPledge.getOperationId(),
                                    null));
                }
            }

            // For two or more entries, rebuilds the list from a copy, walking it in order and
            // comparing each entry's getAccount value with the one before.
            if (tickedDetailList.size() > 1) {
                List<Movement> aux = new ArrayList<>(tickedDetailList);
                int position = 0;
                String date = "";
                tickedDetailList.clear();

                while (position < aux.size()) {
                    String newDate = aux.get(position).getAccount();
                    if (newDate.equals(date)) {
                        tickedDetailList.add(aux.get(position));
                    } else {
                        tickedDetailList.add(aux.get(position));
                    }
                    date = newDate;
                    position++;
                }
            }

            // Appended rather than replacing, so repeated ticket queries add to what
            // showCachedMovements will show.
            cachedMovements.addAll(tickedDetailList);
            // getSettlementMessage must be non-null here, since its title and message are read
            // directly.
            view.showLiquidationPrompt(
                    response.getBalancePrestaPrenda(),
                    response.getDiscountMessage(),
                    response.getSettlementMessage().getTitle(),
                    response.getSettlementMessage().getMessage(),
                    response.getTerms(),
                    response.getReformulation());
        } else {
            // Both dialog callbacks call closeScreen, so any way of leaving this dialog finishes
            // the activity.
            view.showProgress();
            Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                    false,
                    "Operación no realizada",
                    response.getDescripcion(),
                    response.getFolio(),
                    true,
                    context.getString(R.string.btn_scratch_exit),
                    false,
                    "",
                    new DialogCallbacks() {
                        @Override
                        public void onCancel(Dialog dialogInterface) {
                            closeScreen();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            closeScreen();
                        }
                    },
                    null);
        }
    }

    /**
     * A failed ticket request is logged under its own tag and ends in a fixed message whose dialog
     * also closes the screen.
     */
    private void handleVoucherError(Throwable t) {
        view.showProgress();

        AppLogger.logException("queryInformationVoucherLendPledge", t.getMessage(), t.getCause());
        Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                false,
                "Ocurrió un error",
                "Lo estamos solucionando. Intenta más tarde.",
                "",
                true,
                context.getString(R.string.btn_scratch_exit),
                false,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onCancel(Dialog dialogInterface) {
                        closeScreen();
                    }

                    @Override
                    public void onStart(Dialog dialog) {
                        closeScreen();
                    }
                },
                null);
    }

    /**
     * Both outcomes leave the screen open: the dialogs' callbacks only dismiss them, unlike the
     * error handler below.
     */
    private void handleContractEmailResult(BaseResponse response) {
        view.showProgress();

        if (response.getCodigoOperacion() == 0) {
            // The success title starts with the user's first name, read synchronously from Realm
            // by getUserFirstName.
            Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                    true,
                    this.getUserFirstName() + ", enviamos tu contrato a tu correo",
                    "",
                    "",
                    true,
                    context.getString(R.string.lbl_continue),
                    false,
                    "",
                    new DialogCallbacks() {
                        @Override
                        public void onCancel(Dialog dialogInterface) {
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    null);
        } else {
            // A rejected request shows the server's description and folio.
            Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                    false,
                    "Operación no realizada",
                    response.getDescripcion(),
                    response.getFolio(),
                    true,
                    context.getString(R.string.btn_scratch_exit),
                    false,
                    "",
                    new DialogCallbacks() {
                        @Override
                        public void onCancel(Dialog dialogInterface) {
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    null);
        }
    }

    /**
     * Unlike a rejected response, a failed request closes the screen when its dialog is dismissed
     * or started.
     */
    private void handleContractEmailError(Throwable t) {
        view.showProgress();
        AppLogger.logException("sendContractsByEmail", t.getMessage(), t.getCause());
        Utils.Companion.showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                false,
                "Ocurrió un error",
                "Lo estamos solucionando. Intenta más tarde.",
                "",
                true,
                context.getString(R.string.btn_scratch_exit),
                false,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onCancel(Dialog dialogInterface) {
                        closeScreen();
                    }

                    @Override
                    public void onStart(Dialog dialog) {
                        closeScreen();
                    }
                },
                null);
    }

    /**
     * Result goes to handleTicketDetail, whose success path fills cachedMovements and shows the
     * liquidation prompt.
     */
    public void loadTicketDetail(String idOperation) {
        view.hideProgress();
        requestBinder.manageSubscription(repository
                .getTicketDetail(idOperation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleTicketDetail, this::handleVoucherError));
    }

    public void requestContractByType(boolean hasLendPledge, final String phoneNumber) {
        final boolean finalHasLendPledge = hasLendPledge;
        // No lend pledge gives credit line type "B", a lend pledge gives "C".
        final String typeOfCreditLine = !finalHasLendPledge ? "B" : "C";
        // The account id comes from the account id provider at the moment of the call.
        final String idAccountDreams = new AccountIdProviderImpl().getAccountId();

        // Arguments map by position, so the account id travels in requestContract's cardNumber
        // slot and is encrypted there unless empty.
        requestContract(typeOfCreditLine, idAccountDreams, finalHasLendPledge, phoneNumber);
    }

    /**
     * Sends the phone number and credit line type as given, without encryption.
     */
    public void sendContractByEmail(final String phoneNumber, final String typeOfCreditLine) {
        view.hideProgress();
        requestBinder.manageSubscription(repository
                .sendTicketEmail(phoneNumber, typeOfCreditLine)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleContractEmailResult, this::handleContractEmailError));
    }

    //endregion
    public void closeScreen() {
        ((FragmentActivity) context).finish();
    }
    /**
     * Ends the loading state first, then sets the message before asking the view to show it.
     */
    public void showError(String msg) {
        view.showProgress();
        view.setErrorMessage(msg);
        view.showErrorMessage();
    }

    /** A message the interactor passes on (a failed response's description and folio), shown as the error message. */
    public void displayMessage(String message) {
        showError(message);
    }

    //region Movements implementations
    //region Public
    public void loadMovements(int accountType, final String idMovement, boolean isSimple) {
        // The interactor owns the subscription; an error makes only the showProgress call and no
        // message is shown, while each emitted list replaces the shown movements.
        view.hideProgress();
        interactor.getMovements(accountType, AesBase64Cipher.encryptClean(idMovement), isSimple, new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Unlike the other movement loads, idMovement is passed as given, without encryptClean, and
     * this subscription is not managed by requestBinder.
     */
    public void loadMonthMovements(int accountType, final String idMovement, final String month) {
        view.hideProgress();
        new com.google.gson.Gson();
        // Starts empty; it only carries the final list to showMovements.
        MovementsResponse movementResponse = new MovementsResponse(Collections.emptyList(), new InfoEnvelopesDreams());

        interactor.getAccountSummary(accountType, idMovement, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountSummaryResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        view.showProgress();
                    }

                    @Override
                    public void onNext(AccountSummaryResponse response) {
                        // A non-zero code shows the general service error instead of any
                        // movements.
                        if (response.getCodigoOperacion() == 0) {
                            int aux = 0;
                            // Clearing first keeps a repeated call from mixing in the previous
                            // month's records.
                            movementList.clear();

                            if (response.getMovements() != null && !response.getMovements().isEmpty()) {
                                for (MovementRecord record : response.getMovements()) {
                                    String description;
                                    // A non-empty sequence is used with its plus signs removed,
                                    // for example "+5" gives 5; a missing one takes the previous
                                    // value plus one, so "+5", "", "" gives 5, 6, 7.
                                    if (!TextUtils.isEmpty(record.getSequence()) && record.getSequence() != null) {
                                        aux = Integer.parseInt(record.getSequence().replaceAll("\\+", ""));
                                    } else {
                                        aux += 1;
                                    }
                                    // The concept replaces the description as the title when
                                    // present; the raw description is still passed separately,
                                    // title-cased.
                                    description = record.getDescription();
                                    String operation = record.getOperationId();

                                    if (record.getConcept() != null && !record.getConcept().isEmpty()) {
                                        description = record.getConcept();
                                    }

                                    // Amounts lose plus signs and turn commas into dots before
                                    // parsing, so "+1234,50" becomes 1234.5; posted movements are
                                    // marked not pending and carry origin, destination and
                                    // category.
                                    movementList.add(new Movement(aux, toTitleCase(description), record.getDate(), record.getHour(), Double.parseDouble(record.getAmount().replaceAll("\\+", "").replaceAll(",", ".")), record.getOperationId(), false, record.getMovementType(), operation, null, record.getAuthorization(), record.getChannel(), toTitleCase(record.getDescription()), record.getOriginAccount(), record.getDestinationAccount(), record.getCategory(), record.getBalance(), record.getReference()));
                                }
                            }

                            // The sequence counter continues from the last posted movement, so an
                            // unnumbered pending record follows on from it.
                            if (response.getPendingMovements() != null && !response.getPendingMovements().isEmpty()) {
                                for (MovementRecord record : response.getPendingMovements()) {

                                    String description;
                                    if (!TextUtils.isEmpty(record.getSequence()) && record.getSequence() != null) {
                                        aux = Integer.parseInt(record.getSequence().replaceAll("\\+", ""));
                                    } else {
                                        aux += 1;
                                    }

                                    description = record.getDescription();
                                    String operation = record.getOperationId();

                                    if (record.getConcept() != null && !record.getConcept().isEmpty()) {
                                        description = record.getConcept();
                                    }
                                    // Pending records are flagged pending and tagged "USD" when
                                    // accountType is 3; this constructor takes no origin,
                                    // destination or category.
                                    movementList.add(new Movement(aux, toTitleCase(description), record.getDate(), record.getHour(), Double.parseDouble(record.getAmount().replaceAll("\\+", "").replaceAll(",", ".")), record.getOperationId(), true, record.getMovementType(), operation, (accountType == 3) ? "USD" : null, record.getAuthorization(), record.getChannel(), toTitleCase(record.getDescription()), record.getBalance(), record.getReference()));
                                }
                            }

                            // movementList is a field and is cleared before new records are
                            // added, so repeated calls do not append to the results of earlier
                            // calls.
                            if (movementList.size() >= 1) {
                                List<Movement> auxList = new ArrayList<>();
                                int position = 0;
                                String date = "";
                                auxList.addAll(movementList);
                                movementList.clear();

                                while (position < auxList.size()) {
                                    // Pending movements are copied straight across; posted ones
                                    // are compared by their getAccount value with the previous
                                    // posted one.
                                    if (auxList.get(position).isPending()) {
                                        movementList.add(auxList.get(position));
                                    } else {
                                        String newDate = auxList.get(position).getAccount();
                                        if (newDate.equals(date)) {
                                            movementList.add(auxList.get(position));
                                        } else {
                                            movementList.add(auxList.get(position));
                                        }

                                        date = newDate;
                                    }

                                    position++;
                                }

                                movementResponse.setMovements(movementList);
                            } else {
                                movementResponse.setMovements(movementList);
                            }


                            // Envelope and dream totals reach the view only when all four values
                            // are present.
                            if (response.getEnvelopesBalance() != null && response.getEnvelopesCount() != null && response.getDreamsBalance() != null && response.getDreamsCount() != null) {
                                view.setInfoEnvelopesDreams(
                                        new InfoEnvelopesDreams(
                                                response.getEnvelopesCount(),
                                                response.getEnvelopesBalance(),
                                                response.getDreamsCount(),
                                                response.getDreamsBalance())
                                );
                            }

                            view.showMovements(movementResponse.getMovements(), true);
                        } else {
                            showError(context.getString(R.string.general_error_service));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Shows whatever handleTicketDetail has collected, which is an empty list if no ticket query
     * has succeeded yet.
     */
    public void showCachedMovements() {
        view.showMovements(cachedMovements, true);
    }

    /**
     * Same pattern as loadMovements: the value is encrypted, the interactor subscribes, and each
     * list it emits replaces the shown movements.
     */
    public void loadOperationMovements(int accountType, final String operation) {
        view.hideProgress();
        interactor.getOperationMovements(accountType, AesBase64Cipher.encryptClean(operation), new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * The record id is passed through as a long; only the operation value is encrypted.
     */
    public void loadCardMovements(long record, final String operation) {
        view.hideProgress();
        interactor.getCardMovements(record, AesBase64Cipher.encryptClean(operation), new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Same encrypt-and-subscribe pattern as loadOperationMovements, through the interactor's
     * account movements call.
     */
    public void loadAccountMovements(int accountType, final String operation) {
        view.hideProgress();
        interactor.getAccountMovements(accountType, AesBase64Cipher.encryptClean(operation), new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * The simple-account flag is passed through unchanged alongside the encrypted value.
     */
    public void loadFilteredMovements(int accountType, final String operation, boolean isSimpleAccount) {
        view.hideProgress();
        interactor.getFilteredMovements(accountType, AesBase64Cipher.encryptClean(operation), isSimpleAccount, new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * The id is passed as given, without encryption.
     */
    public void loadMovementsById(final String idApiMovement) {
        view.hideProgress();
        interactor.getMovementsById(idApiMovement, new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * The endpoint value is encrypted before the interactor uses it.
     */
    public void loadEndpointMovements(int accountType, final String endPoint) {
        view.hideProgress();

        interactor.getEndpointMovements(accountType, AesBase64Cipher.encryptClean(endPoint), new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Same pattern as loadEndpointMovements through the interactor's secondary call.
     */
    public void loadSecondaryEndpointMovements(int accountType, final String endpoint) {
        view.hideProgress();
        interactor.getSecondaryEndpointMovements(accountType, AesBase64Cipher.encryptClean(endpoint), new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * No account type is sent; only the encrypted endpoint value.
     */
    public void loadEndpointMovementsWithoutType(final String endpoint) {
        view.hideProgress();
        interactor.getEndpointMovementsWithoutType(AesBase64Cipher.encryptClean(endpoint), new Subscriber<List<Movement>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<Movement> movementList) {
                view.showMovements(movementList, true);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void loadOrders(long card, boolean isCard, final String fileExtension) {
        view.hideProgress();
        // Orders are shown as each list arrives; completion then ends the loading state and chains
        // loadCardMovements with the same card and file extension.
        Subscriber<List<OrdersGenericPOJO>> subscriber = new Subscriber<List<OrdersGenericPOJO>>() {
            @Override
            public void onError(Throwable e) {
                view.showProgress();
            }

            @Override
            public void onNext(List<OrdersGenericPOJO> returnList) {
                view.showOrders(returnList, true);
            }

            @Override
            public void onCompleted() {
                view.showProgress();
                loadCardMovements(card, fileExtension);
            }
        };
        // The card value is narrowed to int here, so a long outside int range wraps, for example
        // 4294967297L becomes 1.
        interactor.getOrders((int) card, isCard, subscriber);
    }

    /**
     * Result goes to handleDirectDebitResponse, or to the no-records path on failure.
     */
    public void loadDirectDebitNotifications() {
        view.hideProgress();
        requestBinder.manageSubscription(repository
                .getNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleDirectDebitResponse, this::handleDirectDebitError));
    }

    /**
     * All three values are sent as given, and the result goes to handleTdcStatus.
     */
    public void updateTdcStatus(String tdcAcc, String status, String simpleAcc) {
        view.hideProgress();
        requestBinder.manageSubscription(repository
                .getStatusTdc(tdcAcc, status, simpleAcc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleTdcStatus, this::handleTdcStatusError));
    }

    public void requestContract(String accCumworn, String cardNumber, boolean hasPending, String label) {
        view.hideProgress();
        // A new repository is made per call; the request runs on the computation scheduler and,
        // without deliverLatestToView, results reach the handlers without waiting for a view to be
        // attached.
        CardRepository repo = new CardRepositoryImpl();
        requestBinder.manageSubscription(repo
                .updateCardLimits(accCumworn, cardNumber.isEmpty() ? "" : AesBase64Cipher.encryptClean(cardNumber), label, "", "", "")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOperationResult, this::handleOperationError));
    }

    /**
     * Gets User Name
     *
     * @return formatted name
     */
    public String getUserFirstName() {
        // Reads the login record with id 0 by blocking on the query, then closes the Realm
        // instance before using the record.
        io.realm.Realm realm = RealmProvider.getRealm();
        LogIn loginUserRecord = new LogInRealmDataSource(realm).findById(0L).toBlocking().first();
        realm.close();

        // Takes the first space-separated word, lowercases it, then capitalizes it, so "MARIA JOSE
        // LOPEZ" gives "Maria".
        String userName = loginUserRecord.getNombre().split(" ")[0].toLowerCase();
        return WordUtils.capitalize(userName);

    }
    //endregion
    //endregion

    boolean isPrefixAbsent(List<String> lstEncryptedPrefixes, String cardNumber) {
        // Compares the first six characters of the card number with each listed value; one match
        // returns false, and an empty list returns true.
        for (String encryptedPrefix : lstEncryptedPrefixes) {
            // Numbers shorter than eight characters are never compared, so they count as absent
            // from every list.
            if (cardNumber.length() >= 8) {
                if ((cardNumber.substring(0, 6).equals(encryptedPrefix.toString()))) {
                    return false;
                }
            }
        }
        return true;
    }

    void filterCardsByPrefix(String cardNumberToFilter) {
        CardDetailResponse cardDetailResponse = null;
        // Works in place on the shared store through its iterator, so removals do not disturb the
        // loop.
        ListIterator<CardDetailResponse> cardsIterator = BalanceView.CardStore.cards.listIterator();
        while (cardsIterator.hasNext()) {
            CardDetailResponse card = cardsIterator.next();
            // An exact match is remembered and removed so it can be put back at the front
            // afterwards.
            if (cardNumberToFilter.equals(card.getCardNumber())) {
                cardDetailResponse = card;
                cardsIterator.remove();
            }
            // Every card whose first six digits differ from the argument's is dropped; the
            // argument and each card number need at least six characters. An exact match shares
            // those digits, so it is never removed twice.
            if (!cardNumberToFilter.substring(0, 6).equals(card.getCardNumber().substring(0, 6))) {
                cardsIterator.remove();
            }
        }
        // The result keeps only cards sharing the argument's six-digit prefix, with the exact
        // match, if any, moved to index 0.
        if (cardDetailResponse != null) {
            BalanceView.CardStore.cards.add(0, cardDetailResponse);
        }
    }


    // ---------------------------------------------------------------- names the movements screen calls

    /** Loads the cards of the account once the location is known ({@link #loadCardsWithLocation}). */
    public void loadWithLocation(String accountNumber, boolean blocked, boolean cardBlocked, String cardNumber, boolean isPayroll) {
        // Arguments are forwarded by position, so cardNumber becomes the account type later used
        // for prefix filtering and isPayroll becomes the refresh flag.
        loadCardsWithLocation(accountNumber, blocked, cardBlocked, cardNumber, isPayroll);
    }

    /** Movements of a corporate card, asked by its number ({@link #loadEndpointMovementsWithoutType}). */
    public void loadMovementsByDate(String cardNumber) {
        // The card number is encrypted by the method it is forwarded to.
        loadEndpointMovementsWithoutType(cardNumber);
    }

    /** Movements of an investment account, asked by its id ({@link #loadMovementsById}). */
    public void loadMovementsByAccount(String accountNumber) {
        loadMovementsById(accountNumber);
    }

    /** Movements of the savings-box account ({@link #loadMovements}). */
    public void loadMovementsByPeriod(int accountType, String account, boolean isSimple) {
        // The account value is encrypted by loadMovements before the interactor sees it.
        loadMovements(accountType, account, isSimple);
    }

    /** Movements of an account or of a card ({@link #loadMonthMovements}). */
    public void loadAllMovements(int accountType, String account, String month) {
        loadMonthMovements(accountType, account, month);
    }

    /** Movements of a credit product's card ({@link #loadCardMovements}). */
    public void loadMovementsSince(long productId, String cardNumber) {
        // The product id goes through as the record id and the card number is encrypted
        // downstream.
        loadCardMovements(productId, cardNumber);
    }

    /** Movements of a dollar purchase account ({@link #loadOperationMovements}). */
    public void loadMovementsByType(int accountType, String account) {
        loadOperationMovements(accountType, account);
    }

    /** Movements of a dollar sale account ({@link #loadAccountMovements}). */
    public void loadMovementsByCard(int accountType, String account) {
        loadAccountMovements(accountType, account);
    }

    /** State of a credit card ({@link #updateTdcStatus}). */
    public void loadTdcStatus(String cardNumber, String productId, String accountName) {
        // Forwarded by position: the card number, product id and account name fill the tdcAcc,
        // status and simpleAcc slots.
        updateTdcStatus(cardNumber, productId, accountName);
    }

    /** The pension account's partial withdrawals, asked by the social security number. */
    public void loadAccount(String socialSecurityNumber) {
        // The number is sent as given as the tracking id; the result arrives in
        // handlePartialWithdrawal.
        loadPartialWithdrawals(socialSecurityNumber);
    }
}
