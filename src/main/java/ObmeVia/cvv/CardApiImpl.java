/*
 * Serves card operations in two ways. Most methods forward their argument unchanged to a cvv2
 * client built once from the session repository and return its Observable, while createCardInfo
 * computes card data on the spot. That local path runs a code generator over the current time and
 * the given key. It then slices the encoded string into CVV, month and year digits and normalizes
 * the month and year through the two static helpers before formatting them.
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
import ObmeVia.cardcode.CardCodeGenerator;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.model7.NewCardRequest;
import ObmeVia.token.CardDynamicData;
import ObmeVia.token.CardKeyResponse;
import ObmeVia.token.CardTokenRequest;
import ObmeVia.token.SeedResponse;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardAccount;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;

/**
 * Adapter over cvv2.CardApi, plus local helpers that derive an expiry date from an encoded
 * value.
 */
public class CardApiImpl implements CardApi{

    /**
     * Turns a non-negative number into a month from 1 to 12 by taking it modulo 12 and adding one.
     * For example, 0 gives 1, 11 gives 12 and 13 gives 2.
     */
    public static int toMonth(int month){
        return (month % 12) +1;
    }

    // Maps the value onto one of the four years following the current two-digit year.
    public static int toExpiryYear(int year){
        // Reads the current two-digit year from the clock on each call, so the result moves with
        // the calendar rather than being fixed.
        Date myDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatYear = new SimpleDateFormat("yy");
        int nextYear = Integer.parseInt(formatYear.format(myDate)) + 1;
        // Example: for year 37, 37 % 4 is 1, so the result is the current two-digit year plus 2.
        return (year % 4) + nextYear;
    }

    /**
     * Fully qualified because the cvv2 client has the same simple name, CardApi, as the interface
     * implemented here.
     */
    private final ObmeVia.cvv2.CardApi delegate;

    public CardApiImpl(SessionDataRepository dataRepository) {
        delegate = new ObmeVia.cvv2.CardApi.Builder(dataRepository).build();
    }

    @Override
    public Observable<CreateCardResponse> requestCardActivation(CreateCardRequest cardQueryRequest) {
        return delegate.activateCard(cardQueryRequest);
    }

    @Override
    public Observable<BaseResponse> requestPinChange(ObmeVia.request8.CardRequest pinChangeRequest) {
        return delegate.changeCardPin(pinChangeRequest);
    }

    @Override
    public Observable<BaseResponse> requestBlockCard(ObmeVia.cardblock.BlockCardRequest blockCardRequest) {
        return delegate.blockCard(blockCardRequest);
    }

    @Override
    public Observable<BaseResponse> requestAliasChange(AliasChangeRequest aliasChangeRequest) {
        return delegate.changeCardAlias(aliasChangeRequest);
    }

    @Override
    public Observable<QrCodeResponse> requestQrCard(CardStatementRequest qrCardRequest) {
        return delegate.generateQrCard(qrCardRequest);
    }

    @Override
    public Observable<CardKeyResponse> requestDynamicCvv(CardTokenRequest cardTokenRequest) {
        return delegate.getDynamicCvv(cardTokenRequest);
    }

    @Override
    public Observable<SeedResponse> requestTokenizedCard(ObmeVia.token.CardRequest seedRequest) {
        return delegate.getTokenizedCard(seedRequest);
    }

    @Override
    public Observable<ConsultCardsResponse> requestCards(CardAccount cardAccount) {
        return delegate.consultCards(cardAccount);
    }

    @Override
    public Observable<BaseResponse> requestCreditLimitUpdate(CardUpdateRequest updateRequest) {
        return delegate.updateCreditLimit(updateRequest);
    }

    @Override
    public Observable<BaseResponse> requestCardUpdate(ObmeVia.cardlimit.CardUpdateRequest cardUpdateRequest) {
        return delegate.updateCardLimits(cardUpdateRequest);
    }

    @Override
    public Observable<BaseResponse> requestDigitalTaz(BaseRequest baseRequest) {
        return delegate.generateDigitalTaz(baseRequest);
    }

    @Override
    public Observable<BaseResponse> requestAccountVisibility(AccountsRequest accountsRequest) {
        return delegate.toggleAccountVisibility(accountsRequest);
    }

    @Override
    public Observable<CardResponse> requestCardDetail(ObmeVia.cardpayments.CardRequest cardDetailRequest) {
        // Card detail requests go to generateFincadoCard, which returns a CardResponse.
        return delegate.generateFincadoCard(cardDetailRequest);
    }

    @Override
    public Observable<NewCardRequest> requestCardReplacement(ObmeVia.model7.CardRequest cardReplacementRequest) {
        return delegate.requestCardReplacement(cardReplacementRequest);
    }

    // Derives the CVV, expiry date and dynamic code from the current time and the given key.
    @Override
    public CardDynamicData createCardInfo(String encodeKey) {
        CardCodeGenerator generator = new CardCodeGenerator();
        // encode and the later generateCode each read the clock separately, so the two values may
        // come from slightly different instants.
        String encoded = generator.encode(System.currentTimeMillis(), encodeKey);
        CardDynamicData cardData = new CardDynamicData();
        // The last three characters of the encoded string become the CVV. An encoded string
        // shorter than five characters makes the substring calls here and below throw.
        cardData.setCvv(encoded.substring(encoded.length() - 3));
        // Characters 0-1 give the month seed and characters 3-4 give the year seed; character 2 is
        // skipped. Non-digit characters make parseInt throw NumberFormatException.
        int month = Integer.parseInt(encoded.substring(0,2));
        int year = Integer.parseInt(encoded.substring(3,5));
        String st = (""+CardApiImpl.toExpiryYear(year));
        String se = ""+CardApiImpl.toMonth(month);
        // Pads the month to two digits, so a seed of 2 yields month 3 and the text 03. The expiry
        // is then written as that month, a slash and the year from toExpiryYear.
        String so = (CardApiImpl.toMonth(month) < 10) ? "0" + se : "" + se;
        cardData.setExpiration(so+"/"+st);
        cardData.setDynamicCode(generator.generateCode(System.currentTimeMillis()));
        return cardData;
    }

    @Override
    public Observable<BaseResponse> requestCardApplication(CardApplicationRequest cardApplicationRequest) {
        return delegate.applyCard(cardApplicationRequest);
    }
}
