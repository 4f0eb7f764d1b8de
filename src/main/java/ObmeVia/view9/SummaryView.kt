/*
 * Summary screen contract: a title, one call with all summary texts and flags, a ClientSummary
 * result, loading, fragment display and back navigation.
 */
package ObmeVia.view9

import androidx.fragment.app.Fragment
import ObmeVia.model.ClientSummary

import net.grandcentrix.thirtyinch.TiView

interface SummaryView : TiView {

    fun showTitle(title: String)
    
    /**
     * clsI is the only nullable argument.
     */
    fun showSummary(
        clsContact: String,
        clsV: String,
        clsI: String?,
        hasInternalNumber: Boolean,
        clsG: String,
        isChanging: Boolean,
        clsH: String,
        clsF: String
    )
    
    fun setLoading(isLoading: Boolean)
    fun showResult(result: ClientSummary)
    
    fun hideLoading()
    fun showFragment(fragment: Fragment)
    fun onBack()

    /** Shows the toolbar's back arrow. */
    fun showBackButton()
}
