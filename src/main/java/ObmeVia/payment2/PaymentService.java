package ObmeVia.payment2;

import ObmeVia.frequent.FrequentCardRequest;
import ObmeVia.frequent.FrequentCardsResponse;
import ObmeVia.frequent.NotificationRequest;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.recharges.UpdateRechargeRequest;
import ObmeVia.services.FrequentIdModel;
import ObmeVia.services.FrequentRequest;

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoriteAccountRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoritesResponse;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ListRechargesResponse;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse;

import rx.c;

/**
 * Contract for the payment, favorites and recharge calls. Every call returns a deferred c value
 * rather than a result, so nothing reaches the remote side until the caller acts on it.
 */
public interface PaymentService {
    c<BaseResponse> payFrequent(Frequent dataRequest);
    c<EmitterCatalog> fetchServices(BaseRequest dataRequest);
    c<BaseResponse> payWithDetails(NotificationRequest dataRequest);
    c<BaseResponse> addFavoriteAccount(FavoriteAccountRequest dataRequest);
    c<BaseResponse> cancelAction(UpdateRechargeRequest dataRequest);
    c<BaseResponse> payService(FrequentCardRequest dataRequest);
    c<BaseResponse> updateFavoriteAccount(FavoriteAccountRequest dataRequest);
    c<FrequentIdModel> queryBalance(FrequentRequest dataRequest);
    c<BaseResponse> cancelPayment(UpdateRechargeRequest dataRequest);
    c<FrequentCardsResponse> fetchHistory(BaseRequest baseRequest);
    c<FavoritesResponse> fetchAccounts(BaseRequest baseRequest);
    c<BaseResponse> rechargeAirtime(ModelAirTime modelAirTime);
    c<SendPhoneResponse> fetchContacts();
    c<BaseResponse> deleteFavoriteAccount(FavoriteAccountRequest baseRequest);
    c<ListRechargesResponse> fetchRechargeHistory();
    /**
     * Takes only an id. Implementations build the request, so callers need not set app or token
     * fields.
     */
    c<BaseResponse> removeFavoriteAccount(String accountId);
    /**
     * firma is passed as plain text. Any encoding it needs is left to the implementation.
     */
    c<BaseResponse> addAccount(String id, String alias, String email, String firma);
    c<BaseResponse> rechargeAirtimeDirect(ModelAirTime modelAirTime);
    c<BaseResponse> payWithFrequent(Frequent frequent);
    c<BaseResponse> updateAccount(String accountId, String alias, String email, String firma);
    c<BaseResponse> removeAccount(String accountId);
    /**
     * num must be non-null. Its length decides the account type sent.
     */
    c<ConsultaTarjetaResopnseModel> queryCard(String num);
}
