/*
 * Drives the card movements screen: it loads the customer's cards, orders, movements, statements,
 * period charges and payments, direct-debit notifications and credit-card status, and hands each
 * result to a MovementListView. Card loading starts in loadCardsWithLocation, which may first
 * resolve a location and then calls loadCards; the response is decrypted, filtered and written
 * into the static list MovementListView.MovementListHolder.cardDetails, which prioritizeCard then
 * reorders in place. Most requests call hideProgress when they start and showProgress when they
 * end or fail. Remote work runs on RxJava 1 schedulers and delivers on the Android main thread,
 * either through MovementsDataInteractor with callback subscribers or through repository
 * observables registered with the ThirtyInch subscription handler. loadOrdersList chains into
 * loadMovementsWithReset once the orders stream completes.
 */
package mx.com.dradatro.bancadigital.movements.presenter;

import ObmeVia.activation.ActivateCardPresenterImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.database.AccountRepository;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.card.CardImageMap;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.legacy.MovementListView;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.model6.BaseResponse;
import rx.schedulers.Schedulers;
import ObmeVia.config.DefaultUserAgentProvider;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker;
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardDetail;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsDataInteractor;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor2;
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementEdoTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodChargesTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodPaymentsTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

/**
 * As a TiPresenter, getView() returns the view attached through the ThirtyInch lifecycle, while
 * the view field is the instance passed to the constructor; methods here use both.
 */
public class MovementsPresenter2 extends TiPresenter<MovementListView> {
    /**
     * Source of orders, movements, details, statements, charges and payments; each fetch takes a
     * Subscriber built by the calling method instead of returning an observable.
     */
    private final MovementsDataInteractor movementsInteractor;
    final MovementListView view;
    final ActivateCardPresenterImpl cardService;
    /**
     * Used by loadCards for card info; sendCardOperation builds its own CardRepositoryImpl per
     * call instead of using this one.
     */
    private final CardRepository cardRemote;
    private final DefaultUserAgentProvider sessionHelper;
    private final SessionDataRepositoryImpl helper;
    /**
     * Must be a FragmentActivity whenever a card operation finishes, because both card-operation
     * handlers cast it to reach the fragment manager for the alert dialog; loadCardsWithLocation
     * also hands it to the location provider.
     */
    final Context context;
    /**
     * Backs both the direct-debit notification request and the credit-card status update.
     */
    private final DirectDebitApi directDebitService;

