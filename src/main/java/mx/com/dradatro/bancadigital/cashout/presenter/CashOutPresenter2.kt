package mx.com.dradatro.bancadigital.cashout.presenter

import ObmeVia.atm.AccountFilterRequest
import ObmeVia.account5.AccountRequest

/**
 * Each call reports results through the view rather than return values.
 */
interface CashOutPresenter2{
    //region CashOUt
    fun fetchCancelation(requestGetCancelation: AccountRequest)
    /**
     * option is passed on as the transaction type to the login-and-cash-out flow.
     */
    fun validateLogin(option: Int)
    fun requestCashOut(requestGetCashOut: AccountFilterRequest)
    //endregion

    //region LockSoft
    fun checkLock()
    //endregion

    //region Location Service
    fun getLocation()
    //endregion

}
