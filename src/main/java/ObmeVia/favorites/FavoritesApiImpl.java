/*
 * Implements FavoritesApi as a pass-through: each of its 21 methods returns the Observable
 * produced by one call on the favorites4 FavoritesApi client, with no mapping, retry, threading or
 * error handling added here. The constructor builds that client, plus a SendMoneyApi and an
 * AccountRepository, from a single SessionDataRepository. The pairing between each method here and
 * the client operation it triggers is fixed only by the method bodies, so any change to routing
 * happens in this class.
 */
package ObmeVia.favorites;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.frequentcards.FrequentCardRequest;
import ObmeVia.frequentcards.FrequentCardsResponse;
import ObmeVia.frequentcards.NotificationRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.recharge.DeleteRechargeRequest;
import ObmeVia.recharge2.UpdateRechargeRequest;
import ObmeVia.sendmoney3.SendMoneyApi;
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

public class FavoritesApiImpl implements FavoritesApi {
    private final SendMoneyApi accountService;
    private final AccountRepository rechargeService;
    /**
     * The client every method delegates to; it is assigned once, in the constructor, so it is set
     * before any method can run.
     */
    private ObmeVia.favorites4.FavoritesApi favoriteService ;

    /**
     * All three collaborators are built from the same sessionData, so an instance is tied to the
     * session data passed here for its whole life.
     */
    public FavoritesApiImpl(SessionDataRepository sessionData) {
        accountService = new SendMoneyApi.SendMoneyApiBuilder(sessionData).build();
        rechargeService = new AccountRepository(sessionData);
        favoriteService = new ObmeVia.favorites4.FavoritesApi.ServiceBuilder(sessionData).build();
    }

    /**
     * Pairs with updateAccount below: both take DeleteServiceRequest, but this one calls
     * deleteServiceFavorite and updateAccount calls updateServiceFavorite.
     */
    @Override
    public Observable<BaseResponse> addAccount(DeleteServiceRequest favoriteRequest) {
        return this.favoriteService.deleteServiceFavorite(favoriteRequest);
    }

    @Override
    public Observable<EmitterCatalog> loadServices(BaseRequest operation) {
        return favoriteService.getIssuers(operation);
    }

    /**
     * Sends the NotificationRequest to updateCardFavorite and returns only its BaseResponse.
     */
    @Override
    public Observable<BaseResponse> getPaymentDetail(NotificationRequest notification) {
        return favoriteService.updateCardFavorite(notification);
    }

    @Override
    public Observable<SendPhoneResponse> getSendPhoneInfo(BaseRequest getSendPhoneInfoRequest) {
        return favoriteService.filterPhoneAccounts(getSendPhoneInfoRequest);
    }

    /**
     * Pairs with removeAccount: both take UpdateRechargeRequest; this one calls updateRecharge,
     * removeAccount calls updateRechargeReminder.
     */
    @Override
    public Observable<BaseResponse> deleteAccount(UpdateRechargeRequest notification) {
        return favoriteService.updateRecharge(notification);
    }

    @Override
    public Observable<BaseResponse> updateFavorite(FrequentCardRequest card) {
        return favoriteService.deleteCardFavorite(card);
    }

    @Override
    public Observable<BaseResponse> addFavoriteAccount(AccountRegistrationRequest account) {
        return favoriteService.addTransferFavorite(account);
    }

    /**
     * Returns a FrequentIdModel rather than a BaseResponse, exactly as registerServiceFavorite
     * produces it for the FrequentRequest.
     */
    @Override
    public Observable<FrequentIdModel> getAccountStatus(FrequentRequest issuer) {
        return favoriteService.registerServiceFavorite(issuer);
    }

    @Override
    public Observable<BaseResponse> removeAccount(UpdateRechargeRequest notificationType) {
        return favoriteService.updateRechargeReminder(notificationType);
    }

    @Override
    public Observable<FrequentCardsResponse> getFavoriteList(BaseRequest model) {
        return favoriteService.filterCardAccounts(model);
    }

    @Override
    public Observable<FavoritesResponse> getAccountDetails(BaseRequest account) {
        return favoriteService.filterTransferAccounts(account);
    }

    /**
     * Pairs with removeCard: both take AccountNotificationRequest; this one calls
     * updateTransferFavorite, removeCard calls updatePhoneFavorite.
     */
    @Override
    public Observable<BaseResponse> addCard(AccountNotificationRequest account) {
        return favoriteService.updateTransferFavorite(account);
    }

    @Override
    public Observable<BaseResponse> updateAccount(DeleteServiceRequest updateServiceRequest) {
        return this.favoriteService.updateServiceFavorite(updateServiceRequest);
    }

    @Override
    public Observable<ListRechargesResponse> consultRecharge(AirTimeBaseList rechargeList) {
        return favoriteService.queryRechargeFavorites(rechargeList);
    }

    /**
     * Pairs with editCard: both take AccountIdRequest; this one calls deletePhoneFavorite,
     * editCard calls deleteTransferFavorite.
     */
    @Override
    public Observable<BaseResponse> editAccount(AccountIdRequest account) {
        return favoriteService.deletePhoneFavorite(account);
    }

    @Override
    public Observable<BaseResponse> removeCard(AccountNotificationRequest updateNotificationRequest) {
        return favoriteService.updatePhoneFavorite(updateNotificationRequest);
    }

    /**
     * Pairs with removeRecharge: both take DeleteRechargeRequest; this one calls
     * deleteRechargeReminder, removeRecharge calls deleteRecharge.
     */
    @Override
    public Observable<BaseResponse> addRecharge(DeleteRechargeRequest deleteRechargeRequest) {
        return favoriteService.deleteRechargeReminder(deleteRechargeRequest);
    }

    @Override
    public Observable<BaseResponse> editCard(AccountIdRequest account) {
        return favoriteService.deleteTransferFavorite(account);
    }

    @Override
    public Observable<BaseResponse> removeRecharge(DeleteRechargeRequest recharge) {
        return favoriteService.deleteRecharge(recharge);
    }

    /**
     * Pairs with addFavoriteAccount: both take AccountRegistrationRequest; this one calls
     * addPhoneFavorite, addFavoriteAccount calls addTransferFavorite.
     */
    @Override
    public Observable<BaseResponse> removeFavoriteAccount(AccountRegistrationRequest account) {
        return favoriteService.addPhoneFavorite(account);
    }

    @Override
    public Observable<ConsultaTarjetaResopnseModel> consultCard(TransferDestinationRequest account) {
        return favoriteService.getCardInfo(account);
    }
}
