/*
 * Loads all accounts through fetchAllAccounts with the flag set to true and hands the allowed
 * accounts list to the attached AccountListView.
 */
package ObmeVia.paymentorder3

import ObmeVia.views3.AccountListView
import ObmeVia.presenter5.FrequentPaymentsRepository

import android.content.Context
import android.util.Log

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

class AccountsPresenter(private var context: Context) : TiPresenter<AccountListView?>() {
    private val accountsRepository = FrequentPaymentsRepository(context)

    fun loadAccounts() {
        accountsRepository.fetchAllAccounts(object : Subscriber<AccountListResponse?>() {
            override fun onCompleted() {}
            override fun onNext(accountListResponse: AccountListResponse?) {
                // Both !! assertions throw if the view is detached or the response is null when
                // onNext runs.
                view!!.showAccounts(accountListResponse!!.accountAllowedsAux)
            }

            override fun onError(e: Throwable?) {
                // On failure the view receives nothing; the message and the full stack trace are
                // logged as two separate entries.
                Log.e("AccountsPresenter", "getAccounts.onError: " + e?.localizedMessage)
                Log.e("AccountsPresenter", "getAccounts.onError: " + e?.let { Log.getStackTraceString(it) })
            }
        }, true)
    }
}
