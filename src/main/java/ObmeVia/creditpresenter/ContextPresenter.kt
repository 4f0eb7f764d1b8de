/*
 * Presenter for a plain TiView; its constructor's context is neither stored nor used.
 */
package ObmeVia.creditpresenter

import android.content.Context

import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class ContextPresenter(context: Context) : TiPresenter<TiView>()
