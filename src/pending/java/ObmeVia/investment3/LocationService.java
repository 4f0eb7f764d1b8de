package ObmeVia.investment3;

import ObmeVia.cancel3.CancelRouletteResponse;
import ObmeVia.consult.ConsultPerformanceResponse;
import ObmeVia.contract3.ContractAccountResponse;
import ObmeVia.rates.CatalogResponse;
import ObmeVia.rates.ChangeReinvestmentResponse;
import ObmeVia.rates.MinimumAmountResponse;
import ObmeVia.rates.OpenInvestmentResponse;
import ObmeVia.rates.RatesAndTermsResponse;
import ObmeVia.rates.WithholdingCalculatorResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import ObmeVia.awards.AwardsResponse;
import ObmeVia.accounts9.AccountsAllowedResponse;

import rx.Observable;

/**
 * Investment operations returning rx streams. Amounts, accounts and most ids travel as strings;
 * implementations decide which are encrypted and which also need the device location.
 */
public interface LocationService {

  Observable<ConsultPerformanceResponse> consultPerformance(
      String typeInvestment,
      String amount);

  /**
   * productId is an int here, while the other operations take product ids as strings.
   */
  Observable<AwardsResponse> getAwards(
      String contractNumber,
      String choiceOption,
      String contractDescription,
      int productId,
      String planDescription);

  Observable<MinimumAmountResponse> getMinimumAmount();

  Observable<ContractAccountResponse> getContractAccount(String id);

  Observable<TransferResponse> transfer(String originAccount,
      String originCurrencySymbol,
      String recipientAccount,
      String clabeAccount,
      String amount,
      String message,
      String concept);

  Observable<WithholdingCalculatorResponse> calculateWithholding(
      String amount,
      String beneficiaryPercentage,
      String currency,
      String clabe);

  Observable<CatalogResponse> getCatalog();

  Observable<CancelRouletteResponse> cancelRoulette(
      String codigoProveedor,
      String promocion,
      String codigoPROV,
      String promocionId);

  Observable<RatesAndTermsResponse> getRatesAndTerms(String amount);

  Observable<CancelRouletteResponse> cancelInvestment(String productId,
      String clientAccount);

  Observable<ChangeReinvestmentResponse> changeReinvestment(String productId,
      String clientAccount);

  Observable<ContractAccountResponse> createContractAccount(String productId,
      String clientAccount,
      String script,
      String cantidadTotal,
      String status);

  /**
   * needProof is passed through unchanged; debtorAccountAmount is expected in the AES Base64 form
   * the implementation decrypts.
   */
  Observable<OpenInvestmentResponse> openInvestment(
      String clientAccount,
      String productId,
      String term,
      String amountToInvest,
      String rate,
      String scheduleName,
      String languageCode,
      boolean needProof,
      String debtorAccount,
      String debtorAccountAmount);

  Observable<AccountsAllowedResponse> getAccountsAllowed(String amount);
}
