/*
 * A presenter bound to a non-null TiView type that only keeps the given Context.
 */
package ObmeVia.paymentorder3

import android.content.Context

import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class ContextPresenter(private var context: Context) : TiPresenter<TiView>() {
}
