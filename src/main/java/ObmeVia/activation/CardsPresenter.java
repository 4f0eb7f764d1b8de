/*
 * Fetches the customer's cards for a card carousel and turns the response into the shared list
 * CardDetailsStore.cardDetails that the pager adapter reads. fetchCards, or fetchCardsAtLocation
 * using the coordinates held by ILocationObject.INSTANCE, shows loading and requests card info on
 * an io thread. onCardsLoaded then decrypts each card number and keeps a card only if its BIN is
 * not in the response's list and its type is not an excluded code. Each kept card becomes a
 * CardDetailResponse, and a new CardPagerAdapter goes to the view. Loading is hidden 400 ms after
 * a result or an error.
 */
package ObmeVia.activation;

import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.card.CardImageMap;
import rx.schedulers.Schedulers;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.view8.CardsView;
import ObmeVia.view8.CardsView.CardDetailsStore;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapter;
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardDetail;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio;
import mx.com.dradatro.bancadigital.location.ILocationObject;

import net.grandcentrix.thirtyinch.TiPresenter;

public class CardsPresenter extends TiPresenter<CardsView> {
    final Context context;
    final CardsView view;
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    final CardRepository interactor;

    public CardsPresenter(Context c, CardsView v) {
        context = c;
        view = v;
        interactor = new CardRepositoryImpl();
    }

    /**
     * position passes unchanged from fetchCards to showCardsList; a codigoOperacion of 0 is the
     * only success case.
     */
    private void onCardsLoaded(int position, ConsultCardsResponse data) {
        if (data.getCodigoOperacion() == 0) {
            Domicilio address = data.getAddress();
            // A new list replaces the old one on each successful response, so cards from an
            // earlier load never carry over.
            CardDetailsStore.cardDetails = new ArrayList<>();

            // A missing bins list counts as empty, and with an empty list isUnlisted returns true
            // for every card.
            List<String> unlistedBins = data.getBins() != null ? data.getBins() : new ArrayList<>();
            CardImageMap imagemap = new CardImageMap();

            for (CardDetail card : data.getCards()) {
                String cardNumber = AesBase64Cipher.decryptTrimmed(card.getCardNumber());
                boolean unlisted = isUnlisted(unlistedBins, cardNumber);

                // A card is kept only when isUnlisted is true and its type is none of the ten
                // listed codes; any other card is left out of the carousel.
                if (unlisted
                        && !"TG".equals(card.getType())
                        && !"T1".equals(card.getType())
                        && !"T2".equals(card.getType())
                        && !"T3".equals(card.getType())
                        && !"T4".equals(card.getType())
                        && !"LD".equals(card.getType())
                        && !"DP".equals(card.getType())
                        && !"WZ".equals(card.getType())
                        && !"EL".equals(card.getType())
                        && !"BJ".equals(card.getType())) {

                    // The status text comes from getAnnualFee and is compared upper-cased, so
                    // "perdida" becomes "PERDIDA" and yields cancelled 1, locked 0; only
                    // "BLOQUEADA" sets locked, and any other value leaves both flags 0.
                    String status = card.getAnnualFee().toUpperCase();
                    boolean inactive = "BLOQUEADA".equals(status);
                    boolean removed = "CANCELADA".equals(status)
                            || "ROBADA".equals(status);
                    boolean extravio = "PERDIDA".equals(status);
                    // The replacement commission is decrypted like the card number, and the image
                    // key is the number's first eight characters. Account status, previous bank
                    // and previous account come from the response rather than the card, so they
                    // repeat on every entry.
                    CardDetailsStore.cardDetails.add(
                            new CardDetailResponse()
                                    .withCardNumber(cardNumber)
                                    .withDescription(card.getCardDescription())
                                    .withStatus(card.getAnnualFee())
                                    .withLocked(inactive ? 1 : 0)
                                    .withCancelled(removed || extravio ? 1 : 0)
                                    .withAtmLimit(card.getAtmLimit())
                                    .withPosLimit(card.getPosLimit())
                                    .withReplacementCommission(AesBase64Cipher.decryptTrimmed(card.getReplacementCommission().getValue()))
                                    .withType(card.getType())
                                    .withImage(imagemap.getImage(cardNumber.substring(0, 8)))
                                    .withParticipation(card.getParticipation())
                                    .withCreditLimit(card.getCreditLimit())
                                    .withVirtualFlag(card.getVirtualFlag())
                                    .withAccountStatus(data.getStatus())
                                    .withPreviousBank(data.getPreviousBank())
                                    .withPreviousAccount(data.getPreviousAccount())
                                    .withMonthlyOwnAtm(card.getMonthlyOwnAtm())
                                    .withMonthlyOwnPos(card.getMonthlyOwnPos())
                                    .withOwnAtm(card.getOwnAtm())
                                    .withOwnPos(card.getOwnPos())
                                    .withCardSetup(card.getCardSetup())
                                    .withPreviousYearTax(card.getPreviousYearTax())
                                    .withContractId(card.getContractId()));
                }
            }

            // When no card survives the filters, one placeholder entry with status "S/E" is added
            // so the pager still gets a page and showCardsList receives a count of 1.
            if (CardDetailsStore.cardDetails.isEmpty()) {
                CardDetailsStore.cardDetails.add(new CardDetailResponse().withStatus("S/E"));
                CardPagerAdapter adapter = new CardPagerAdapter(context, CardDetailsStore.cardDetails, view);
                view.showCardsList(adapter, position, CardDetailsStore.cardDetails.size(), data.getPurchaseAmounts(), data.getWithdrawalAmounts());
            } else {
                CardPagerAdapter adapter = new CardPagerAdapter(context, CardDetailsStore.cardDetails, view);
                view.showCardsList(adapter, position, CardDetailsStore.cardDetails.size(), data.getPurchaseAmounts(), data.getWithdrawalAmounts());
            }

            // The response's address reaches the view only on success.
            getView().showAddress(address);

        } else {
            // On a non-zero codigoOperacion the placeholder is appended to the list the store
            // already holds, and the view receives a null adapter.
            CardDetailsStore.cardDetails.add(new CardDetailResponse().withStatus("S/E"));
            new CardPagerAdapter(context, CardDetailsStore.cardDetails, view);
            view.showCardsList(null, position, CardDetailsStore.cardDetails.size(), data.getPurchaseAmounts(), data.getWithdrawalAmounts());
        }

        // The delay applies after both branches, so loading stays visible for 400 ms after the
        // list is handed over.
        new Handler().postDelayed(view::hideLoading, 400);
    }

