/*
 * Declares the display callbacks that a ThirtyInch presenter can call on the account-selection
 * screen: progress, the account list or its empty state, an account number, a digital account, a
 * load error, a result with description and folio, and a loading dialog. Every method has a
 * default body that throws UnsupportedOperationException, so an implementing view must override
 * each callback its presenter actually calls.
 */
package ObmeVia.accountselect

import java.util.ArrayList

import ObmeVia.accounts.Account2

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed

import net.grandcentrix.thirtyinch.TiView

interface AccountSelectView : TiView {
    fun showProgress() {
        throw UnsupportedOperationException()
    }

    fun hideProgress() {
        throw UnsupportedOperationException()
    }

    fun showAccounts(mostrarCuentasItemArrayList: ArrayList<Account2>) {
        throw UnsupportedOperationException()
    }

    fun showEmptyState2() {
        throw UnsupportedOperationException()
    }

    fun showAccountNumber(numAccount: String) {
        throw UnsupportedOperationException()
    }

    fun showDigitalAccount(digitalAccount: AccountAllowed) {
        throw UnsupportedOperationException()
    }

    /** The account list could not be loaded. */
    fun showAccountsError() {
        throw UnsupportedOperationException()
    }

    fun showResult(descripcion: String, folio: String) {
        throw UnsupportedOperationException()
    }

    /** Shows the loading dialog while a request runs. */
    fun showLoadingDialog() {
        throw UnsupportedOperationException()
    }
}
