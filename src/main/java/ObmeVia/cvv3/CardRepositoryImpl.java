/*
 * Implements the card repository by turning each call's arguments into a request object and
 * handing it to a CardApiImpl built over the class's own session data repository. Each request is
 * stamped with the user agent from a DefaultUserAgentProvider and the token code from that session
 * repository. Some arguments go through AesBase64Cipher.encryptClean before they are set, and
 * fetchCardInfo decrypts one instead. Most methods return the API's Observable untouched, leaving
 * scheduling to the caller. The two subscribe methods subscribe at once and keep the resulting
 * Subscription in a shared field. The token code is read while the request is built, so it
 * reflects the session at call time rather than at subscription time.
 */
package ObmeVia.cvv3;

import ObmeVia.accounts.Account2;
import ObmeVia.accounts.AccountsRequest;
import ObmeVia.cardpayments.CardDetail;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.cardpayments.CreateCardRequest;
import ObmeVia.cardpayments.CreateCardResponse;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.cvv.CardApi;
import ObmeVia.cvv.CardApiImpl;
import ObmeVia.cardblock.BlockCardRequest;
import ObmeVia.cardstatement.CardStatementRequest;
import ObmeVia.request13.QrCodeResponse;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.model7.NewCardRequest;
import ObmeVia.token.CardKeyResponse;
import ObmeVia.token.CardTokenRequest;
import ObmeVia.token.SeedResponse;
import ObmeVia.token.TokenizedCard;

import java.util.List;