    private void onCardsError(Throwable ex) {
        AppLogger.logException("", ex.getMessage(), ex.getCause());
        new Handler().postDelayed(view::hideLoading, 400);
    }

    // True when no BIN of the list matches the first six digits of the card number
    boolean isUnlisted(List<String> bins, String cardNumber) {
        // Returns true for an empty list, or for a number shorter than eight characters since the
        // length check fails for every BIN; e.g. bins ["412345"] with "4123456789012345" gives
        // false.
        for (String bin : bins) {
            if (cardNumber.length() >= 8 && cardNumber.substring(0, 6).equals(bin)) {
                return false;
            }
        }
        return true;
    }

    public void fetchCards(String type, String latitude, String longitude, int position, boolean suboperation, boolean waysderegistered) {
        view.showLoading();

        // An empty type is sent as an empty string; any other value is encrypted before the
        // request.
        String card = type.isEmpty() ? "" : AesBase64Cipher.encrypt(type);

        // The last flag is always false from this presenter; results reach onCardsLoaded or
        // onCardsError only once a view is attached, through deliverToView.
        subscriptions.manageSubscription(interactor.fetchCardInfo(card, latitude, longitude, suboperation, waysderegistered, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(data -> onCardsLoaded(position, data), ex -> onCardsError(ex)));
    }

    public void fetchCardsAtLocation(String type, int position, boolean suboperation, boolean waysderegistered) {
        // Coordinates are read from the shared location singleton at call time and passed on as
        // strings.
        ILocationObject location = ILocationObject.INSTANCE;
        fetchCards(type, location.getLatitude(), location.getLongitude(), position, suboperation, waysderegistered);
    }
}
