/*
 * Retry screen contract: shows a nullable curp/rfc pair or an error, clears fields and goes back.
 */
package ObmeVia.view9

import net.grandcentrix.thirtyinch.TiView

interface RetryView : TiView {
    
    fun showPair(curp: String?, rfc: String?)
    fun showError(errorMessage: String?)
    fun clearFields()
    fun onBack()
}
