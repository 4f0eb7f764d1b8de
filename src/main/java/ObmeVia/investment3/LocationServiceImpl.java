/*
 * Implements the investment calls by building request objects from the caller's values plus the
 * session token and user agent, and passing them to an ApiClient built over ServiceApi with the
 * same session repository. Several calls first wait for a location from CombinedLocationProvider
 * and only then issue the request through flatMap, so nothing is sent until a location is emitted,
 * and each emitted location triggers its own request. Some values are encrypted with
 * AesBase64Cipher or AesStringCipher before sending, and which cipher applies differs per field.
 */
package ObmeVia.investment3;

import ObmeVia.cancel3.CancelInvestmentRequest;
import ObmeVia.contract3.ContractDataRequest;
import ObmeVia.withdraw.WithdrawRequest;
import ObmeVia.withdraw.WithdrawResponse;

import ObmeVia.cancel3.CancelRouletteResponse;
import ObmeVia.consult.ConsultPerformanceRequest;
import ObmeVia.consult.ConsultPerformanceResponse;
import ObmeVia.contract3.ContractAccountRequest;
import ObmeVia.contract3.ContractAccountResponse;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.AesStringCipher;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.rates.ChangeInvestmentRequest;
import ObmeVia.rates.ChangeReinvestmentResponse;
import ObmeVia.rates.CatalogResponse;
import ObmeVia.rates.ContractRequest;
import ObmeVia.rates.MinimumAmountRequest;
import ObmeVia.rates.MinimumAmountResponse;
import ObmeVia.rates.OpenInvestmentRequest;
import ObmeVia.rates.OpenInvestmentResponse;
import ObmeVia.rates.RatesAndTermsRequest;
import ObmeVia.rates.RatesAndTermsResponse;
import ObmeVia.rates.WithholdingCalculatorRequest;
import ObmeVia.rates.WithholdingCalculatorResponse;
import ObmeVia.transfer.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import ObmeVia.awards.AwardsResponse;
import ObmeVia.accounts9.AccountsAllowedRequest;
import ObmeVia.accounts9.AccountsAllowedResponse;
import ObmeVia.client.ApiClient;
import ObmeVia.client.ApiClientImpl;
import ObmeVia.remote.ServiceApi;

import android.content.Context;

import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.SimpleLocation;

import rx.Observable;

public class LocationServiceImpl implements LocationService {

  private final ApiClient apiClient;
  private final SessionDataRepository sessionRepository;
  private final UserAgentProvider userAgentProvider;
  private final LocationProvider locationProvider;

  /**
   * Each instance builds its own ApiClient and its own CombinedLocationProvider over a fresh
   * LocationCache.
   */
  public LocationServiceImpl(SessionDataRepository sessionRepository,
      UserAgentProvider userAgentProvider, Context context) {
    this.apiClient = new ApiClientImpl(
        new ServiceApi.ServiceApiBuilder(sessionRepository).build(),
        sessionRepository);
    this.sessionRepository = sessionRepository;
    this.userAgentProvider = userAgentProvider;
    locationProvider = new CombinedLocationProvider(context, new LocationCache());
  }

  @Override
  public Observable<ConsultPerformanceResponse> consultPerformance(String typeInvestment,
      String amount) {
    // ConsultPerformanceRequest takes amount before typeInvestment, the reverse of this method's
    // parameter order; neither value is encrypted.
    return apiClient.consultPerformance(
        new ConsultPerformanceRequest(amount, typeInvestment,
            sessionRepository.getToken(),
            userAgentProvider.getUserAgent()));
  }

  @Override
  public Observable<AwardsResponse> getAwards(String contractNumber,
      String choiceOption,
      String contractDescription, int productId, String planDescription) {
    // The interface's openAccount default delegates here, so both routes wait for a location
    // before the request goes out.
    return locationProvider.observeLocation()
        .flatMap(lastKnownLocation ->
            awardsAt(contractNumber, choiceOption, contractDescription, productId,
                planDescription,
                lastKnownLocation));
  }

  @Override
  public Observable<MinimumAmountResponse> getMinimumAmount() {
    // Sends only the session token and user agent.
    return apiClient.getMinimumAmount(
        new MinimumAmountRequest(sessionRepository.getToken(), userAgentProvider.getUserAgent()));
  }

  @Override
  public Observable<ContractAccountResponse> getContractAccount(String id) {
    // Only the id is encrypted; token and user agent go as they are.
    return apiClient.getContractAccount(
        new ContractRequest(AesBase64Cipher.encryptClean(id), sessionRepository.getToken(),
            userAgentProvider.getUserAgent()));
  }

