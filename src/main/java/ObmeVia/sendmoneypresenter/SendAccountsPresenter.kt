/*
 * Loads the accounts for the send-money screen. It passes a subscriber and the amount to
 * FrequentPaymentsRepository.fetchAccountsAbove, then shows the accountAllowedsAux list from the
 * response. The loading state is not changed before the request. Every callback reaches the view
 * through getView()?., so it is skipped while the view is detached.
 */
package ObmeVia.sendmoneypresenter

import ObmeVia.depositazteca2.SendAccountsView
import ObmeVia.presenter5.FrequentPaymentsRepository
import android.content.Context
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber

class SendAccountsPresenter (mContex: Context) : TiPresenter<SendAccountsView>() {

    private var context: Context = mContex

    private var accountsRepository: FrequentPaymentsRepository = FrequentPaymentsRepository(mContex)

    fun loadAccounts(amount: Double){
        accountsRepository.fetchAccountsAbove(object: Subscriber<AccountListResponse>(){
            override fun onCompleted() {}
            // An error only calls showLoading, and no message is shown to the user.
            override fun onError(e: Throwable) {
                getView()?.showLoading()
            }

            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                // showLoading runs before the accounts are shown; calls are skipped when the
                // view is detached.
                getView()?.showLoading()
                accountsAvaliableMapper.accountAllowedsAux
                val accounts = accountsAvaliableMapper.accountAllowedsAux
                getView()?.showAccounts(accounts)
            }
        },amount)
    }

}
