package ObmeVia.presenter3

import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * Protocol for activities using the presenter
 */
interface DreamDataView {

	/**
	 * Set card data
	 */
	fun showDetails(titular: String, card: String, status: String)

	/**
	 * Name of the view client
	 */
	val name: String

	/**
	 * Account number for dream
	 */
	val accountNumber: String

	/**
	 * Alias for dream
	 */
	val alias: String

	/**
	 * Whether the dream is active
	 */
	val isDreamActive: Boolean

	/**
	 * Sets the amount for the dream
	 *
	 * @param amount A string with the amount for dream
	 */
	fun setAmount(amount: String)

	/**
	 * Supplies the accounts that can be offered for the dream.
	 */
	fun setAccounts(ls: List<AccountProduct> )

	/**
	 * Holds the configuration of the goal being edited and may be replaced.
	 */
	var dream: DreamConfigResponse?

	/**
	 * The account the user chose from the list supplied to setAccounts.
	 */
	val selectedAccount: AccountProduct
}