  @Override
  public Observable<TransferResponse> transfer(String originAccount,
      String originCurrencySymbol,
      String recipientAccount, String clabeAccount, String amount,
      String message, String concept) {
    // amount, recipientAccount and clabeAccount are encrypted with AesBase64Cipher, while
    // originAccount, the currency symbol, message and concept are sent as given; the request takes
    // token and user agent ahead of the account fields.
    return apiClient.transfer(
        new TransferRequest(sessionRepository.getToken(), userAgentProvider.getUserAgent(),
            originAccount, originCurrencySymbol, AesBase64Cipher.encryptClean(amount),
            AesBase64Cipher.encryptClean(recipientAccount),
            AesBase64Cipher.encryptClean(clabeAccount),
            message, concept));
  }

  @Override
  public Observable<WithholdingCalculatorResponse> calculateWithholding(
      String amount,
      String beneficiaryPercentage,
      String currency,
      String clabe) {
    // The amount uses AesStringCipher while the clabe uses AesBase64Cipher; beneficiaryPercentage
    // and currency go unencrypted.
    return apiClient
        .calculateWithholding(
            new WithholdingCalculatorRequest(AesStringCipher.encryptClean(amount),
                beneficiaryPercentage,
                currency, sessionRepository.getToken(), userAgentProvider.getUserAgent(),
                AesBase64Cipher.encryptClean(clabe)));
  }

  @Override
  public Observable<CatalogResponse> getCatalog() {
    return locationProvider.observeLocation()
        .flatMap(this::getCatalogAt);
  }

  private Observable<CatalogResponse> getCatalogAt(
      SimpleLocation simpleLocation) {
    // The location only sets when the call happens; it is not sent, so the request carries just
    // the user agent and token.
    return apiClient.getCatalog(userAgentProvider.getUserAgent(), sessionRepository.getToken());
  }

  @Override
  public Observable<CancelRouletteResponse> cancelRoulette(String codigoProveedor,
      String promocion,
      String codigoPROV,
      String codigoPP) {
    // cancelRouletteAt receives the four codes by position under its own parameter names, so
    // codigoProveedor arrives as productId and codigoPROV as type.
    return locationProvider.observeLocation()
        .flatMap(lastKnownLocation ->
            cancelRouletteAt(codigoProveedor, promocion, codigoPROV, codigoPP, lastKnownLocation));
  }

  private Observable<CancelRouletteResponse>
  cancelRouletteAt(String productId,
      String clientAccount,
      String type,
      String promocionId,
      SimpleLocation simpleLocation) {

    // Coordinates are sent as String.valueOf renders them, placed between clientAccount and type
    // in the client call.
    return apiClient.cancelRoulette(userAgentProvider.getUserAgent(),
        sessionRepository.getToken(),
        productId,
        clientAccount,
        String.valueOf(simpleLocation.getLatitude()),
        String.valueOf(simpleLocation.getLongitude()),
        type,
        promocionId);
  }

  private Observable<AwardsResponse>
  awardsAt(String contractNumber,
      String choiceOption,
      String contractDescription,
      int productId,
      String planDescription,
      SimpleLocation simpleLocation) {

    // Latitude and longitude go between choiceOption and contractDescription, and productId stays
    // an int.
    return apiClient.getAwards(contractNumber,
        choiceOption,
        String.valueOf(simpleLocation.getLatitude()),
        String.valueOf(simpleLocation.getLongitude()),
        contractDescription,
        productId, userAgentProvider.getUserAgent(),
        sessionRepository.getToken(),
        planDescription);
  }

  @Override
  public Observable<RatesAndTermsResponse> getRatesAndTerms(String amount) {
    // Only the amount is encrypted, with AesStringCipher.
    return apiClient.getRatesAndTerms(
        new RatesAndTermsRequest(AesStringCipher.encryptClean(amount),
            sessionRepository.getToken(), userAgentProvider.getUserAgent()));
  }

  @Override
  public Observable<CancelRouletteResponse> cancelInvestment(String productId,
      String clientAccount) {
    // The interface's two-argument cancelRoulette default also ends here.
    return locationProvider.observeLocation()
        .flatMap(simpleLocation -> cancelInvestmentAt(productId, clientAccount, simpleLocation));
  }

