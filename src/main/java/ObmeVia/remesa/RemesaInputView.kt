package ObmeVia.remesa

/**
 * The validators take raw strings, so parsing happens on the implementing side.
 */
interface RemesaInputView {
    fun showLoading()
    fun isValidAccount(account: String): Boolean
    fun isValidAmount(amount: String): kotlin.Boolean
    fun setAmount(amount: String)
    fun showMessage(message: String)
    fun clearFields()
    fun submitForm()

    /** Lets go of the screen; the presenters do it in [showLoading]. */
    fun detachView() = showLoading()
}
