package ObmeVia.favorites;

import ObmeVia.accounts.AccountRepository;
import ObmeVia.cardfavorites.FrequentCardRequest;
import ObmeVia.cardfavorites.FrequentCardsResponse;
import ObmeVia.cardfavorites.NotificationRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model.BaseRequest;
import ObmeVia.model.BaseResponse;
import ObmeVia.rechargedelete.DeleteRechargeRequest;
import ObmeVia.rechargeupdate.UpdateRechargeRequest;
import ObmeVia.remote.FavoritesService;
import ObmeVia.sendmoney.SendMoneyApi;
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
 * Pure delegation: every method forwards its argument to favoriteService untouched. Neither
 * accountService nor rechargeService is reached from these methods.
 */
public class FavoritesApiImpl implements FavoritesApi {
    private final SendMoneyApi accountService;
    private final AccountRepository rechargeService;
    private FavoritesService favoriteService ;

    /**
     * All three clients are built from the same sessionData, so they share one session state.
     */
    public FavoritesApiImpl(SessionDataRepository sessionData) {
        accountService = new SendMoneyApi.SendMoneyApiBuilder(sessionData).build();
        rechargeService = new AccountRepository(sessionData);
        favoriteService = new FavoritesService.ServiceBuilder(sessionData).build();
    }

    @Override
    public c<BaseResponse> addAccount(DeleteServiceRequest favoriteRequest) {
        // Forwards to deleteServiceFavorite, not to a create call.
        return this.favoriteService.deleteServiceFavorite(favoriteRequest);
    }

    @Override
    public c<EmitterCatalog> loadServices(BaseRequest operation) {
        return favoriteService.getIssuers(operation);
    }

    @Override
    public c<BaseResponse> getPaymentDetail(NotificationRequest notification) {
        // Forwards to updateCardFavorite.
        return favoriteService.updateCardFavorite(notification);
    }

    @Override
    public c<SendPhoneResponse> getSendPhoneInfo(BaseRequest getSendPhoneInfoRequest) {
        return favoriteService.filterPhoneAccounts(getSendPhoneInfoRequest);
    }

    @Override
    public c<BaseResponse> deleteAccount(UpdateRechargeRequest notification) {
        // Forwards to updateRecharge, the same request type used by removeAccount.
        return favoriteService.updateRecharge(notification);
    }

    @Override
    public c<BaseResponse> updateFavorite(FrequentCardRequest card) {
        // Forwards to deleteCardFavorite.
        return favoriteService.deleteCardFavorite(card);
    }

    @Override
    public c<BaseResponse> addFavoriteAccount(AccountRegistrationRequest account) {
        return favoriteService.addTransferFavorite(account);
    }

    @Override
    public c<FrequentIdModel> getAccountStatus(FrequentRequest issuer) {
        // Forwards to registerServiceFavorite and returns its FrequentIdModel.
        return favoriteService.registerServiceFavorite(issuer);
    }

    @Override
    public c<BaseResponse> removeAccount(UpdateRechargeRequest notificationType) {
        // Forwards to updateRechargeReminder.
        return favoriteService.updateRechargeReminder(notificationType);
    }

    @Override
    public c<FrequentCardsResponse> getFavoriteList(BaseRequest model) {
        return favoriteService.filterCardAccounts(model);
    }

    @Override
    public c<FavoritesResponse> getAccountDetails(BaseRequest account) {
        return favoriteService.filterTransferAccounts(account);
    }

    @Override
    public c<BaseResponse> addCard(AccountNotificationRequest account) {
        // Forwards to updateTransferFavorite.
        return favoriteService.updateTransferFavorite(account);
    }

    @Override
    public c<BaseResponse> updateAccount(DeleteServiceRequest updateServiceRequest) {
        return this.favoriteService.updateServiceFavorite(updateServiceRequest);
    }

    @Override
    public c<ListRechargesResponse> consultRecharge(AirTimeBaseList rechargeList) {
        return favoriteService.queryRechargeFavorites(rechargeList);
    }

    @Override
    public c<BaseResponse> editAccount(AccountIdRequest account) {
        // Forwards to deletePhoneFavorite.
        return favoriteService.deletePhoneFavorite(account);
    }

    @Override
    public c<BaseResponse> removeCard(AccountNotificationRequest updateNotificationRequest) {
        // Forwards to updatePhoneFavorite.
        return favoriteService.updatePhoneFavorite(updateNotificationRequest);
    }

    @Override
    public c<BaseResponse> addRecharge(DeleteRechargeRequest deleteRechargeRequest) {
        // Forwards to deleteRechargeReminder.
        return favoriteService.deleteRechargeReminder(deleteRechargeRequest);
    }

    @Override
    public c<BaseResponse> editCard(AccountIdRequest account) {
        // Forwards to deleteTransferFavorite.
        return favoriteService.deleteTransferFavorite(account);
    }

    @Override
    public c<BaseResponse> removeRecharge(DeleteRechargeRequest recharge) {
        return favoriteService.deleteRecharge(recharge);
    }

    @Override
    public c<BaseResponse> removeFavoriteAccount(AccountRegistrationRequest account) {
        // Forwards to addPhoneFavorite.
        return favoriteService.addPhoneFavorite(account);
    }

    @Override
    public c<ConsultaTarjetaResopnseModel> consultCard(TransferDestinationRequest account) {
        return favoriteService.getCardInfo(account);
    }
}
