/*
 * Turns PaymentService calls into FavoritesApi requests. Each method either stamps the caller's
 * request model in place or builds a fresh request, sets the user agent and session token where it
 * does so, and returns the remote Observable. The token is read from the session repository on
 * every call. The constructor builds a FavoritesApiImpl from that same session, so this class and
 * the remote share one login state.
 */
package ObmeVia.payment2;

import ObmeVia.recharge.DeleteRechargeRequest;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.CardUtils;
import ObmeVia.frequentcards.FrequentCardRequest;
import ObmeVia.frequentcards.FrequentCardsResponse;
import ObmeVia.frequentcards.NotificationRequest;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.recharge2.UpdateRechargeRequest;
import ObmeVia.favorites.FavoritesApi;
import ObmeVia.favorites.FavoritesApiImpl;
import rx.schedulers.Schedulers;
import ObmeVia.frequent2.DeleteServiceRequest;
import ObmeVia.frequent2.FrequentIdModel;
import ObmeVia.frequent2.FrequentRequest;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountIdRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountNotificationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.TransferDestinationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoritesResponse;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.AirTimeBaseList;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ListRechargesResponse;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse;

import rx.Observable;

/**
 * Builds each request with the user agent and the current session token, then hands it to
 * FavoritesApi. Some methods return the remote c value as-is. Others chain Schedulers.io() and
 * AndroidSchedulers.mainThread() onto it, so callers must know which kind they get.
 */
public class PaymentServiceImpl implements PaymentService {
    /**
     * Read on every call for the token code, and also handed to FavoritesApiImpl in the
     * constructor.
     */
    private SessionDataRepository session;
    private final FavoritesApi paymentRemote;
    /**
     * One DefaultUserAgentProvider per service instance; its user agent goes into the aplicacion
     * field of every request this class builds or stamps.
     */
    final UserAgentProvider appInfo = new DefaultUserAgentProvider();

    public PaymentServiceImpl(SessionDataRepository session) {
        this.session = session;
        paymentRemote = new FavoritesApiImpl(session);
    }

    @Override
    public Observable<BaseResponse> payFrequent(Frequent dataRequest){
        // Wraps the Frequent in a DeleteServiceRequest and sends it through the remote addAccount.
        // No scheduler is added, so the Observable runs on whatever thread the remote one uses.
        DeleteServiceRequest paymentInfo = new DeleteServiceRequest(dataRequest);
        paymentInfo.withAplicacion(appInfo.getUserAgent());
        paymentInfo.withTokenCode(session.getTokenCode());
        return paymentRemote.addAccount(paymentInfo);
    }

    @Override
    public Observable<EmitterCatalog> fetchServices(BaseRequest dataRequest) {
        // Only the application and token of dataRequest reach the remote, through
        // favoritesRequest. Nothing here fills them in, so if the caller left them unset they are
        // copied as null.
        return paymentRemote.loadServices(favoritesRequest(dataRequest));
    }

