package ObmeVia.favorites;

import ObmeVia.cardfavorites.FrequentCardRequest;
import ObmeVia.cardfavorites.FrequentCardsResponse;
import ObmeVia.cardfavorites.NotificationRequest;
import ObmeVia.model.BaseRequest;
import ObmeVia.model.BaseResponse;
import ObmeVia.rechargedelete.DeleteRechargeRequest;
import ObmeVia.rechargeupdate.UpdateRechargeRequest;
import ObmeVia.servicefavorites.DeleteServiceRequest;
import ObmeVia.servicefavorites.FrequentIdModel;
import ObmeVia.servicefavorites.FrequentRequest;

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

import rx.c;

/**
 * Favorites operations, each returning a c for one backend call. Method names do not always match
 * the FavoritesService call behind them, so check FavoritesApiImpl before relying on a name.
 */
public interface FavoritesApi {

    c<FrequentCardsResponse> getFavoriteList(BaseRequest model);

    c<EmitterCatalog> loadServices(BaseRequest operation);

    c<FrequentIdModel> getAccountStatus(FrequentRequest issuer);

    /**
     * Takes the same request type as deleteAccount but is routed to a different service call.
     */
    c<BaseResponse> removeAccount(UpdateRechargeRequest notificationType);

    /**
     * Shares its request type with addCard; the two differ only in the service call behind them.
     */
    c<BaseResponse> removeCard(AccountNotificationRequest updateNotificationRequest);

    c<BaseResponse> getPaymentDetail(NotificationRequest notification);

    c<BaseResponse> deleteAccount(UpdateRechargeRequest notification);

    c<BaseResponse> updateFavorite(FrequentCardRequest card);

    c<ConsultaTarjetaResopnseModel> consultCard(TransferDestinationRequest account);

    c<BaseResponse> updateAccount(DeleteServiceRequest updateServiceRequest);

    c<SendPhoneResponse> getSendPhoneInfo(BaseRequest getSendPhoneInfoRequest);

    /**
     * Takes the same DeleteServiceRequest as updateAccount.
     */
    c<BaseResponse> addAccount(DeleteServiceRequest recurrency);

    c<FavoritesResponse> getAccountDetails(BaseRequest account);

    c<ListRechargesResponse> consultRecharge(AirTimeBaseList rechargeList);

    c<BaseResponse> addCard(AccountNotificationRequest account);

    c<BaseResponse> addFavoriteAccount(AccountRegistrationRequest account);

    /**
     * Takes the same DeleteRechargeRequest as removeRecharge.
     */
    c<BaseResponse> addRecharge(DeleteRechargeRequest deleteRechargeRequest);

    /**
     * Shares AccountIdRequest with editCard.
     */
    c<BaseResponse> editAccount(AccountIdRequest account);

    c<BaseResponse> editCard(AccountIdRequest account);

    c<BaseResponse> removeRecharge(DeleteRechargeRequest recharge);

    /**
     * Shares AccountRegistrationRequest with addFavoriteAccount.
     */
    c<BaseResponse> removeFavoriteAccount(AccountRegistrationRequest account);
}
