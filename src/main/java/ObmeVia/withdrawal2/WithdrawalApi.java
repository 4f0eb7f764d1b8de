/*
 * Declares three Retrofit POST endpoints for ATM withdrawals and for executing and cancelling ATM
 * sends, each taking a request body and returning an rx Observable. The relative paths resolve
 * against the base URL of the Retrofit instance that creates the interface. The nested Builder
 * extends BaseApiBuilder with a session data repository, builds the inherited mBuilder, and asks
 * it to create this interface.
 */
package ObmeVia.withdrawal2;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.atm.AccountFilterRequest;
import ObmeVia.account5.AccountRequest;
import ObmeVia.atm.AccountRequest2;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;

import rx.Observable;

public interface WithdrawalApi {
    @POST("retiros/retiroatm/retiro")
    Observable<BaseResponse> createWithdrawal(@Body AccountRequest2 request);

    @POST("retiros/envioatm/ejecutaenvio")
    Observable<CardResponse> sendAtmTransfer(@Body AccountFilterRequest request);

    @POST("retiros/envioatm/cancelarenvio")
    Observable<BaseResponse> cancelAtmTransfer(@Body AccountRequest request);

    final class Builder extends BaseApiBuilder<WithdrawalApi> {
        public Builder(final SessionDataRepository executor) {
            super(executor);
        }

        @Override
        public WithdrawalApi build() {
            return mBuilder.build().create(WithdrawalApi.class);
        }
    }
}
