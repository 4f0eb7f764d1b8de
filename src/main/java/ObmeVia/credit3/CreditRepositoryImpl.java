/*
 * Builds credit requests from caller data plus session values and forwards them to a lower-level
 * credit repository, returning its Observables unchanged. Each method reads the current token code
 * from the session repository and the application name from the user-agent provider when it is
 * called. A request therefore carries the session state of the moment it is built. The constructor
 * creates all three collaborators, and the data source is given the same session repository
 * instance this class reads.
 */
package ObmeVia.credit3;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentStep;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalInfo;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalRequest;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse;

import rx.Observable;

public class CreditRepositoryImpl implements CreditRepository {
    private final String tag = CreditRepositoryImpl.class.getCanonicalName();

    private final SessionDataRepository apiService;
    private final UserAgentProvider appInfo;
    /**
     * Performs the actual requests; each public method here ends in exactly one call to it.
     */
    private final ObmeVia.credit.CreditRepository dataSource;

    public CreditRepositoryImpl() {
        this.apiService = new SessionDataRepositoryImpl();
        this.appInfo = new DefaultUserAgentProvider();
        this.dataSource  = new ObmeVia.credit.CreditRepositoryImpl(apiService);
    }

    @Override
    public Observable<AmountsResponse> getCreditAmounts(CreditQuery creditQuery) {
        // Copies the caller's query into a fresh object so the caller's instance is not changed
        // here; a null creditQuery fails with a NullPointerException at the first getter.
        CreditQuery creditQuery1 = new CreditQuery();
        creditQuery1.setBonification(creditQuery.getBonification());
        creditQuery1.setPaying(creditQuery.getPaying());
        creditQuery1.setManagerBranch(creditQuery.getManagerBranch());
        creditQuery1.setManagerChannel(creditQuery.getManagerChannel());
        creditQuery1.setBaseRate(creditQuery.getBaseRate());
        creditQuery1.setRate(creditQuery.getRate());
        creditQuery1.setBranch(creditQuery.getBranch());
        creditQuery1.setRenewalBranch(creditQuery.getRenewalBranch());
        // Token code and application come from this class's collaborators, not from the incoming
        // query, so any values the caller put there are not carried over.
        creditQuery1.setTokenCode(apiService.getTokenCode());
        creditQuery1.setAplicacion(appInfo.getApplication());
        creditQuery1.setMinValue(creditQuery.getMinValue());
        creditQuery1.setMaxValue(creditQuery.getMaxValue());
        creditQuery1.withChannel(creditQuery.getChannel());
        // Branch, renewal branch and manager country are each written twice, once through a setter
        // and once through a with-method, both times from the same source value.
        creditQuery1.withBranch(creditQuery.getBranch());
        creditQuery1.withCountry(creditQuery.getManagerCountry());
        creditQuery1.withPeriod(creditQuery.getPeriod());
        creditQuery1.withPaymentCapacity(creditQuery.getPaymentCapacity());
        creditQuery1.withInitialTerm(creditQuery.getInitialTerm());
        creditQuery1.withFinalTerm(creditQuery.getFinalTerm());
        creditQuery1.withRenewalCountry(creditQuery.getRenewalCountry());
        creditQuery1.withRenewalChannel(creditQuery.getRenewalChannel());
        creditQuery1.withRenewalBranch(creditQuery.getRenewalBranch());
        creditQuery1.withOrder(creditQuery.getOrder());
        // Flow type 2 and both renewal-insurance flags are fixed here whatever the incoming query
        // holds.
        creditQuery1.withFlowType(2);
        creditQuery1.withRenewalInsurance(true);
        creditQuery1.withCustomRenewalInsurance(true);
        creditQuery1.withCreditRunApplies(creditQuery.getCreditRunApplies());
        creditQuery1.setCurrentTerm(creditQuery.getCurrentTerm());
        creditQuery1.setFinancedTerm(creditQuery.getFinancedTerm());
        creditQuery1.setFinancedPrice(creditQuery.getFinancedPrice());
        creditQuery1.setFinancedNormalPayment(creditQuery.getFinancedNormalPayment());
        creditQuery1.setFinancedPunctualPayment(creditQuery.getFinancedPunctualPayment());
        creditQuery1.setFinancedDigitalPayment(creditQuery.getFinancedDigitalPayment());
        creditQuery1.setManagerCountry(creditQuery.getManagerCountry());
        creditQuery1.setLevel(creditQuery.getLevel());
        creditQuery1.setBrand(creditQuery.getBrand());
        creditQuery1.setSubBrand(creditQuery.getSubBrand());
        creditQuery1.setCdpRelease(creditQuery.getCdpRelease());
        creditQuery1.setGoodClient(creditQuery.getGoodClient());
        creditQuery1.setCreditTypeId(creditQuery.getCreditTypeId());

        // Threading and error behaviour are whatever the data source's Observable provides, since
        // nothing is applied to it here.
        return dataSource.requestAmounts(creditQuery1);
    }

    @Override
    public Observable<RenewalResponse> renewCredit(String dsiCta, String mobilePhone, RenewalInfo complementalData, ArrayList<PaymentStep> ppSteps, ArrayList<PaymentStep> sazSteps) {
        // dsiCta is stored in the email field and mobilePhone in the signature field; insurance is
        // always set to true.
        RenewalRequest renewalRequest = new RenewalRequest();
        renewalRequest.setTokenCode(apiService.getTokenCode());
        renewalRequest.setApplication(appInfo.getApplication());
        renewalRequest.setEmail(dsiCta);
        renewalRequest.setSignature(mobilePhone);
        renewalRequest.setInsurance(true);
        renewalRequest.setPpSteps(ppSteps);
        renewalRequest.setSazSteps(sazSteps);
        renewalRequest.setRenewalInfo(complementalData);
        return dataSource.requestRenewal(renewalRequest);
    }

    @Override
    public Observable<InitialValidationResponse> getInitialValidation() {
        // The validation request carries only the application name and the current token code.
        TokenRequest tokenRequest = new TokenRequest()
                .withApplication(appInfo.getApplication())
                .withTokenCode(apiService.getTokenCode());

        return dataSource.validateInitial(tokenRequest);
    }
}
