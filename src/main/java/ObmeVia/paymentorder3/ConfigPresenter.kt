/*
 * A presenter for a nullable TiView that keeps a Context and adds no behavior.
 */
package ObmeVia.paymentorder3

import android.content.Context

import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class ConfigPresenter(private var context: Context) : TiPresenter<TiView?>() {
}