import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardAccount;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse;
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CardRepositoryImpl implements CardRepository {

    /**
     * Holds the Subscription from the latest subscribeCardEvents or subscribeCardUpdates call. It
     * starts as an empty subscription, and each of those calls replaces it with the new one.
     */
    private Subscription subscription;

    private final SessionDataRepository executor;
    private final UserAgentProvider tokenProvider;
    private final CardApi service;

    /**
     * The API is given the same session repository that is kept in executor, so the API and this
     * class share one session instance.
     */
    public CardRepositoryImpl() {
        this.subscription = Subscriptions.empty();
        executor = new SessionDataRepositoryImpl();
        tokenProvider = new DefaultUserAgentProvider();
        service = new CardApiImpl(executor);
    }

    @Override
    public Observable<CreateCardResponse> createCardRequest(CreateCardRequest createCardRequest) {
        final CreateCardRequest request = createCardRequest
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());
        return service.requestCardActivation(request);
    }

    @Override
    public Observable<BaseResponse> activateCard(String token, String cardNumber, String cardPin) {
        // By position, the first argument is encrypted into the card number field, the second into
        // the pin field and the third into the token field, and the request goes to
        // requestPinChange.
        final ObmeVia.request8.CardRequest request = new ObmeVia.request8.CardRequest<>()
                .setCardNumber(AesBase64Cipher.encryptClean(token))
                .setPin(AesBase64Cipher.encryptClean(cardNumber))
                .setToken(AesBase64Cipher.encryptClean(cardPin))
                .setTokenCode(executor.getTokenCode())
                .setApplication(tokenProvider.getUserAgent());
        return service.requestPinChange(request);
    }

    @Override
    public Observable<BaseResponse> fetchCardList() {
        // This request carries only the application and the token code.
        final BaseRequest<?> request = new BaseRequest<BaseRequest<BaseRequest>>()
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());
        return service.requestDigitalTaz(request);
    }

    @Override
    public Observable<ConsultCardsResponse> fetchCardInfo(String cardNumber, String latitude, String longitude, boolean isReceipt, boolean isDirection, boolean isPayroll) {
        final CardAccount request = new CardAccount()
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setPayroll(isPayroll)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        // Exactly one identifier field is filled. isReceipt takes precedence over isDirection, and
        // when both are false the raw value goes into the account number.
        if (isReceipt) {
            // In the receipt case the value is decrypted and trimmed. A result of three characters
            // or fewer, such as "123", returns an error Observable and no service call is made,
            // while "1234" goes on to requestCards.
            request.setContractNumber(AesBase64Cipher.decryptTrimmed(cardNumber));
            if (request.getContractNumber().isEmpty()) {
                return Observable.error(new Throwable("Error de operación"));
            }

            if (request.getContractNumber().length() <= 3) {
                return Observable.error(new Throwable("Error de operación"));
            }
        } else if (isDirection) {
            // The direction and account cases send the value as given, without decrypting it.
            request.setCardNumber(cardNumber);
        } else {
            request.setAccountNumber(cardNumber);
        }

        return service.requestCards(request);
    }

    @Override
    public TokenizedCard getCardSession(String appToken) {
        return service.createCardInfo(appToken);
    }

    @Override
    public Observable<NewCardRequest> requestCardReplacement(String cardInfo, String latitude, String longitude, String data5, String replacementCard, String data7) {
        // The second and third arguments go to latitude and longitude, the fifth becomes the new
        // card and the sixth the option. Only the fourth is encrypted, as the token.
        // requestCardWithDomicile fills the same request type for the same service call.
        final ObmeVia.model7.CardRequest request = new ObmeVia.model7.CardRequest()
                .setCardNum(cardInfo)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setOption(data7)
                .setNewCard(replacementCard)
                .setToken(AesBase64Cipher.encryptClean(data5))
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());
        return service.requestCardReplacement(request);
    }

    @Override
    public void subscribeCardEvents(Subscriber<CardKeyResponse> mSubscriber, CardTokenRequest request) {
        // The caller's request object is modified in place before it is sent.
        request.withApplication(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        // Subscribes immediately, with the work on io and delivery to mSubscriber on the main
        // thread. The resulting Subscription overwrites whatever the field held before.
        subscription = service.requestDynamicCvv(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    @Override
    public Observable<BaseResponse> updateCardLimits(String mOptionType, String cardNumber, String data3, String data4, String data5, String data6) {
        final ObmeVia.cardlimit.CardUpdateRequest request = new ObmeVia.cardlimit.CardUpdateRequest()
                .setOperation(mOptionType)
                .withCardNumber(cardNumber)
                .withToken(AesBase64Cipher.encryptClean(data3))
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        // The amount (fourth argument), termination (fifth) and previous amount (sixth) are set
        // only for operations "F" and "E"; for any other operation code those three arguments are
        // ignored. The first argument is always sent as the operation, and the third is always
        // encrypted as the token.
        if ("F".equals(mOptionType) || "E".equals(mOptionType)) {
            request.setAmount(data4);
            request.setPreviousAmount(data6);
            request.setTermination(data5);
        }

        return service.requestCardUpdate(request);
    }

    @Override
    public Observable<QrCodeResponse> fetchCardStatement(String cardNumber) {
        // The card number is sent unencrypted, and the response comes back as a QrCodeResponse.
        final CardStatementRequest request = new CardStatementRequest()
                .setCardNumber(cardNumber)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestQrCard(request);
    }

    @Override
    public Observable<CardResponse> requestCardChange(String cardNumber, CardDetail shortCard) {
        // The first argument is sent as the operation code, not as a card number, together with
        // the given CardDetail.
        final ObmeVia.cardpayments.CardRequest request = new ObmeVia.cardpayments.CardRequest()
                .setOperation(cardNumber)
                .setCardDetail(shortCard);
        request.setApplication(tokenProvider.getUserAgent());
        request.setTokenCode(executor.getTokenCode());
        return service.requestCardDetail(request);
    }

    @Override
    public Observable<BaseResponse> confirmCard(String cardNumber, String cardLabel) {
        // The second argument is sent in the card limit field, and the card number is sent
        // unencrypted.
        final ObmeVia.cards.CardUpdateRequest request = new ObmeVia.cards.CardUpdateRequest()
                .setCardNumber(cardNumber)
                .setCardLimit(cardLabel)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());
        return service.requestCreditLimitUpdate(request);
    }

    @Override
    public Observable<BaseResponse> blockCard(String mCardInfo, String mTerminationDate) {
        // Here the first argument is encrypted as the card number and the second becomes the
        // reason. The user agent comes from a new DefaultUserAgentProvider rather than from the
        // shared field.
        final BlockCardRequest request = new BlockCardRequest()
                .setReason(mTerminationDate)
                .setCardNumber(AesBase64Cipher.encryptClean(mCardInfo))
                .withTokenCode(executor.getTokenCode())
                .withAplicacion(new DefaultUserAgentProvider().getUserAgent());
        return service.requestBlockCard(request);
    }

    @Override
    public Observable<BaseResponse> sendCardNotifications(List<Account2> accounts, String mCardNumber) {
        // The account list is passed as given and the second argument becomes the option. As in
        // blockCard, a fresh DefaultUserAgentProvider supplies the application.
        final AccountsRequest request = new AccountsRequest<>()
                .setAccounts(accounts)
                .setOption(mCardNumber);
        request.setTokenCode(executor.getTokenCode());
        request.setApplication(new DefaultUserAgentProvider().getUserAgent());
        return service.requestAccountVisibility(request);
    }

    @Override
    public void subscribeCardUpdates(Subscriber<SeedResponse> subscriber, ObmeVia.token.CardRequest request) {
        // Behaves like subscribeCardEvents: it stamps the caller's request in place, subscribes at
        // once on io with delivery on the main thread, and overwrites the shared subscription
        // field.
        request.setAplicacion(tokenProvider.getUserAgent())
                .setTokenCode(executor.getTokenCode());

        subscription = service.requestTokenizedCard(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public Observable<NewCardRequest> requestCardWithDomicile(
            String option,
            String phoneNumber,
            String comment,
            String cardNoNumber,
            String noCardNumber,
            String replacementReason,
            String accountNumber,
            CustomerDomicile customerDomicile) {

        // customerDomicile must not be null, because its getters are called directly. Arguments
        // map by position: first to card number, second and third to latitude and longitude, fifth
        // to new card, sixth to option and seventh to reason, while the fourth is encrypted as the
        // token. The seven domicile getters fill the street through state fields.
        final ObmeVia.model7.CardRequest request = new ObmeVia.model7.CardRequest()
                .setCardNum(option)
                .setLatitude(phoneNumber)
                .setLongitude(comment)
                .setOption(replacementReason)
                .setNewCard(noCardNumber)
                .setReason(accountNumber)
                .setStreet(customerDomicile.getCalle())
                .setInteriorNumber(customerDomicile.getNumeroInterior())
                .setExteriorNumber(customerDomicile.getNumeroExterior())
                .setNeighborhood(customerDomicile.getColonia())
                .setPostalCode(customerDomicile.getCodigoPostal())
                .setDelegation(customerDomicile.getPoblacion())
                .setState(customerDomicile.getEstado())
                .setToken(AesBase64Cipher.encryptClean(cardNoNumber))
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestCardReplacement(request);
    }
}
