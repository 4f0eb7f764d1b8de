package ObmeVia.accounts7

import net.grandcentrix.thirtyinch.h

/**
 * Both title and subtitle may be null.
 */
interface ResultView: h {
    fun showDetails(title: String?, subtitle: String?)
    fun showStatusCode(statusCode: Int)
}
