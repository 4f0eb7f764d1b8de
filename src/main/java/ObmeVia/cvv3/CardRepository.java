/*
 * Declares the card operations the app can run against the server: creating, activating, listing,
 * querying, replacing, limiting, blocking and confirming cards, plus account visibility
 * notifications. Most operations return an rx Observable for the caller to subscribe to.
 * getCardSession returns its value directly, and the two subscribe methods take a Subscriber and
 * start the call themselves. CardRepositoryImpl stamps every request object it builds with the
 * user agent and the session token code.
 */
package ObmeVia.cvv3;

import ObmeVia.cardpayments.CardDetail;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.cardpayments.CreateCardRequest;
import ObmeVia.cardpayments.CreateCardResponse;
import ObmeVia.request13.QrCodeResponse;
import ObmeVia.model6.BaseResponse;
import ObmeVia.model7.NewCardRequest;
import ObmeVia.accounts.Account2;
import ObmeVia.token.CardKeyResponse;
import ObmeVia.token.CardRequest;
import ObmeVia.token.CardTokenRequest;
import ObmeVia.token.SeedResponse;
import ObmeVia.token.TokenizedCard;

import java.util.List;

import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile;

import rx.Observable;
import rx.Subscriber;

public interface CardRepository {

    Observable<CreateCardResponse> createCardRequest(CreateCardRequest request);

    Observable<BaseResponse> activateCard(String cardToken, String pin, String token);

    Observable<BaseResponse> fetchCardList();

    Observable<ConsultCardsResponse> fetchCardInfo(String cardNumber, String latitude, String longitude, boolean isReceipt, boolean isDirection, boolean isPayroll);

    /**
     * Unlike the other lookups this one is synchronous: the implementation returns the service's
     * TokenizedCard straight away, with no request object and no token code added.
     */
    TokenizedCard getCardSession(String sessionType);

    Observable<NewCardRequest> requestCardReplacement(String body, String price, String token, String cardInfo, String replacementCard, String data5);

    /**
     * Returns nothing because the implementation subscribes the given Subscriber itself, doing the
     * work on the io scheduler and delivering results on the Android main thread.
     */
    void subscribeCardEvents(Subscriber<CardKeyResponse> subscriber, CardTokenRequest request);

    Observable<BaseResponse> updateCardLimits(String cardInfo, String clientId, String socioPlus, String contract, String socioPlus2, String card);

    Observable<QrCodeResponse> fetchCardStatement(String clientId);

    Observable<CardResponse> requestCardChange(String cardInfo, CardDetail cardTokenRequest);

    Observable<BaseResponse> confirmCard(String disclaimer, String clientId);

    Observable<BaseResponse> blockCard(String phone, String pin);

    Observable<BaseResponse> sendCardNotifications(List<Account2> accounts, String type);

    /**
     * Works the same way as subscribeCardEvents, but for SeedResponse results.
     */
    void subscribeCardUpdates(Subscriber<SeedResponse> subscriber, CardRequest request);

    Observable<NewCardRequest> requestCardWithDomicile(
            String clientId,
            String comparatorBarcode,
            String clientToken,
            String contractNumber,
            String body,
            String securityCode,
            String card,
            CustomerDomicile customerDomicile
    );
}
