/*
 * Implements the credit repository by passing each call unchanged to a CreditEndPoints client.
 * That client is built once from the session data repository. Each method returns the endpoint's
 * Observable as it is, with no scheduling, mapping or error handling added here.
 */
package ObmeVia.credit;

import ObmeVia.credit.api.CreditEndPoints;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalRequest;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse;

import rx.Observable;

public class CreditRepositoryImpl implements CreditRepository {

    private final CreditEndPoints api;

    public CreditRepositoryImpl(SessionDataRepository repository) {
        // The client is built in the constructor and shared by all three calls for the life of
        // this repository.
        this.api = new CreditEndPoints.CreditEndPointsBuilder(repository).build();
    }

    @Override
    public Observable<RenewalResponse> requestRenewal(RenewalRequest request) {

        return api.getRenewalInfo(request);
    }

    @Override
    public Observable<AmountsResponse> requestAmounts(CreditQuery request) {
        return api.getAmounts(request);
    }

    @Override
    public Observable<InitialValidationResponse> validateInitial(TokenRequest request) {
        // Initial validation goes through the endpoint's post call with the token request as
        // given.
        return api.postInitialValidation(request);
    }
}
