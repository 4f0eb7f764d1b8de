/*
 * Declares a ThirtyInch presenter for a plain TiView that, when constructed, creates a
 * subscription handler bound to itself and an UpdateDatasApiImpl repository, and defines no other
 * behaviour.
 */
package ObmeVia.presenter7

import android.content.Context
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.updatedata2.UpdateDatasApi
import ObmeVia.updatedata2.UpdateDatasApiImpl
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

class UpdateDataBasePresenter(private val context: Context): TiPresenter<TiView>() {
    private val binder: SubscriptionManager = SubscriptionManager(this)
    private var repository: UpdateDatasApi? = null

    init {
        repository = UpdateDatasApiImpl()
    }
}
