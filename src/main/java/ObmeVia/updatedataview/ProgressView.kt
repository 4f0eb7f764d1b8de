/*
 * View contract for hiding a progress indicator and offering a retry.
 */
package ObmeVia.updatedataview

import net.grandcentrix.thirtyinch.TiView

interface ProgressView : TiView{
    fun hideProgress()
    fun showRetry()
}
