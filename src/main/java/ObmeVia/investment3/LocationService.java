package ObmeVia.investment3;

import ObmeVia.withdraw.WithdrawResponse;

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

  /**
   * The instruction screen's cancellation: the investment (productId) and its account, as
   * cancelInvestment sends them.
   */
  default Observable<CancelRouletteResponse> cancelRoulette(String productId, String clientAccount) {
    return cancelInvestment(productId, clientAccount);
  }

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

  /**
   * A withdrawal of amount from the investment contractId (product productId), with the
   * instruction for the rest, the amount limit, the option chosen and the saving goal's name.
   */
  Observable<WithdrawResponse> withdraw(String contractId, String productId, String amount,
      String instruction, String amountLimit, String selectedOption, String goalName);

  /** Cancels the savings contract with the folio id. */
  Observable<ContractAccountResponse> cancel(String id);

  /** Registers the customer's name, activity and address for the savings contract. */
  Observable<ContractAccountResponse> contractAccount(String name, String activity, String street,
      String exteriorNumber, String interiorNumber);

  /**
   * The savings opening screens' call (SavingsOpenPresenter, SavingsAmountsPresenter): the same
   * request as getAwards, in its order (the product id is the int), answered by an AwardsResponse.
   */
  default Observable<AwardsResponse> openAccount(String contractNumber, String choiceOption,
      String contractDescription, int productId, String planDescription) {
    return getAwards(contractNumber, choiceOption, contractDescription, productId, planDescription);
  }
}
