package ObmeVia.purchase;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.model6.BaseRequest;
import ObmeVia.recharge3.RechargeParams;
import ObmeVia.recharge3.RechargeResponse;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.FrequencyResult;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.AccountBuilder;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse;

import rx.Observable;

/**
 * Airtime purchase data from the service: the company queries are sent with the application id
 * and the session token; the frequency and recharge requests arrive with them already set.
 */
public class PurchaseDataSourceImpl implements PurchaseDataSource {

    private final UserAgentProvider userAgentProvider;
    private final SessionDataRepository sessionRepository;
    private final PurchaseApi api;

    public PurchaseDataSourceImpl(UserAgentProvider userAgentProvider, SessionDataRepository sessionRepository) {
        this.userAgentProvider = userAgentProvider;
        this.sessionRepository = sessionRepository;
        this.api = new PurchaseApi.Builder(sessionRepository).build();
    }

    @Override
    public Observable<FrecuentAirtimeResponse> getFrequentCompanies() {
        final BaseRequest<?> request = new BaseRequest<>();
        request.setAplicacion(userAgentProvider.getUserAgent());
        request.setTokenCode(sessionRepository.getTokenCode());
        return api.getCompanies(request);
    }

    @Override
    public Observable<FrecuentAirtimeResponse> getFrequentCompany(String account) {
        return api.getCompaniesByAccount(new AccountBuilder()
                .setAccount(account)
                .withAplicacion(userAgentProvider.getUserAgent())
                .withTokenCode(sessionRepository.getTokenCode()));
    }

    @Override
    public Observable<ResponseFrequency> getFrequencyInfo(FrequencyResult request) {
        return api.getFrequencies(request);
    }

    @Override
    public Observable<RechargeResponse> sendRecharge(RechargeParams params) {
        return api.recharge(params);
    }
}