    @Override
    public Observable<BaseResponse> payWithDetails(NotificationRequest dataRequest) {
        // The request goes out as given: no user agent or token is added here, so the caller must
        // already have set them.
        return  paymentRemote.getPaymentDetail(dataRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> addFavoriteAccount(AccountRegistrationRequest dataRequest) {
        // The token is read now, when the method is called, not when the Observable is subscribed.
        // A later subscription after a token change still sends the older token.
        dataRequest.withAplicacion(appInfo.getUserAgent());
        dataRequest.withTokenCode(session.getTokenCode());
        return paymentRemote.addFavoriteAccount(dataRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> cancelAction(UpdateRechargeRequest dataRequest){
        dataRequest.withAplicacion(appInfo.getUserAgent());
        dataRequest.withTokenCode(session.getTokenCode());
        // Stamps the caller's UpdateRechargeRequest in place, so the caller's object is changed.
        // cancelPayment stamps the same type but calls the remote removeAccount instead of
        // deleteAccount.
        return paymentRemote.deleteAccount(dataRequest);
    }

    @Override
    public Observable<BaseResponse> payService(FrequentCardRequest dataRequest) {
        // Like payWithDetails, this adds no user agent or token to the caller's request.
        return paymentRemote.updateFavorite(dataRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> updateFavoriteAccount(AccountRegistrationRequest dataRequest) {
        dataRequest.withAplicacion(appInfo.getUserAgent());
        dataRequest.withTokenCode(session.getTokenCode());
        // Calls the same remote addFavoriteAccount as addFavoriteAccount does; here the two
        // methods differ only in their names.
        return paymentRemote.addFavoriteAccount(dataRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<FrequentIdModel> queryBalance(FrequentRequest dataRequest){
        // The FrequentRequest is passed unchanged; only the schedulers are added.
        return paymentRemote.getAccountStatus(dataRequest)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> cancelPayment(UpdateRechargeRequest dataRequest) {
        dataRequest.withAplicacion(appInfo.getUserAgent());
        dataRequest.withTokenCode(session.getTokenCode());
        return paymentRemote.removeAccount(dataRequest);
    }

    @Override
    public Observable<FrequentCardsResponse> fetchHistory(BaseRequest baseRequest) {
        // Of baseRequest, only its application and token are sent, through favoritesRequest.
        return paymentRemote.getFavoriteList(favoritesRequest(baseRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<FavoritesResponse> fetchAccounts(BaseRequest baseRequest) {
        return paymentRemote.getAccountDetails(favoritesRequest(baseRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> rechargeAirtime(ModelAirTime modelAirTime) {
        // Only the id of modelAirTime is sent, wrapped in a DeleteRechargeRequest, and the rest of
        // the model is dropped. rechargeAirtimeDirect builds the same request but sends it to
        // addRecharge instead of removeRecharge.
        DeleteRechargeRequest rechargeReq = new DeleteRechargeRequest(modelAirTime.getId());
        rechargeReq.withAplicacion(appInfo.getUserAgent());
        rechargeReq.withTokenCode(session.getTokenCode());
        return paymentRemote.removeRecharge(rechargeReq);
    }
    @Override
    public Observable<SendPhoneResponse> fetchContacts() {
        // Builds its own request and sets the app and token on it. favoritesRequest then copies
        // exactly those two, so the call depends on the session alone.
        BaseRequest<?> req = new BaseRequest<>();
        req.setAplicacion(appInfo.getUserAgent());
        req.setTokenCode(session.getTokenCode());
        return paymentRemote.getSendPhoneInfo(favoritesRequest(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> deleteFavoriteAccount(AccountRegistrationRequest baseRequest) {
        baseRequest.withAplicacion(appInfo.getUserAgent());
        baseRequest.withTokenCode(session.getTokenCode());
        return paymentRemote.removeFavoriteAccount(baseRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ListRechargesResponse> fetchRechargeHistory() {
        // AirTimeBaseList carries only the app and token here, and the result comes back without
        // added schedulers.
        AirTimeBaseList req = new AirTimeBaseList();
        req.setAplicacion(appInfo.getUserAgent());
        req.setTokenCode(session.getTokenCode());
        return paymentRemote.consultRecharge(req);
    }

    @Override
    public Observable<BaseResponse> removeFavoriteAccount(String accountId) {
        // Sends an AccountIdRequest to the remote editCard. removeAccount builds the identical
        // request but sends it to editAccount.
        AccountIdRequest request = new AccountIdRequest();

        request.withAplicacion(appInfo.getUserAgent());
        request.withTokenCode(session.getTokenCode());
        request.setId(accountId);

        return paymentRemote.editCard(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> addAccount(String id, String alias, String email, String firma) {
        AccountNotificationRequest request = new AccountNotificationRequest();

        request.withAplicacion(appInfo.getUserAgent());
        request.withTokenCode(session.getTokenCode());

        request.setId(id);
        request.setAlias(alias);
        // Notification is always sent as off: aviso is false and periodo and fechaNotificacion are
        // empty, whatever the caller wants.
        request.setAviso(Boolean.FALSE);
        request.setPeriodo("");
        request.setFechaNotificacion("");
        // The signature is encrypted with AesBase64Cipher before it is set, so the plain firma
        // never goes into the request.
        request.setFirmaDigital(AesBase64Cipher.encryptClean(firma));
        request.setEmail(email);

        return paymentRemote.addCard(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<BaseResponse> rechargeAirtimeDirect(ModelAirTime modelAirTime) {
        DeleteRechargeRequest rechargeReq = new DeleteRechargeRequest(modelAirTime.getId());
        rechargeReq.withAplicacion(appInfo.getUserAgent());
        rechargeReq.withTokenCode(session.getTokenCode());
        return paymentRemote.addRecharge(rechargeReq);
    }

    @Override
    public Observable<BaseResponse> payWithFrequent(Frequent dataRequest) {
        // Builds the same DeleteServiceRequest as payFrequent, but sends it to the remote
        // updateAccount.
        DeleteServiceRequest paymentInfo = new DeleteServiceRequest(dataRequest);
        paymentInfo.withAplicacion(appInfo.getUserAgent());
        paymentInfo.withTokenCode(session.getTokenCode());
        return paymentRemote.updateAccount(paymentInfo);
    }

    @Override
    public Observable<BaseResponse> updateAccount(String accountId, String alias, String email, String firma) {
        AccountNotificationRequest request = new AccountNotificationRequest();

        request.withAplicacion(appInfo.getUserAgent());
        request.withTokenCode(session.getTokenCode());

        request.setId(accountId);
        request.setAlias(alias);
        request.setAviso(Boolean.FALSE);
        request.setPeriodo("");
        request.setFechaNotificacion("");
        request.setFirmaDigital(AesBase64Cipher.encryptClean(firma));
        request.setEmail(email);

        // Fills the same fields as addAccount and differs only in calling the remote removeCard
        // instead of addCard.
        return paymentRemote.removeCard(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> removeAccount(String accountId) {

        AccountIdRequest request = new AccountIdRequest();

        request.withAplicacion(appInfo.getUserAgent());
        request.withTokenCode(session.getTokenCode());
        request.setId(accountId);

        return paymentRemote.editAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ConsultaTarjetaResopnseModel> queryCard(String numberCard) {
        TransferDestinationRequest record = new TransferDestinationRequest();
        record.withAplicacion(appInfo.getUserAgent());
        record.withTokenCode(session.getTokenCode());
        // The number is sent twice: AES-encrypted in destino and Base64-encoded in destinoFinacle.
        record.setDestino(AesBase64Cipher.encryptClean(numberCard));
        record.withDestinoFinacle(CardUtils.Base64Codec.encode(numberCard));
        // Account type by number length: 14 digits -> 1, 18 digits -> 2, otherwise 0
        boolean valueLimit = numberCard.length() == 14;
        // The length counts every character of the raw string, separators included: "1234 5678
        // 9012 34" has 17 characters and gets type 0. numberCard must be non-null, because
        // length() is called on it.
        record.withTipoCuenta( valueLimit? 1 : numberCard.length() == 18? 2 : 0);
        return  paymentRemote.consultCard(record).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The favorites api reads the advisor BaseRequest; the app and token of the caller's request
     * are carried over to it.
     */
    private static ObmeVia.advisor2.BaseRequest favoritesRequest(BaseRequest<?> request) {
        // Any other field of the caller's request is dropped. A null request throws
        // NullPointerException at getAplicacion.
        ObmeVia.advisor2.BaseRequest converted = new ObmeVia.advisor2.BaseRequest();
        converted.setApplication(request.getAplicacion());
        converted.setTokenCode(request.getTokenCode());
        return converted;
    }
}
