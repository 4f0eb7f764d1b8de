/*
 * Contract that a presenter uses to drive a thirtyinch TiView screen through loading, account
 * display, the notification result, outcome messages and leaving the screen.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view

import java.util.ArrayList

import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface CredimaxDirectDebitView : TiView {
    fun setLoadingState(loadingState: Int)

    fun dismissLoading()

    fun showAccounts(accounts: ArrayList<AccountProduct>)

    fun showNotificationResult(data: DirectDebitNotificationResponse)

    fun showError(message: String)

    fun showSuccess(title: String, message: String)

    fun navigateBack()
}
