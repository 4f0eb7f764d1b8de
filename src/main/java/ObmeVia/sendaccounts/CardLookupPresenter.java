package ObmeVia.sendaccounts;

import ObmeVia.card.CardGateway;
import ObmeVia.card.CardService;
import ObmeVia.payment2.PaymentService;
import ObmeVia.payment2.PaymentServiceImpl;
import ObmeVia.lifecycle.SubscriptionManager;
import ObmeVia.lifecycle.LifecycleTransformers;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.iothread.IoScheduler;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.views.CardLookupView;

import android.content.Context;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.j;

public class CardLookupPresenter extends TiPresenter<CardLookupView> {

    /**
     * This operation code shows a card-specific error rather than a general notice.
     */
    private final int cardErrorCode = -8092;

    private j lookupSubscription;

    private final SubscriptionManager lifecycleBinder;
    private final PaymentService cardRepository;
    private final CardGateway cardService;
    private final Context context;

    private ArrayList<ContactFrequent> recentContacts = new ArrayList<>();

    public CardLookupPresenter(Context context) {
        lifecycleBinder = new SubscriptionManager(this);
        SessionDataRepositoryImpl sessionData = new SessionDataRepositoryImpl();
        cardRepository = new PaymentServiceImpl(sessionData);
        cardService = new CardService(context);
        this.context = context;
    }

    private void onCardResponse(ConsultaTarjetaResopnseModel response) {

        u().setProgressVisible(false);

        if (response.getCodigoOperacion() == 0) {

            // Card type "C" is rejected for sending money; any other type is shown.
            if (!response.getDestino().getCardType().equalsIgnoreCase("C")) {
                u().showCardInfo(response);
            } else {
                u().showNotice("No es posible utilizar esta opción para enviar dinero a este tipo de tarjetas.");
            }

        } else if (response.getCodigoOperacion() == cardErrorCode) {
            u().showCardError(response.getDescripcion());
        } else {
            u().showNotice(response.getDescripcion());
        }
    }

    private void onCardError(Throwable th) {
        u().setProgressVisible(false);
        u().setProgressVisible(false);
    }

    public void lookupCard(String cardNumber) {
        u().setProgressVisible(true);

        // The subscription is bound to the lifecycle, so a pending lookup stops when the presenter
        // is destroyed.
        lookupSubscription =
                cardRepository.queryCard(cardNumber)
                        .h0(IoScheduler.get())
                        .P(MainScheduler.get())
                        .g(LifecycleTransformers.bindLifecycle(CardLookupPresenter.this))
                        .f0(model -> onCardResponse(model), e -> onCardError(e));

        lifecycleBinder.execute(lookupSubscription);
    }
}
