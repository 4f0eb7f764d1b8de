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

import rx.c;

/**
 * Card operations. createCardInfo is the only synchronous member and makes no service call in its
 * shown implementation.
 */
public interface CardApi {

    c<CardQueryResponse> requestCardActivation(CardQueryRequest cardQueryRequest);

    c<BaseResponse> requestPinChange(PinChangeRequest pinChangeRequest);

    c<BaseResponse> requestAliasChange(AliasChangeRequest aliasChangeRequest);

    c<QrCardResponse> requestQrCard(QrCardRequest qrCardRequest);

    c<CardKeyResponse> requestDynamicCvv(CardTokenRequest cardTokenRequest);

    c<SeedResponse> requestTokenizedCard(SeedRequest seedRequest);

    c<ConsultCardsResponse> requestCards(CardAccount cardAccount);

    c<BaseResponse> requestCreditLimitUpdate(CardUpdateRequest updateRequest);

    /**
     * Takes only the base request and returns the generic response.
     */
    c<BaseResponse> requestDigitalTaz(BaseRequest baseRequest);

    c<BaseResponse> requestAccountVisibility(AccountsRequest accountsRequest);

    c<CardResponse> requestCardDetail(CardDetailRequest cardDetailRequest);

    /**
     * The result type is NewCardRequest, not a response class. Callers read the returned object as
     * the reply.
     */
    c<NewCardRequest> requestCardReplacement(CardReplacementRequest cardReplacementRequest);

    /**
     * Builds card data locally from the given key. The result depends on the current time, so
     * repeated calls differ.
     */
    CardDynamicData createCardInfo(String encodeKey);

    c<BaseResponse> requestCardApplication(CardApplicationRequest cardApplicationRequest);
}
