package ObmeVia.cvv;

import ObmeVia.accounts.AccountsRequest;
import ObmeVia.alias.AliasChangeRequest;
import ObmeVia.cardapplication.CardApplicationRequest;
import ObmeVia.cardpin.PinChangeRequest;
import ObmeVia.cards.CardUpdateRequest;
import ObmeVia.cardpayments.CardDetailRequest;
import ObmeVia.cardpayments.CardQueryRequest;
import ObmeVia.cardpayments.CardQueryResponse;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.qr.QrCardRequest;
import ObmeVia.qr.QrCardResponse;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.model7.CardReplacementRequest;
import ObmeVia.model7.NewCardRequest;
import ObmeVia.token.CardDynamicData;
import ObmeVia.token.CardKeyResponse;
import ObmeVia.token.CardTokenRequest;
import ObmeVia.token.SeedRequest;
import ObmeVia.token.SeedResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardAccount;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;

import rx.Observable;

/**
 * Card operations. createCardInfo is the only synchronous member and makes no service call in its
 * shown implementation.
 */
public interface CardApi {

    Observable<CardQueryResponse> requestCardActivation(CardQueryRequest cardQueryRequest);

    Observable<BaseResponse> requestPinChange(PinChangeRequest pinChangeRequest);

    Observable<BaseResponse> requestAliasChange(AliasChangeRequest aliasChangeRequest);

    Observable<QrCardResponse> requestQrCard(QrCardRequest qrCardRequest);

    Observable<CardKeyResponse> requestDynamicCvv(CardTokenRequest cardTokenRequest);

    Observable<SeedResponse> requestTokenizedCard(SeedRequest seedRequest);

    Observable<ConsultCardsResponse> requestCards(CardAccount cardAccount);

    Observable<BaseResponse> requestCreditLimitUpdate(CardUpdateRequest updateRequest);

    /**
     * Takes only the base request and returns the generic response.
     */
    Observable<BaseResponse> requestDigitalTaz(BaseRequest baseRequest);

    Observable<BaseResponse> requestAccountVisibility(AccountsRequest accountsRequest);

    Observable<CardResponse> requestCardDetail(CardDetailRequest cardDetailRequest);

    /**
     * The result type is NewCardRequest, not a response class. Callers read the returned object as
     * the reply.
     */
    Observable<NewCardRequest> requestCardReplacement(CardReplacementRequest cardReplacementRequest);

    /**
     * Builds card data locally from the given key. The result depends on the current time, so
     * repeated calls differ.
     */
    CardDynamicData createCardInfo(String encodeKey);

    Observable<BaseResponse> requestCardApplication(CardApplicationRequest cardApplicationRequest);
}
