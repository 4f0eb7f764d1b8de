/*
 * Looks up a card number and sends the result to the card lookup view. lookupCard shows progress
 * and queries the payment service on an IO thread. onCardResponse or onCardError then runs on the
 * main thread, hides progress and picks what the view shows. The service objects are built in the
 * constructor with a fresh session repository.
 */
package ObmeVia.sendaccounts;

import ObmeVia.sendphone.CardGateway;
import ObmeVia.sendphone.CardService;
import ObmeVia.payment2.PaymentService;
import ObmeVia.payment2.PaymentServiceImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.sendmoney.view.CardLookupView;

import android.content.Context;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class CardLookupPresenter extends TiPresenter<CardLookupView> {

    /**
     * When the service returns this operation code, its description goes to showCardError instead
     * of the general notice.
     */
    private final int cardErrorCode = -8092;

    private Subscription lookupSubscription;

    private final RxTiPresenterSubscriptionHandler lifecycleBinder;
    private final PaymentService cardRepository;
    private final CardGateway cardService;
    private final Context context;

    private ArrayList<ContactFrequent> recentContacts = new ArrayList<>();

    public CardLookupPresenter(Context context) {
        lifecycleBinder = new RxTiPresenterSubscriptionHandler(this);
        SessionDataRepositoryImpl sessionData = new SessionDataRepositoryImpl();
        cardRepository = new PaymentServiceImpl(sessionData);
        cardService = new CardService(context);
        this.context = context;
    }

    /**
     * Operation code 0 means success, but a destination of card type "C", in any letter case, is
     * rejected with a notice instead of shown. Any other code shows the service's description as a
     * notice.
     */
    private void onCardResponse(ConsultaTarjetaResopnseModel response) {

        getView().setProgressVisible(false);

        if (response.getCodigoOperacion() == 0) {

            if (!response.getDestino().getCardType().equalsIgnoreCase("C")) {
                getView().showCardInfo(response);
            } else {
                getView().showNotice("No es posible utilizar esta opción para enviar dinero a este tipo de tarjetas.");
            }

        } else if (response.getCodigoOperacion() == cardErrorCode) {
            getView().showCardError(response.getDescripcion());
        } else {
            getView().showNotice(response.getDescripcion());
        }
    }

    /**
     * Every failure gets the same retry message, and the throwable is not shown or logged.
     */
    private void onCardError(Throwable th) {
        getView().setProgressVisible(false);
        getView().showNotice("No fue posible consultar la tarjeta. Intenta de nuevo más tarde.");
    }

    /**
     * Each call starts a new query and replaces the stored subscription. Earlier ones stay
     * registered with the handler, which ends them with the presenter.
     */
    public void lookupCard(String cardNumber) {
        getView().setProgressVisible(true);

        lookupSubscription =
                cardRepository.queryCard(cardNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(CardLookupPresenter.this))
                        .subscribe(model -> onCardResponse(model), e -> onCardError(e));

        lifecycleBinder.manageSubscription(lookupSubscription);
    }
}
