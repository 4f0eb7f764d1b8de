/*
 * Contract for the amount-entry screen. The presenter reports whether the amount is valid, below
 * the minimum or above the balance, plus loading state, messages and coded errors.
 */
package mx.com.dradatro.bancadigital.socioplus.presentation.view

interface AmountPlusPartnerView  {

    enum class StatusAmount{
        NO_ERROR,
        ERROR_MIN_AMOUNT,
        ERROR_INSUFFICIENT_BALANCE
    }

    enum class StatusError{
        ERROR_RESPONSE,
        ERROR_FAILURE
    }

    fun showMessage(text : String , code : String)

    fun showError(text : String? , code : String? , status : StatusError)

    fun hideLoading()

    fun showLoading()

    fun showAmountStatus(status: StatusAmount)


}
