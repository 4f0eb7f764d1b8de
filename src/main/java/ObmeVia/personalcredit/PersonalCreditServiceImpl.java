/*
 * Builds one request object per credit operation, hands it to a CreditApi and returns that API's
 * Observable unchanged. Each method stamps its request with the user-agent string from a
 * UserAgentProvider and the token read from a SessionDataRepository. The token is read when the
 * method runs, so a request carries whatever token the session holds at that moment, not at
 * subscription time. No method subscribes to, retries or maps the result, so error handling and
 * threading stay with the caller and CreditApiImpl.
 */
package ObmeVia.personalcredit;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.credit4.CreditApi;
import ObmeVia.credit4.CreditApiImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ClientData;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ContractResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOfferRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOperationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditRequest2;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSimulation;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSummary;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.MatchResult;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationCatalog;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationResult;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentPlan;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PeriodicityRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ProductSelection;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ProductTypeFilter;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.SessionRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ValoramosIngresos;

import rx.Observable;

public class PersonalCreditServiceImpl implements PersonalCreditService {

    private final String className = PersonalCreditServiceImpl.class.getCanonicalName();
    private final CreditApi apiClient;
    private final SessionDataRepository client;
    private final UserAgentProvider session;

    /**
     * The same SessionDataRepositoryImpl instance is kept here and passed to CreditApiImpl, so
     * this service and its API client read one session object; each new service builds its own set
     * of three collaborators.
     */
    public PersonalCreditServiceImpl() {
        this.client = new SessionDataRepositoryImpl();
        this.session = new DefaultUserAgentProvider();
        this.apiClient = new CreditApiImpl(this.client);
    }

    @Override
    public Observable<AmountsResponse> fetchAmounts(CreditQuery data) {
        // Copies the caller's query into a fresh CreditQuery rather than sending it. The copy
        // forces flow type 1, sets both insurance flags to true and takes the application name and
        // token from this service.
        CreditQuery request = ((CreditQuery) ((CreditQuery) new CreditQuery()
                .withMinValue(data.getMinValue())
                .withMaxValue(data.getMaxValue())
                .withRate(data.getRate())
                .withChannel(data.getManagerChannel())
                .withBranch(data.getManagerBranch())
                .withCountry(data.getManagerCountry())
                .withPeriod(data.getPeriod())
                .withPaymentCapacity(data.getPaymentCapacity())
                .withInitialTerm(data.getInitialTerm())
                .withFinalTerm(data.getFinalTerm())
                .withAplicacion(this.session.getUserAgent()))
                .withInsurance(true)
                .withInsuranceFivePesos(true)
                .withTokenCode(this.client.getToken()))
                .withFlowType(1)
                .withBaseRate(data.getBaseRate())
                .withCreditRunApplies(data.getCreditRunApplies());

        // These fields are copied with plain setters after the chain; manager country, channel and
        // branch were already written by the with* calls above from the same getters, so both
        // paths carry the same values.
        request.setBonification(data.getBonification());
        request.setPaying(data.getPaying());
        request.setManagerCountry(data.getManagerCountry());
        request.setManagerChannel(data.getManagerChannel());
        request.setManagerBranch(data.getManagerBranch());
        request.setBrand(data.getBrand());
        request.setSubBrand(data.getSubBrand());
        request.setLevel(data.getLevel());
        request.setGoodClient(data.getGoodClient());
        request.setCreditTypeId(data.getCreditTypeId());

        return this.apiClient.requestCreditAmounts(request);
    }


    // The last argument is accepted for the interface but not sent.
    @Override
    public Observable<CreditResponse> submitRequest(int number, CreditSimulation quoteData, String currentAddress, String userLatitude, String userLongitude, String userInsurance, int insuranceId, String insuranceType, int insuranceDetail, String managerChannel, String paymentTerm, String suggestedAmount) {
        // Arguments are copied by position: the third goes to direction, the fourth and fifth to
        // latitude and longitude, the sixth to payment, the seventh to term day, the eighth to
        // email, the ninth to origin, the tenth to level and the eleventh to good client.
        // Insurance is always true.
        CreditRequest2 request = new CreditRequest2();
        request.setProductId(number);
        request.setQuote(quoteData);
        request.setDirection(currentAddress);
        request.setLatitude(userLatitude);
        request.setLongitude(userLongitude);
        request.setPayment(userInsurance);
        request.setTermDay(insuranceId);
        request.setEmail(insuranceType);
        request.setOrigin(insuranceDetail);
        request.setLevel(managerChannel);
        request.setGoodClient(paymentTerm);
        request.setApplication(this.session.getUserAgent());
        request.setInsurance(true);
        request.setTokenCode(this.client.getToken());

        return this.apiClient.requestCreditStep(request);
    }

    @Override
    public Observable<BaseResponse> fetchCatalog() {
        // The request carries only the user agent and token, with no other business data, and goes
        // to requestCreditValidation.
        BaseRequest request = new BaseRequest<>();

        request.setAplicacion(this.session.getUserAgent());
        request.setTokenCode(this.client.getToken());

        return this.apiClient.requestCreditValidation(request);
    }

