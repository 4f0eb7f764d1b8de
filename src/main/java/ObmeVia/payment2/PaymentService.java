/*
 * Declares the payment and favorites operations a caller can start, each returning an RxJava 1
 * Observable that emits the server's reply. Some calls take a ready-made request model, some take
 * plain strings that the implementation packs into a request, and two take nothing. Replies are
 * typed per call, with BaseResponse for most writes. Threading is not part of this contract: in
 * PaymentServiceImpl some methods add schedulers and others do not.
 */
package ObmeVia.payment2;

import ObmeVia.frequentcards.FrequentCardRequest;
import ObmeVia.frequentcards.FrequentCardsResponse;
import ObmeVia.frequentcards.NotificationRequest;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.recharge2.UpdateRechargeRequest;
import ObmeVia.frequent2.FrequentIdModel;
import ObmeVia.frequent2.FrequentRequest;

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoritesResponse;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ListRechargesResponse;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse;

import rx.Observable;

public interface PaymentService {
    Observable<BaseResponse> payFrequent(Frequent dataRequest);
    Observable<EmitterCatalog> fetchServices(BaseRequest dataRequest);
    Observable<BaseResponse> payWithDetails(NotificationRequest dataRequest);
    Observable<BaseResponse> addFavoriteAccount(AccountRegistrationRequest dataRequest);
    Observable<BaseResponse> cancelAction(UpdateRechargeRequest dataRequest);
    Observable<BaseResponse> payService(FrequentCardRequest dataRequest);
    Observable<BaseResponse> updateFavoriteAccount(AccountRegistrationRequest dataRequest);
    Observable<FrequentIdModel> queryBalance(FrequentRequest dataRequest);
    Observable<BaseResponse> cancelPayment(UpdateRechargeRequest dataRequest);
    Observable<FrequentCardsResponse> fetchHistory(BaseRequest baseRequest);
    Observable<FavoritesResponse> fetchAccounts(BaseRequest baseRequest);
    Observable<BaseResponse> rechargeAirtime(ModelAirTime modelAirTime);
    /**
     * Takes no arguments; PaymentServiceImpl fills in the user agent and session token itself.
     */
    Observable<SendPhoneResponse> fetchContacts();
    /**
     * Three remove-style calls differ by input: this one takes a whole AccountRegistrationRequest,
     * while removeFavoriteAccount and removeAccount take only an id string.
     */
    Observable<BaseResponse> deleteFavoriteAccount(AccountRegistrationRequest baseRequest);
    Observable<ListRechargesResponse> fetchRechargeHistory();
    Observable<BaseResponse> removeFavoriteAccount(String accountId);
    /**
     * firma is passed in plain text; PaymentServiceImpl encrypts it before it goes into the
     * request.
     */
    Observable<BaseResponse> addAccount(String id, String alias, String email, String firma);
    Observable<BaseResponse> rechargeAirtimeDirect(ModelAirTime modelAirTime);
    Observable<BaseResponse> payWithFrequent(Frequent frequent);
    Observable<BaseResponse> updateAccount(String accountId, String alias, String email, String firma);
    Observable<BaseResponse> removeAccount(String accountId);
    /**
     * Takes the raw card or account number; the implementation encrypts it and derives the account
     * type from its length.
     */
    Observable<ConsultaTarjetaResopnseModel> queryCard(String num);
}
