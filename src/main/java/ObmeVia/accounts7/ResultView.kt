/*
 * View contract for showing a result's title, subtitle and status code.
 */
package ObmeVia.accounts7

import net.grandcentrix.thirtyinch.TiView

interface ResultView: TiView {
    fun showDetails(title: String?, subtitle: String?)
    fun showStatusCode(statusCode: Int)
}