    /**
     * Returns true when the card number starts with none of the given prefixes, so true means the
     * card is kept; an empty prefix list always returns true.
     */
    boolean noPrefixMatch(List<String> prefixes, String cardNumber) {
        for (String prefix : prefixes) {
            // Numbers shorter than 8 characters skip the comparison and never match; longer ones
            // must have their first 6 characters equal a prefix exactly. Example: prefix 123456
            // matches 1234567890 but not 1234567, which is too short.
            if (cardNumber.length() >= 8 && cardNumber.substring(0, 6).equals(prefix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new list of the cards whose product type equals productCode exactly; cards with a
     * null product type are skipped and the input list is left unchanged.
     */
    private ArrayList<CardDetailResponse> filterCardsByProduct(ArrayList<CardDetailResponse> cards, String productCode) {
        ArrayList<CardDetailResponse> filtered = new ArrayList<>();
        for (CardDetailResponse card : cards) {
            if (card.getProductType() != null && card.getProductType().equals(productCode)) {
                filtered.add(card);
            }
        }
        return filtered;
    }

    /**
     * Subscriptions registered here are tied to this presenter's lifecycle by ThirtyInch.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);

    /**
     * Turns a card-consult response into the shared card list and view state; the list is rebuilt
     * from scratch on every call, then possibly reordered around selectedCardNumber.
     */
    private void handleCardsResponse(String selectedCardNumber, ConsultCardsResponse cardsResponse) {
        view.setRefreshing(cardsResponse.isNewTokenization());
        view.showFlags(cardsResponse.getCardFlags());

        String digitalStatus = cardsResponse.getDigitalStatus();
        // Replaced before the operation code is checked, so a failed response still leaves an
        // empty shared list instead of the previous cards.
        MovementListView.MovementListHolder.cardDetails = new ArrayList<>();

        // Only code 0 fills the list; any other code falls through to the progress and message
        // calls below with the list empty.
        if (cardsResponse.getCodigoOperacion() == 0) {
            cardsResponse.getAddress();
            // A null bin list is treated as empty, so no card is excluded by prefix.
            List<String> avoidCards = cardsResponse.getBins();
            CardImageMap map = new CardImageMap();

            for (CardDetail card : cardsResponse.getCards()) {
                // Card numbers arrive encrypted; the decrypted value is used for prefix filtering,
                // for the image key and as the stored number, so prioritizeCard later compares
                // plain numbers.
                String decryptedCardNumber = AesBase64Cipher.decryptTrimmed(card.getCardNumber());

                // A card is kept only when its number matches none of the bins and its type is
                // none of the nine listed codes; any other type, including null, passes.
                if (noPrefixMatch(avoidCards != null ? avoidCards : new ArrayList<>(), decryptedCardNumber)
                        && !"TG".equals(card.getType())
                        && !"T1".equals(card.getType())
                        && !"T3".equals(card.getType())
                        && !"T4".equals(card.getType())
                        && !"LD".equals(card.getType())
                        && !"DP".equals(card.getType())
                        && !"WZ".equals(card.getType())
                        && !"EL".equals(card.getType())
                        && !"BJ".equals(card.getType())) {

                    // Blocked and canceled flags come from the upper-cased annual-fee text:
                    // BLOQUEADA gives blocked 1, CANCELADA, ROBADA or PERDIDA give canceled 1,
                    // anything else leaves both 0, and a null value throws. The image key is the
                    // first 8 characters of the decrypted number, so a shorter number throws.
                    String cardStatus = card.getAnnualFee().toUpperCase();

                    // Add to the shared list of cards
                    MovementListView.MovementListHolder.cardDetails.add(
                        new CardDetailResponse()
                            .setCardNumber(decryptedCardNumber)
                            .setCardDescription(card.getCardDescription())
                            .setBlocked("BLOQUEADA".equals(cardStatus) ? 1 : 0)
                            .setCanceled("CANCELADA".equals(cardStatus)
                                    || "ROBADA".equals(cardStatus)
                                    || "PERDIDA".equals(cardStatus) ? 1 : 0)
                            .setAtmLimit(card.getAtmLimit())
                            .setPosLimit(card.getPosLimit())
                            .setAnnualFee(card.getAnnualFee())
                            .setValidityDate(card.getValidityDate())
                            .setReplacementCommission(AesBase64Cipher.decryptTrimmed(card.getReplacementCommission().getValue()))
                            .setType(card.getType())
                            .setImage(map.getImage(decryptedCardNumber.substring(0, 8)))
                            .setParticipation(card.getParticipation())
                            .setCreditLimit(card.getCreditLimit())
                            .setVirtualFlag(card.getVirtualFlag())
                            .setStatus(cardsResponse.getStatus())
                            .setPreviousBank(cardsResponse.getPreviousBank())
                            .setPreviousAccount(cardsResponse.getPreviousAccount())
                            .setDigitalAnnualFee(card.getDigitalAnnualFee())
                            .setContractNumber(card.getContractNumber())
                            .setCardModStatus(cardsResponse.getCardModStatus()));
                }
            }

            // Process cards based on account digital status
            if (!MovementListView.MovementListHolder.cardDetails.isEmpty()) {
                // A null digital status throws here. Under ACTIVADA or PENDIENTE the list is
                // reordered only when it holds PP cards and no TD cards; under any other status it
                // is always reordered. Example: one PP card plus one TD card under ACTIVADA leaves
                // the list in response order.
                if (digitalStatus.equals("ACTIVADA") || digitalStatus.equals("PENDIENTE")) {
                    List<CardDetailResponse> pp = filterCardsByProduct(MovementListView.MovementListHolder.cardDetails, "PP");
                    // True when at least one kept card has product type PP.
                    TarjetaVirtualDebitoTracker.INSTANCE.setTrackerVision(!pp.isEmpty());
                    List<CardDetailResponse> td = filterCardsByProduct(MovementListView.MovementListHolder.cardDetails, "TD");

                    // Only the PP is displayed
                    if (!pp.isEmpty() && td.isEmpty()) {
                        // prioritizeCard needs selectedCardNumber and every kept card number to
                        // have at least 6 characters.
                        prioritizeCard(selectedCardNumber);
                    }
                } else {
                    prioritizeCard(selectedCardNumber);
                }
            } else {
                if (digitalStatus.equals("ACTIVADA") || digitalStatus.equals("PENDIENTE")) {
                    List<CardDetailResponse> td = filterCardsByProduct(MovementListView.MovementListHolder.cardDetails, "TD");
                }
            }
        }


        // Runs for every response, including non-zero codes: progress is restored, the empty
        // orders state is shown and the digital-fee value goes to the view as a message.
        getView().showProgress();
        getView().showEmptyOrders();
        view.showMessage(cardsResponse.getDigitalFee());
    }

    /**
     * Mirrors the end of handleCardsResponse for a failed request: the shared list is emptied, the
     * error is logged, and the view gets the same progress and empty-orders calls but no message.
     */
    private void handleCardsError(Throwable throwable) {
        MovementListView.MovementListHolder.cardDetails = new ArrayList<>();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        getView().showProgress();
        getView().showEmptyOrders();
    }

    /**
     * Sets the detail's concept to a next payment date found in the stored account's credit plans
     * for the given card, then shows the detail.
     */
    private void fillMovementDetail(String cardNumber, MovementDetailTAZ movementDetailTAZ, AccountResponse accountResponse) {
        List<CreditPlan> plans = accountResponse.getData().getCreditPlans();
        for (CreditPlan plan : plans) {
            for (PaymentPlan subProduct : plan.getSubproducts()) {
                // Each subproduct's card number is decrypted before comparison, so cardNumber must
                // be the plain number.
                if (AesBase64Cipher.decryptTrimmed(subProduct.getCardNumber()).equals(cardNumber)) {
                    // The description is trimmed and lower-cased before comparison, so case and
                    // surrounding spaces do not matter.
                    if (subProduct.getSubproductDescription().trim().toLowerCase().equals("tarjeta azteca")) {
                        // A subproduct's own next payment date wins when non-empty, otherwise the
                        // plan's date is used; later matches overwrite earlier ones, so the last
                        // matching subproduct decides.
                        if (!subProduct.getNextPaymentDate().equals("")) {
                            movementDetailTAZ.setConcept(subProduct.getNextPaymentDate());
                        } else {
                            movementDetailTAZ.setConcept(plan.getNextPaymentDate());
                        }
                    }
                }
            }
        }
        // Shown even when nothing matched, in which case this method sets no concept.
        view.showMovementDetail(movementDetailTAZ, true);
    }

    /**
     * Maps the flag to an operation code, false to B and true to C, and forwards the flag as
     * sendCardOperation's isTransfer argument with the account id from AccountIdProviderImpl.
     */
    public void requestCardOperation(boolean isBlockRequest, String cardNumber) {
        String operationType = !isBlockRequest ? "B" : "C";
        AccountIdProviderImpl accountIdProvider = new AccountIdProviderImpl();

        sendCardOperation(operationType, cardNumber, isBlockRequest, accountIdProvider.getAccountId());
    }

    /**
     * Passes the coordinates to loadCards as decimal strings built by String.valueOf.
     */
    private void onLocationFound(String cardNumber, boolean primaryFlag, boolean secondaryFlag, String selectedCardNumber, boolean flagDebit, SimpleLocation location) {
        loadCards(cardNumber, primaryFlag, secondaryFlag, selectedCardNumber, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), flagDebit);
    }

    /**
     * A location failure still loads cards, with 0.0 as both coordinates.
     */
    private void onLocationError(String cardNumber, boolean primaryFlag, boolean secondaryFlag, String selectedCardNumber, boolean flagDebit, Throwable throwable) {
        loadCards(cardNumber, primaryFlag, secondaryFlag, selectedCardNumber, "0.0", "0.0", flagDebit);
    }

    /**
     * Loads orders first, then movements: each emitted list is shown, and completion triggers
     * loadMovementsWithReset.
     */
    public void loadOrdersList(long accountId, boolean restart, String cardNumber, int index) {
        view.hideProgress();
        Subscriber<List<OrdersGenericPOJO>> ordersSubscriber = (new Subscriber<List<OrdersGenericPOJO>>() {
            public void onError(Throwable error) {
                // A failure shows an empty order list and does not go on to load movements.
                List list = new ArrayList();
                MovementsPresenter2.this.view.showOrders(list, true);
                MovementsPresenter2.this.view.showProgress();
            }

            public void onCompleted() {
                MovementsPresenter2.this.view.showProgress();
                // accountId is narrowed to int here and in fetchOrders, so values outside the int
                // range wrap.
                MovementsPresenter2.this.loadMovementsWithReset((int)accountId, cardNumber, index);
            }

            public void onNext(List<OrdersGenericPOJO> orders) {
                MovementsPresenter2.this.view.showOrders(orders, true);
            }
        });

        this.movementsInteractor.fetchOrders((int)accountId, restart, ordersSubscriber);
    }

    /**
     * Requests card info for the given number and location flags; the result goes to
     * handleCardsResponse and failures to handleCardsError.
     */
    public void loadCards(String cardNumber, boolean primaryFlag, boolean secondaryFlag, String selectedCardNumber, String latitude, String longitude, boolean flagDebit) {
        this.view.hideProgress();
        // An empty number is sent as an empty string; any other number is encrypted with
        // encryptClean before the request.
        final String decryptedCardNumber = cardNumber.isEmpty() ? "" : AesBase64Cipher.encryptClean(cardNumber);
        // Runs on the io scheduler, delivers on the main thread, and deliverLatestToView holds
        // results until a view is attached, passing on only the latest.
        subscriptions.manageSubscription(
                this.cardRemote.fetchCardInfo(decryptedCardNumber, latitude, longitude, primaryFlag, secondaryFlag, flagDebit)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(
                                cardsResponse -> handleCardsResponse(selectedCardNumber, cardsResponse),
                                error -> handleCardsError(error)
                        )
        );
    }

    /**
     * Reads the stored account and fills a new MovementDetailTAZ for the given plain card number
     * through fillMovementDetail.
     */
    public void loadMovementDetail(String decryptedCardNumber) {
        // The Realm instance comes from RealmProvider and is read through AccountRepository's
        // account observable.
        io.realm.Realm realm = RealmProvider.getRealm();
        AccountRepository accountQuery = new AccountRepository(realm);
        final MovementDetailTAZ movementDetailTAZ = new MovementDetailTAZ();
        // A failure here is logged and the view is shown its empty state.
        accountQuery.observeAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        accountResponse -> fillMovementDetail(decryptedCardNumber, movementDetailTAZ, accountResponse),
                        er -> {
                            AppLogger.logException("", er.getMessage(), er.getCause());
                            view.showEmptyMovements();
                        }
                );
    }

    /**
     * Loads one page of movements for the card, selected by index; the card number is encrypted
     * before the fetch.
     */
    public void loadMovementsList(Integer accountId, String cardNumber, int index) {
        this.view.hideProgress();
        Subscriber<List<MovementTAZ>> movementSubscriptor = new Subscriber<List<MovementTAZ>>() {
            public void onError(Throwable error) {
                MovementsPresenter2.this.view.showProgress();
            }

            public void onCompleted() {
            }

            // Each emitted list is passed with true, true; failures only restore progress and show
            // nothing else.
            public void onNext(List<MovementTAZ> movements) {
                MovementsPresenter2.this.view.showProgress();
                MovementsPresenter2.this.view.showMovements(movements, true, true);
            }
        };
        this.view.hideProgress();
        this.movementsInteractor.fetchMovements(accountId, AesBase64Cipher.encryptClean(cardNumber), movementSubscriptor, index);
    }

    /**
     * Same fetch as loadMovementsList, but each emission first calls showNoMovements and passes
     * false as the last flag to showMovements, and completion also restores progress.
     */
    public void loadMovementsWithReset(Integer accountId, String cardNumber, int index) {
        this.view.hideProgress();
        Subscriber<List<MovementTAZ>> movementSubscriptor = new Subscriber<List<MovementTAZ>>() {
            public void onError(Throwable error) {
                MovementsPresenter2.this.view.showProgress();
            }

            public void onCompleted() {
                MovementsPresenter2.this.view.showProgress();
            }

            public void onNext(List<MovementTAZ> movements) {
                MovementsPresenter2.this.view.showNoMovements();
                MovementsPresenter2.this.view.showProgress();
                MovementsPresenter2.this.view.showMovements(movements, true, false);
            }
        };
        this.view.hideProgress();
        this.movementsInteractor.fetchMovements(accountId, AesBase64Cipher.encryptClean(cardNumber), movementSubscriptor, index);
    }

    /** The TAZ movement screen's name for {@link #loadMovementDetailById}: the order detail of a movement. */
    public void requestMovementDetail(int movementId, String cardNumber, String order) {
        // The int argument is widened to long and fills loadMovementDetailById's accountId
        // parameter; order fills its movementId parameter.
        loadMovementDetailById(movementId, cardNumber, order);
    }

    /**
     * Fetches one movement's detail for the encrypted card number and shows it; failures only
     * restore progress.
     */
    public void loadMovementDetailById(long accountId, String cardNumber, String movementId) {
        this.view.hideProgress();
        Subscriber<MovementDetailTAZ> movementSubscriptor = new Subscriber<MovementDetailTAZ>() {
            public void onError(Throwable error) {
                MovementsPresenter2.this.view.showProgress();
            }

            public void onCompleted() {
            }

            public void onNext(MovementDetailTAZ detail) {
                MovementsPresenter2.this.view.showProgress();
                MovementsPresenter2.this.view.showMovementDetail(detail, true);
            }
        };
        this.view.hideProgress();
        this.movementsInteractor.fetchMovementDetail(accountId, AesBase64Cipher.encryptClean(cardNumber), movementId, movementSubscriptor);
    }

    /**
     * Fetches the period statement for the encrypted card number and passes it to showStatement;
     * failures only restore progress.
     */
    public void loadMovementEdo(long accountId, String cardNumber) {
        this.view.hideProgress();
        Subscriber<MovementEdoTAZ> movementSubscriptor = new Subscriber<MovementEdoTAZ>() {
            public void onError(Throwable error) {
                MovementsPresenter2.this.view.showProgress();
            }

            public void onCompleted() {
            }

            public void onNext(MovementEdoTAZ statement) {
                MovementsPresenter2.this.view.showProgress();
                MovementsPresenter2.this.view.showStatement(statement, true);
            }
        };
        this.view.hideProgress();
        this.movementsInteractor.fetchPeriodStatement(accountId, AesBase64Cipher.encryptClean(cardNumber), movementSubscriptor);
    }

    /**
     * Fetches the list of movement details for the encrypted card number; note that
     * showMovementDetails takes the flag first and the list second.
     */
    public void loadMovementDetails(long accountId, String cardNumber) {
        this.view.hideProgress();
        Subscriber<List<MovementDetailTAZ>> movementSubscriptor = new Subscriber<List<MovementDetailTAZ>>() {
            public void onError(Throwable error) {
                MovementsPresenter2.this.view.showProgress();
            }

            public void onCompleted() {
            }

            public void onNext(List<MovementDetailTAZ> details) {
                MovementsPresenter2.this.view.showProgress();
                MovementsPresenter2.this.view.showMovementDetails(true, details);
            }
        };
        this.view.hideProgress();
        this.movementsInteractor.fetchMovementDetails(accountId, AesBase64Cipher.encryptClean(cardNumber), movementSubscriptor);
    }

    /**
     * Fetches the period charges for the encrypted card number and shows them; failures only
     * restore progress.
     */
    public void loadPeriodCharges(long accountId, String cardNumber) {
        this.view.hideProgress();
        Subscriber<MovementPeriodChargesTAZ> movementSubscriptor = new Subscriber<MovementPeriodChargesTAZ>() {
            public void onError(Throwable error) {
                MovementsPresenter2.this.view.showProgress();
            }

            public void onCompleted() {
            }

            public void onNext(MovementPeriodChargesTAZ charges) {
                MovementsPresenter2.this.view.showProgress();
                MovementsPresenter2.this.view.showPeriodCharges(charges, true);
            }
        };
        this.view.hideProgress();
        this.movementsInteractor.fetchPeriodCharges(accountId, AesBase64Cipher.encryptClean(cardNumber), movementSubscriptor);
    }

    /**
     * Fetches the period payments for the encrypted card number and shows them; failures only
     * restore progress.
     */
    public void loadPeriodPayments(long accountId, String cardNumber) {
        this.view.hideProgress();
        Subscriber<MovementPeriodPaymentsTAZ> movementSubscriptor = new Subscriber<MovementPeriodPaymentsTAZ>() {
            public void onError(Throwable error) {
                MovementsPresenter2.this.view.showProgress();
            }

            public void onCompleted() {
            }

            public void onNext(MovementPeriodPaymentsTAZ payments) {
                MovementsPresenter2.this.view.showProgress();
                MovementsPresenter2.this.view.showPeriodPayments(payments, true);
            }
        };
        this.view.hideProgress();
        this.movementsInteractor.fetchPeriodPayments(accountId, AesBase64Cipher.encryptClean(cardNumber), movementSubscriptor);
    }

    /**
     * Resolves a location only when the view already has movements; otherwise cards load at once
     * with 0.0 coordinates.
     */
    public void loadCardsWithLocation(String cardNumber, boolean primaryFlag, boolean secondaryFlag, String selectedCardNumber, boolean flagDebit) {
        if (view.hasMovements()) {
            try {
                LocationCache locationCache = new LocationCache();
                CombinedLocationProvider locationProvider = new CombinedLocationProvider(context, locationCache);
                // Each location emission calls loadCards, so a provider that emits several times
                // starts several card loads.
                locationProvider.observeLocation().subscribe(
                        location -> onLocationFound(cardNumber, primaryFlag, secondaryFlag, selectedCardNumber, flagDebit, location),
                        throwable -> onLocationError(cardNumber, primaryFlag, secondaryFlag, selectedCardNumber, flagDebit, throwable)
                );
            } catch (SecurityException ignored) {
                // Android location access without permission throws SecurityException; the load
                // then goes ahead with 0.0 coordinates.
                loadCards(cardNumber, primaryFlag, secondaryFlag, selectedCardNumber, "0.0", "0.0", flagDebit);
            }
        } else {
            loadCards(cardNumber, primaryFlag, secondaryFlag, selectedCardNumber, "0.0", "0.0", flagDebit);
        }
    }

    /**
     * Moves the card equal to cardNumber to the front of the shared list and drops every card
     * whose first 6 characters differ. Example: [111111A, 222222B, 111111C] with cardNumber
     * 111111C becomes [111111C, 111111A]; with no equal card the list is only filtered.
     */
    void prioritizeCard(String cardNumber) {
        ListIterator<CardDetailResponse> iterator = MovementListView.MovementListHolder.cardDetails.listIterator();
        CardDetailResponse priorityCard = null;
        while (iterator.hasNext()) {
            CardDetailResponse currentCard = iterator.next();
            // Every equal card is removed and only the last one is kept as priorityCard, so
            // duplicates collapse to one entry.
            if (cardNumber.equals(currentCard.getCardNumber())) {
                iterator.remove();
                priorityCard = currentCard;
            }
            // Keep only cards with same first 6 digits
            if (!cardNumber.substring(0, 6).equals(currentCard.getCardNumber().substring(0, 6))) {
                iterator.remove();
            }
        }
        // Add priority card to the front of the list
        if (priorityCard != null) {
            // Re-added at index 0 only when an equal card was found.
            MovementListView.MovementListHolder.cardDetails.add(0, priorityCard);
        }
    }

    /**
     * Requests direct-debit notifications; code 0 shows them, while a non-zero code or a failure
     * shows the empty movements state.
     */
    public void loadDirectDebitStatus() {
        view.hideProgress();

        subscriptions.manageSubscription(directDebitService
            .getNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(
                response -> onDirectDebitResponse(response),
                error -> onDirectDebitError(error)
            )
        );
    }

    private void onDirectDebitResponse(DirectDebitNotificationResponse response) {
        if (response.getCodigoOperacion() == 0) {
            view.showDebitNotification(response);
        } else {
            view.showEmptyMovements();
        }
    }

    private void onDirectDebitError(Throwable throwable) {
        view.showEmptyMovements();
    }

    /**
     * Requests a credit-card status update; cardNumber is passed as given, with no encryptClean
     * step, unlike the movement requests.
     */
    public void updateTdcStatus(String cardNumber, String dateValue, String statusCode) {
        view.hideProgress();

        subscriptions.manageSubscription(directDebitService
            .getStatusTdc(cardNumber, dateValue, statusCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe(
                response -> onStatusTdcResponse(response),
                error -> onStatusTdcError(error)
            )
        );
    }

    /**
     * Code 0 shows the returned card status; any other code shows the empty movements state, as
     * does a failure.
     */
    private void onStatusTdcResponse(StatusTDCResponse response) {
        if (response.getCodigoOperacion() == 0) {
            view.showCardStatus(response);
        } else {
            view.showEmptyMovements();
        }
    }

    private void onStatusTdcError(Throwable throwable) {
        view.showEmptyMovements();
    }

    /**
     * Sends a card operation for the encrypted card number; an empty number is sent as an empty
     * string.
     */
    public void sendCardOperation(String operation, String cardNumber, boolean isTransfer, String accountId) {
        view.hideProgress();

        CardRepository cardRepository = new CardRepositoryImpl();
        // These three request fields are always sent as empty strings by this method.
        final String merchantId = "";
        final String amount = "";
        final String cardReference = "";
        
        // This chain uses Schedulers.computation() and has no lifecycle transformer, unlike the other
        // requests in this class.
        subscriptions.manageSubscription(cardRepository
            .updateCardLimits(operation, cardNumber.isEmpty() ? "" : AesBase64Cipher.encryptClean(cardNumber), accountId, merchantId, amount, cardReference)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onCardOperationResponse(response),
                error -> onCardOperationError(error)
            )
        );
    }

    /**
     * Progress is restored first; code 0 leads to showMovementsError, any other code to an alert
     * dialog with the response's description and folio.
     */
    private void onCardOperationResponse(BaseResponse response) {
        view.showProgress();
        if (response.getCodigoOperacion() == 0) {
            view.showMovementsError();
        } else {
            // The cast requires context to be a FragmentActivity, otherwise a ClassCastException
            // is thrown here.
            Utils.Companion.showAlertDialog(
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
                        // The callback dismisses the dialog it is given as soon as onStart runs.
                        dialog.dismiss();
                    }
                }
            );
        }
    }

    /**
     * A failed request shows the same alert dialog as a non-zero code, with the general service
     * error text from resources and an empty folio.
     */
    private void onCardOperationError(Throwable throwable) {
        view.showProgress();
        Utils.Companion.showAlertDialog(
            ((FragmentActivity) context).getSupportFragmentManager(),
            "Operación no realizada",
            BadApplication.getAppContext().getString(R.string.general_error_service),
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
            }
        );
    }

    /**
     * Builds every collaborator directly rather than receiving them; the interactor gets null as
     * its first argument and its own SessionDataRepositoryImpl, separate from the helper instance.
     */
    public MovementsPresenter2(Context context, MovementListView view) {
        this.context = context;
        this.view = view;
        this.cardRemote = new CardRepositoryImpl();
        SessionDataRepositoryImpl dataRepositoryImpl = new SessionDataRepositoryImpl();
        this.movementsInteractor = new MovementsInteractor2(null, dataRepositoryImpl);
        this.helper = new SessionDataRepositoryImpl();
        this.sessionHelper = new DefaultUserAgentProvider();
        this.cardService = new ActivateCardPresenterImpl(context);
        this.directDebitService = new DirectDebitRepository(context);
    }
}