    @Override
    public Observable<CreditOperationResponse> fetchStatus() {
        // Builds the same user-agent-plus-token body as fetchCatalog, using the fluent with* calls
        // instead of setters, and sends it to requestCreditStatus.
        BaseRequest request = new BaseRequest<BaseRequest<BaseRequest>>()
                .withAplicacion(this.session.getUserAgent())
                .withTokenCode(this.client.getToken());

        return this.apiClient.requestCreditStatus(request);
    }

    @Override
    public Observable<MatchResult> fetchDetail(String productDetail) {
        // The product-detail string is sent as the product type, and the result comes from
        // requestCreditSchedule.
        ProductTypeFilter request = new ProductTypeFilter()
                .withProductType(productDetail)
                .withAplicacion(this.session.getUserAgent())
                .withTokenCode(this.client.getToken());

        return this.apiClient.requestCreditSchedule(request);
    }

    @Override
    public Observable<ContractResponse> fetchOffer(int periodicity) {
        // The periodicity id is the only business value in this request, which goes to
        // requestCreditCheck.
        PeriodicityRequest request = new PeriodicityRequest();

        request.withAplicacion(this.session.getUserAgent());
        request.withTokenCode(this.client.getToken());

        request.setPeriodicityId(periodicity);

        return this.apiClient.requestCreditCheck(request);
    }

    @Override
    public Observable<OperationResult> calculateQuote(int periodicidad, Double cantidadCapital, Double cantidadMensualidad, int plazo, int deslimite, int excedida) {
        // Arguments go into the payment plan by position: the second becomes the capital amount,
        // the third the normal payment, the fourth the term, the fifth the bonification and the
        // sixth the origin.
        PaymentPlan request = new PaymentPlan();

        request.setApplication(this.session.getUserAgent());
        request.setToken(this.client.getToken());

        request.setPeriodicity(periodicidad);
        request.setCapitalAmount(cantidadCapital);
        request.setNormalPayment(cantidadMensualidad);
        request.setTerm(plazo);
        request.setBonification(deslimite);
        request.setOrigin(excedida);

        return this.apiClient.requestCreditStart(request);
    }

    @Override
    public Observable<InitialValidationResponse> fetchInitialValidation() {
        BaseRequest request = new BaseRequest<BaseRequest<BaseRequest>>()
                .withAplicacion(this.session.getUserAgent())
                .withTokenCode(this.client.getToken());

        return this.apiClient.requestCreditInitialValidation(request);
    }

    @Override
    public Observable<OperationCatalog> fetchSchedule(int productId) {
        // The product id goes into a ProductSelection, which is sent through
        // requestCreditContract.
        ProductSelection request = new ProductSelection();

        request.setApplication(this.session.getUserAgent());
        request.setToken(this.client.getToken());
        request.setProductId(productId);

        return this.apiClient.requestCreditContract(request);
    }

    @Override
    public Observable<ClientData> fetchRecord(String employeeNumber, int flow) {
        // The employee number and flow are passed through unchanged to requestCreditUpdate.
        SessionRequest request = new SessionRequest();

        request.setEmployeeNumber(employeeNumber);
        request.setFlow(flow);
        request.setToken(this.client.getToken());
        request.setApplication(this.session.getUserAgent());

        return this.apiClient.requestCreditUpdate(request);
    }

    @Override
    public Observable<AmountsResponse> fetchAmountsByCode(String productId, int amount, int origin, int originMessage) {
        // The first argument is sent as the product id, the second as the amount, the third as the
        // origin and the fourth as the origin message; insurance is always true.
        CreditRequest request = new CreditRequest()
                .withProductId(productId)
                .withAmount(amount)
                .withOrigin(origin)
                .withOriginMessage(originMessage)
                .withApplication(this.session.getUserAgent())
                .withInsurance(true)
                .withTokenCode(this.client.getToken());

        return this.apiClient.requestCreditAmountsAlt(request);
    }

    @Override
    public Observable<CreditSummary> submitIncome(int productId,CreditSimulation quoteData,
                                         String currentAddress, String userLatitude,
                                         String userLongitude, String userInsurance, int insuranceId,
                                         String insuranceType, int insuranceDetail,
                                         ValoramosIngresos incomeReview) {

        CreditOfferRequest request = new CreditOfferRequest();
        request.setProductId(productId);
        request.setQuote(quoteData);

        // The origin is sent only when this argument is non-zero: with 3 the request carries
        // origin 3, while 0 leaves CreditOfferRequest's own default in place.
        if (insuranceDetail != 0) {
            request.setOrigin(insuranceDetail);
        }

        // The income-review object is attached as given, after the quote and before the location
        // fields.
        request.setIncomeReview(incomeReview);

        request.setDirection(currentAddress);
        request.setLatitude(userLatitude);
        request.setLongitude(userLongitude);
        request.setPayment(userInsurance);
        request.setTermDay(insuranceId);
        request.setEmail(insuranceType);
        request.setApplication(this.session.getUserAgent());
        request.setInsurance(true);
        request.setTokenCode(this.client.getToken());

        return this.apiClient.requestCreditOffer(request);
    }
}