  private Observable<CancelRouletteResponse>
  cancelInvestmentAt(String productId,
      String clientAccount,
      SimpleLocation simpleLocation) {

    // Here the coordinates come right after productId and before clientAccount, unlike
    // cancelRouletteAt's order.
    return apiClient.cancelInvestment(userAgentProvider.getUserAgent(),
        sessionRepository.getToken(),
        productId,
        String.valueOf(simpleLocation.getLatitude()),
        String.valueOf(simpleLocation.getLongitude()),
        clientAccount);
  }

  @Override
  public Observable<ChangeReinvestmentResponse> changeReinvestment(String productId,
      String clientAccount) {
    return locationProvider.observeLocation()
        .flatMap(simpleLocation -> changeInvestmentAt(productId, clientAccount, simpleLocation));
  }

  private Observable<ChangeReinvestmentResponse>
  changeInvestmentAt(String productId,
      String clientAccount,
      SimpleLocation simpleLocation) {

    // The location is not passed on; the request ends with a fixed 0.
    return apiClient.changeInvestment(
        new ChangeInvestmentRequest(sessionRepository.getToken(), userAgentProvider.getUserAgent(),
            productId, clientAccount, 0));
  }

  @Override
  public Observable<ContractAccountResponse> createContractAccount(String productId,
      String clientAccount,
      String script,
      String cantidadTotal,
      String status) {
    // None of the five values is encrypted; token and user agent follow them.
    return apiClient
        .createContractAccount(
            new ContractAccountRequest(productId, clientAccount, script, cantidadTotal, status,
                sessionRepository
                    .getToken(), userAgentProvider.getUserAgent()));
  }

  @Override
  public Observable<OpenInvestmentResponse> openInvestment(
      String clientAccount, String productId, String term,
      String amountToInvest, String rate, String scheduleName,
      String languageCode, boolean needProof, String debtorAccount,
      String debtorAccountAmount) {

    // clientAccount, productId, term and languageCode are encrypted with AesBase64Cipher, while
    // amountToInvest, rate and scheduleName go as given. Coordinates come from
    // ILocationObject.INSTANCE rather than locationProvider, so this call does not wait for a
    // location. debtorAccountAmount is decrypted with AesBase64Cipher.decryptTrimmed and then
    // re-encrypted with AesStringCipher, so it must arrive in AesBase64Cipher form.
    return apiClient.openInvestment(
        new OpenInvestmentRequest(AesBase64Cipher.encryptClean(clientAccount),
            AesBase64Cipher.encryptClean(
                productId), AesBase64Cipher.encryptClean(term),
            amountToInvest, rate,
            sessionRepository.getToken(), userAgentProvider.getUserAgent(),
            AesBase64Cipher.encryptClean(languageCode),
            ILocationObject.INSTANCE.getLatitude(), ILocationObject.INSTANCE.getLongitude(),
            needProof, scheduleName,
            AesStringCipher.encryptClean(AesBase64Cipher.decryptTrimmed(debtorAccountAmount)),
            AesStringCipher.encryptClean(debtorAccount)));
  }

  @Override
  public Observable<AccountsAllowedResponse> getAccountsAllowed(String amount) {
    // The request always asks for account types "1" and "3", passed beside the request rather than
    // inside it, and the amount is sent unencrypted.
    String[] accountTypes = new String[2];
    accountTypes[0] = "1";
    accountTypes[1] = "3";

    return apiClient.getAccountsAllowed(
        new AccountsAllowedRequest(sessionRepository.getToken(), userAgentProvider.getUserAgent(),
            amount), accountTypes);
  }

  @Override
  public Observable<WithdrawResponse> withdraw(String contractId, String productId, String amount,
      String instruction, String amountLimit, String selectedOption, String goalName) {
    // All seven arguments go into WithdrawRequest unencrypted and in the same order, followed by
    // token and user agent.
    return apiClient.withdraw(new WithdrawRequest(contractId, productId, amount, instruction,
        amountLimit, selectedOption, goalName, sessionRepository.getToken(),
        userAgentProvider.getUserAgent()));
  }

  @Override
  public Observable<ContractAccountResponse> cancel(String id) {
    // CancelInvestmentRequest takes user agent before token, the reverse of most requests here.
    return apiClient.cancelContract(new CancelInvestmentRequest(userAgentProvider.getUserAgent(),
        sessionRepository.getToken(), id));
  }

  @Override
  public Observable<ContractAccountResponse> contractAccount(String name, String activity,
      String street, String exteriorNumber, String interiorNumber) {
    // Name and address parts go in as given, followed by token and user agent.
    return apiClient.contractAccount(new ContractDataRequest(name, activity, street,
        exteriorNumber, interiorNumber, sessionRepository.getToken(),
        userAgentProvider.getUserAgent()));
  }
}
