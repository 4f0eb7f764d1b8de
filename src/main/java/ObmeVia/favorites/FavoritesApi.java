/*
 * Declares the reactive contract for favorites calls: saved transfer accounts, cards, phone
 * numbers, service payments and airtime recharges, plus issuer and card lookups. Each method takes
 * one request model and returns an rx.Observable of its response model, so the caller subscribes
 * to receive the result or the error. FavoritesApiImpl implements every method by handing it to
 * one call on a favorites4 service client. Many operations return a plain BaseResponse with no
 * payload specific to the operation.
 */
package ObmeVia.favorites;

import ObmeVia.frequentcards.FrequentCardRequest;
import ObmeVia.frequentcards.FrequentCardsResponse;
import ObmeVia.frequentcards.NotificationRequest;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.recharge.DeleteRechargeRequest;
import ObmeVia.recharge2.UpdateRechargeRequest;
import ObmeVia.frequent2.DeleteServiceRequest;
import ObmeVia.frequent2.FrequentIdModel;
import ObmeVia.frequent2.FrequentRequest;

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountIdRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountNotificationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoritesResponse;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.TransferDestinationRequest;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.AirTimeBaseList;
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ListRechargesResponse;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse;

import rx.Observable;

public interface FavoritesApi {

    /**
     * Takes the bare advisor2 BaseRequest, so listing needs no fields beyond what that base
     * carries; the implementation routes it to filterCardAccounts.
     */
    Observable<FrequentCardsResponse> getFavoriteList(BaseRequest model);

    Observable<EmitterCatalog> loadServices(BaseRequest operation);

    Observable<FrequentIdModel> getAccountStatus(FrequentRequest issuer);

    /**
     * removeAccount and deleteAccount share UpdateRechargeRequest, but the implementation sends
     * them to updateRechargeReminder and updateRecharge respectively, so the method chosen decides
     * the operation, not the request contents.
     */
    Observable<BaseResponse> removeAccount(UpdateRechargeRequest notificationType);

    /**
     * removeCard and addCard both take AccountNotificationRequest and reach different service
     * calls.
     */
    Observable<BaseResponse> removeCard(AccountNotificationRequest updateNotificationRequest);

    Observable<BaseResponse> getPaymentDetail(NotificationRequest notification);

    Observable<BaseResponse> deleteAccount(UpdateRechargeRequest notification);

    Observable<BaseResponse> updateFavorite(FrequentCardRequest card);

    Observable<ConsultaTarjetaResopnseModel> consultCard(TransferDestinationRequest account);

    /**
     * updateAccount and addAccount both accept DeleteServiceRequest; which remote operation runs
     * depends only on the method called.
     */
    Observable<BaseResponse> updateAccount(DeleteServiceRequest updateServiceRequest);

    Observable<SendPhoneResponse> getSendPhoneInfo(BaseRequest getSendPhoneInfoRequest);

    Observable<BaseResponse> addAccount(DeleteServiceRequest recurrency);

    Observable<FavoritesResponse> getAccountDetails(BaseRequest account);

    Observable<ListRechargesResponse> consultRecharge(AirTimeBaseList rechargeList);

    Observable<BaseResponse> addCard(AccountNotificationRequest account);

    Observable<BaseResponse> addFavoriteAccount(AccountRegistrationRequest account);

    Observable<BaseResponse> addRecharge(DeleteRechargeRequest deleteRechargeRequest);

    /**
     * editAccount and editCard both take AccountIdRequest and are routed to different delete calls
     * in the implementation.
     */
    Observable<BaseResponse> editAccount(AccountIdRequest account);

    Observable<BaseResponse> editCard(AccountIdRequest account);

    Observable<BaseResponse> removeRecharge(DeleteRechargeRequest recharge);

    Observable<BaseResponse> removeFavoriteAccount(AccountRegistrationRequest account);
}
