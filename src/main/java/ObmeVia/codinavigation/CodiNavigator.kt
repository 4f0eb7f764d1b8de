/*
 * Declares the CoDi flow's moves between screens; in CodiNavigatorImpl, methods taking a View
 * navigate through the nav controller found from that View, and the others start activities.
 */
package ObmeVia.codinavigation

import android.view.View
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface CodiNavigator {

    fun openVerification(view: View)
    fun openTermsViewer(title: String, urlTerms: String)
    fun openAccountSummary(view: View, accountProduct: AccountProduct)
    fun openSuccessScreen(fullName: String)
    fun openAccountSelection(view: View)

    /** Same as [openAccountSummary], under the name the codimvvm account selection uses. */
    fun navigateWithAccount(view: View, accountProduct: AccountProduct) = openAccountSummary(view, accountProduct)
}
