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
import ObmeVia.transfer.TransferResponse;
import ObmeVia.awards.AwardsResponse;
import ObmeVia.accounts.AccountsAllowedResponse;

import rx.c;

/**
 * Investment operations returning rx streams. Amounts, accounts and most ids travel as strings;
 * implementations decide which are encrypted and which also need the device location.
 */
public interface LocationService {

  c<ConsultPerformanceResponse> consultPerformance(
      String typeInvestment,
      String amount);

  /**
   * productId is an int here, while the other operations take product ids as strings.
   */
  c<AwardsResponse> getAwards(
      String contractNumber,
      String choiceOption,
      String contractDescription,
      int productId,
      String planDescription);

  c<MinimumAmountResponse> getMinimumAmount();

  c<ContractAccountResponse> getContractAccount(String id);

  c<TransferResponse> transfer(String originAccount,
      String originCurrencySymbol,
      String recipientAccount,
      String clabeAccount,
      String amount,
      String message,
      String concept);

  c<WithholdingCalculatorResponse> calculateWithholding(
      String amount,
      String beneficiaryPercentage,
      String currency,
      String clabe);

  c<CatalogResponse> getCatalog();

  c<CancelRouletteResponse> cancelRoulette(
      String codigoProveedor,
      String promocion,
      String codigoPROV,
      String promocionId);

  c<RatesAndTermsResponse> getRatesAndTerms(String amount);

  c<CancelRouletteResponse> cancelInvestment(String productId,
      String clientAccount);

  c<ChangeReinvestmentResponse> changeReinvestment(String productId,
      String clientAccount);

  c<ContractAccountResponse> createContractAccount(String productId,
      String clientAccount,
      String script,
      String cantidadTotal,
      String status);

  /**
   * needProof is passed through unchanged; debtorAccountAmount is expected in the AES Base64 form
   * the implementation decrypts.
   */
  c<OpenInvestmentResponse> openInvestment(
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

  c<AccountsAllowedResponse> getAccountsAllowed(String amount);
}
