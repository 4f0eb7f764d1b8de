/*
 * Declares the card operations offered to the rest of the program. Most take one request model and
 * return an rx Observable with the response, while createCardInfo alone returns its result
 * directly. The implementation forwards the Observable methods to another client and computes
 * createCardInfo locally.
 */
package ObmeVia.cvv;

import ObmeVia.accounts.AccountsRequest;
import ObmeVia.alias.AliasChangeRequest;
import ObmeVia.cardapplication.CardApplicationRequest;
import ObmeVia.cards.CardUpdateRequest;
import ObmeVia.cardpayments.CreateCardRequest;
import ObmeVia.cardpayments.CreateCardResponse;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.cardstatement.CardStatementRequest;
import ObmeVia.request13.QrCodeResponse;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.model7.NewCardRequest;
import ObmeVia.token.CardDynamicData;
import ObmeVia.token.CardKeyResponse;
import ObmeVia.token.CardTokenRequest;
import ObmeVia.token.SeedResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardAccount;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;

import rx.Observable;

public interface CardApi {

    Observable<CreateCardResponse> requestCardActivation(CreateCardRequest cardQueryRequest);

    /**
     * Request types from different packages share simple names such as CardRequest and
     * CardUpdateRequest, so those parameters are written fully qualified to pick the intended one.
     */
    Observable<BaseResponse> requestPinChange(ObmeVia.request8.CardRequest pinChangeRequest);

    /** Turns the card off or on. */
    Observable<BaseResponse> requestBlockCard(ObmeVia.cardblock.BlockCardRequest blockCardRequest);

    Observable<BaseResponse> requestAliasChange(AliasChangeRequest aliasChangeRequest);

    Observable<QrCodeResponse> requestQrCard(CardStatementRequest qrCardRequest);

    Observable<CardKeyResponse> requestDynamicCvv(CardTokenRequest cardTokenRequest);

    Observable<SeedResponse> requestTokenizedCard(ObmeVia.token.CardRequest seedRequest);

    Observable<ConsultCardsResponse> requestCards(CardAccount cardAccount);

    /**
     * There are two update methods: this one takes cards.CardUpdateRequest, and the next takes
     * cardlimit.CardUpdateRequest.
     */
    Observable<BaseResponse> requestCreditLimitUpdate(CardUpdateRequest updateRequest);

    Observable<BaseResponse> requestCardUpdate(ObmeVia.cardlimit.CardUpdateRequest cardUpdateRequest);

    Observable<BaseResponse> requestDigitalTaz(BaseRequest baseRequest);

    Observable<BaseResponse> requestAccountVisibility(AccountsRequest accountsRequest);

    Observable<CardResponse> requestCardDetail(ObmeVia.cardpayments.CardRequest cardDetailRequest);

    Observable<NewCardRequest> requestCardReplacement(ObmeVia.model7.CardRequest cardReplacementRequest);

    /**
     * Returns a value, not an Observable; the implementation computes it locally from the key and
     * the clock.
     */
    CardDynamicData createCardInfo(String encodeKey);

    Observable<BaseResponse> requestCardApplication(CardApplicationRequest cardApplicationRequest);
}
