/*
 * Operations a cash-out screen's presenter offers: two variants of amount validation, loading the
 * accounts allowed for a term, submitting the operation and requesting the location.
 */
package mx.com.dradatro.bancadigital.cashout.presenter;

import ObmeVia.atm.AccountRequest2;

import mx.com.dradatro.bancadigital.library.MoneyEditText;

public interface CashOutPresenterContract {
    void validateIntegerAmount (MoneyEditText amount, int amount1, int amount2, int amount3, int plazo);
    void loadAmount(double plazoId);
    void submitOperation(AccountRequest2 requestAccount);
    void validateLongAmount (MoneyEditText usableAmount, int montoPermitido, int montoPermitidoL, int montoMinimo, int operacionTipo);

    void getLocation();
}
